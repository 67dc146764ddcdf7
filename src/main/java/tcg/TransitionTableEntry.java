package tcg;

/*
 * One row of the transition table: the next state and the output symbol
 * index for each input symbol.
 */
public class TransitionTableEntry
{
    /**
     * Both arrays are indexed by input symbol index; output holds symbol indices, not symbol
     * strings.
     */
    public int[] nextStates;
    public int[] output;
}
