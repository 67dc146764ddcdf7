package automata.mm;

import automata.State;
import automata.Transition;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A Mealy machine: its states, its transitions and its initial state.
 */
public class MealyMachine implements Serializable {

  private ArrayList states = new ArrayList();
  private ArrayList transitions = new ArrayList();
  private State initialState = null;

  /**
   * Adds a state.
   * @param state the state; its ID is the number of states added before it
   */
  public void addState(State state){
    this.states.add(state);
  }

  /**
   * Adds a transition between two of the machine's states.
   * @param transition
   */
  public void addTransition(MMTransition transition){
    this.transitions.add(transition);
  }

  /**
   * Sets the initial state.
   * @param state one of the machine's states
   */
  public void setInitialState(State state){
    this.initialState = state;
  }

  /**
   * @return the states, in the order they were added
   */
  public State[] getStates(){
    return (State[])this.states.toArray(new State[this.states.size()]);
  }

  /**
   * @return the transitions, in the order they were added
   */
  public Transition[] getTransitions(){
    return (Transition[])this.transitions.toArray(new Transition[this.transitions.size()]);
  }

  /**
   * @return the initial state, or null when none is set
   */
  public State getInitialState(){
    return this.initialState;
  }

}
