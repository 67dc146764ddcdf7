package automata;

import java.io.Serializable;

/**
 * A state of an automaton, known by its ID. The tcg code indexes arrays by state ID, so the states
 * of one machine have the IDs 0 to n-1.
 */
public class State implements Serializable {

  private int id;

  /**
   * Creates a state.
   * @param id the state's ID
   */
  public State(int id){
    this.id = id;
  }

  /**
   * @return the state's ID
   */
  public int getID(){
    return this.id;
  }

}
