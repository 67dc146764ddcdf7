package automata.mm;

import automata.State;
import automata.Transition;

import java.util.List;

/**
 * A transition of a Mealy machine: each of its input symbols leads from the from state to the to
 * state and writes the same output symbol.
 */
public class MMTransition extends Transition {

  private List inputList;
  private String outputToWrite;

  /**
   * Creates a Mealy machine transition.
   * @param fromState the state the transition leaves
   * @param toState the state the transition leads to
   * @param inputList the input symbols (Strings) that take this transition
   * @param outputToWrite the output symbol written
   */
  public MMTransition(State fromState, State toState, List inputList, String outputToWrite){
    super(fromState, toState);
    this.inputList = inputList;
    this.outputToWrite = outputToWrite;
  }

  /**
   * @return the input symbols (Strings) that take this transition
   */
  public List getInputList(){
    return this.inputList;
  }

  /**
   * @return the output symbol written
   */
  public String getOutputToWrite(){
    return this.outputToWrite;
  }

}
