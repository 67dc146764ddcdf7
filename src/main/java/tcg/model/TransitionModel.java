/*
 * Holds one transition: a source and a target StateModel, one input symbol and its output string.
 * The constructor alone sets the fields, and equality covers all four of them.
 */
package tcg.model;

public class TransitionModel {

    private StateModel fromState;
    private StateModel toState;
    private String input;
    private String output;

    public TransitionModel(StateModel fromState, StateModel toState, String input, String output) {
        this.fromState = fromState;
        this.toState = toState;
        this.input = input;
        this.output = output;
    }

    /**
     * Compares all four fields; they are dereferenced directly, so each must be non-null in both
     * objects.
     */
    public boolean equals(Object obj) {
        if(obj instanceof TransitionModel) {
            TransitionModel other = (TransitionModel)obj;
            return (other.fromState.equals(this.fromState) &&
                other.toState.equals(this.toState) &&
                other.input.equals(this.input) &&
                other.output.equals(this.output));
        }
        return false;
    }

    /**
     * Combines the four fields' hash codes with XOR, so a transition and its reverse with the same
     * input and output get the same value.
     */
    public int hashcode() {
        return this.fromState.hashCode()^this.toState.hashCode()^
            this.input.hashCode()^this.output.hashCode();
    }

    public StateModel getFromState() {
        return fromState;
    }

    public String getInput() {
        return input;
    }

    public String getOutput() {
        return output;
    }

    public StateModel getToState() {
        return toState;
    }
}
