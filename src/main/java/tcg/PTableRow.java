package tcg;

/**
   one row of the P Table
*/
public class PTableRow implements Cloneable
{
    public PTableRow(int state, int[] nextStates)
    {
        this.state = state;
        this.nextStates = nextStates;
    }

    /**
     * nextStates[i] is the state reached on input symbol index i.
     */
    int[] nextStates;
    int state;
}
