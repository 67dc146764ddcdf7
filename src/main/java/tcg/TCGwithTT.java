/*
 * Adds a transition table built from the model: one entry per state, indexed by hash code, holding
 * the next state's hash code and an output index for each input symbol index.
 * createTransitionTable reads model, so it must run after prepareModel has built it.
 */
package tcg;

import automata.mm.MealyMachine;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

import tcg.model.StateModel;
import tcg.model.TransitionModel;

/**
   abstract methods using the transition table
*/

public abstract class TCGwithTT extends TestCaseGenerator
{
    public TCGwithTT(String name, MealyMachine mm)
    {
        super(name, mm);
    }


    /**
     * Null until createTransitionTable runs.
     */
    protected TransitionTableEntry[] transitionTable = null;

    /**
       transforms the MM into a transition table
    */
    protected void createTransitionTable()
    {
        // Sized by state count, so state hash codes must lie between 0 and that count minus one.
        transitionTable = new TransitionTableEntry[model.getNumberOfStates()];
        int noSymbols = model.getNumberOfSymbols();
        // Shared across all states, so equal output strings get equal indexes and output arrays of
        // different states can be compared.
        ArrayList outputs = new ArrayList();
        for (Iterator i = model.states.values().iterator(); i.hasNext();)
        {
            StateModel sm = (StateModel) i.next();
            // An input with no transition from this state leaves 0 in both arrays.
            int[] ns = new int[noSymbols];
            int[] out = new int[noSymbols];
            TransitionTableEntry entry = new TransitionTableEntry();

            LinkedList ts = model.getTransitionsFrom(sm);
            for (Iterator j = ts.iterator(); j.hasNext();)
            {
                TransitionModel tm = (TransitionModel) j.next();
                int inputIndex = model.getIndexOfSymbol(tm.getInput());
                // Each distinct output gets its own index, in the order first met, whether or not
                // it is also an input symbol.
                if (!outputs.contains(tm.getOutput()))
                    outputs.add(tm.getOutput());
                // Example: if "x" then "y" are met first, they get 0 and 1; a later "x" again maps
                // to 0.
                int outputIndex = outputs.indexOf(tm.getOutput());

                // If two transitions share an input, the later one overwrites the earlier.
                ns[inputIndex] = tm.getToState().hashCode();
                out[inputIndex] = outputIndex;
            }
            entry.nextStates = ns;
            entry.output = out;
            transitionTable[sm.hashCode()] = entry;
        }
    }
}
