/*
 * Builds per-state identification sets by repeatedly splitting a group of states on their outputs.
 * Each node picks the shortest sequence in the pairwise table that tells any two of its states
 * apart, groups the states by the output that sequence gives, and records the sequence for each
 * state. It then recurses into every group of two or more states. Results build up in one static
 * array shared by all nodes, so reset must come before a new root.
 */
package tcg;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import tcg.model.MealyMachineModel;
import tcg.model.StateModel;

/**
   this class generates state identification sets for MM's with more than one
   possible output.
*/

public class MultipleExperimentTree
{
    /**
     * Indexed by state hash code, so codes must run from 0 to the root's state count minus one;
     * the array is allocated only by the first constructor call after reset.
     */
    private static HashSet[] distSeqSets = null;

    ArrayList children;
    /**
     * Parallel to the local part list: entry j is the output that mds gives for every state in
     * group j.
     */
    ArrayList outputs;

    public MultipleExperimentTree(Collection states, String[][] distSequences,
        MealyMachineModel MM)
    {
        if (distSeqSets == null)
        {
            distSeqSets = new HashSet[states.size()];
        }

        // Chosen from this node's states only, so each level of recursion may use a different
        // sequence.
        String mds = getShortestMDS(states, distSequences);

        ArrayList part = new ArrayList();
        children = new ArrayList();
        outputs = new ArrayList();

        // partitionate
        Iterator i = states.iterator();
        StateModel sm;
        // Needs a non-empty collection; the root passes all states, and recursion passes only
        // groups of two or more.
        sm = (StateModel)i.next();
        HashSet set = new HashSet();
        set.add(sm);
        part.add(set);

        addDS(sm, mds);
        outputs.add(MM.getOutputOn(sm.hashCode(), mds));

        // Example: outputs x, y, x for states A, B, C: A opens group 0, B opens group 1, and C
        // joins group 0.
        while (i. hasNext())
        {
            sm = (StateModel)i.next();
            String output = MM.getOutputOn(sm.hashCode(), mds);
            int j;
            for (j = 0; j < outputs.size(); j++)
            {
                if ( ((String)outputs.get(j)).equals(output))
                {
                    ((HashSet)part.get(j)).add(sm);
                    break;
                }
            }
            // j equals the size only when no group matched and the loop ended without break.
            if (j == outputs.size())
            {
                HashSet s = new HashSet();
                s.add(sm);
                part.add(s);

                outputs.add(output);
            }
            addDS(sm, mds);
        }

        // this also adds the distinguishing sequences
        for (Iterator it = part.iterator(); it.hasNext();)
        {
            Collection pt = (Collection)it.next();
            // A single-state group needs no further sequence; a larger one gets a child that picks
            // a new sequence among just its states.
            if (pt.size() > 1)
            {
                children.add(
                    new MultipleExperimentTree(pt, distSequences, MM));
            }
        }

    }


    private void addDS(StateModel sm, String ds)
    {
        HashSet s = distSeqSets[sm.hashCode()];
        if (s == null)
        {
            s = new HashSet();
            distSeqSets[sm.hashCode()] = s;
        }

        // a prefix must not be added if the prefix is already in the set S
        for (Iterator it = s.iterator(); it.hasNext();)
        {
            String sq = (String)it.next();
            // ds is dropped when a stored sequence equals it or extends it past a delimiter.
            if (sq.equals(ds) || sq.startsWith(ds + MealyMachineModel.DELIMITER))
            {
                return;
            }
            else if (ds.startsWith(sq + MealyMachineModel.DELIMITER))
            {
                // A stored sequence that ds extends is removed through the iterator, which avoids
                // ConcurrentModificationException while iterating.
                it.remove();
            }
        }

        s.add(ds);
    }


    public Set[] getDistSeqSets()
    {
        // Returns the shared static array itself, not a copy.
        return distSeqSets;
    }


    /**
       Returns the shortest distinguishing sequence between any two of the
       given states.
    */
    private String getShortestMDS(Collection states, String[][] distSequences)
    {
        // Hash codes serve directly as row and column indexes into distSequences.
        int[] s = new int[states.size()];
        int i = 0;
        for (Iterator iter = states.iterator(); iter.hasNext();)
        {
            StateModel sm = (StateModel)iter.next();
            s[i++] = sm.hashCode();
        }

        // get sequence
        String seq = null;
        int seqlen = Integer.MAX_VALUE;
        for (int k = 0; k < s.length; k++)
        {
            for (int l = k + 1; l < s.length; l++)
            {
                String cs = distSequences[s[k]][s[l]];
                // Null or empty entries are skipped, so pairs with no recorded sequence never
                // count.
                if (cs != null && !cs.equals(""))
                {
                    // For example, "a:b:c" has length 3.
                    int cl = lengthOf(cs);
                    if (seq == null || cl < seqlen)
                    {
                        seq = cs;
                        seqlen = cl;
                    }

                    // No sequence is shorter than one symbol, so the search stops early.
                    if (seqlen == 1)
                    {
                        // this is already the minimum
                        return seq;
                    }
                }
            }
        }
        return seq;
    }

    private int lengthOf(String sequence)
    {
        String[] split = sequence.split(":");
        return split.length;
    }

/**
    resets the static distinguishing sequence sets
*/
    public static void reset()
    {
        // Needed before building a tree for another machine, because the constructor allocates the
        // array only when it is null.
        distSeqSets = null;
    }

}
