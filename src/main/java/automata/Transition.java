package automata;

import java.io.Serializable;

/**
 * A transition of an automaton, from one state to another.
 */
public class Transition implements Serializable {

  private State fromState;
  private State toState;

  /**
   * Creates a transition.
   * @param fromState the state the transition leaves
   * @param toState the state the transition leads to
   */
  public Transition(State fromState, State toState){
    this.fromState = fromState;
    this.toState = toState;
  }

  /**
   * @return the state the transition leaves
   */
  public State getFromState(){
    return this.fromState;
  }

  /**
   * @return the state the transition leads to
   */
  public State getToState(){
    return this.toState;
  }

}
