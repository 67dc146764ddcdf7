package tcg;

import automata.mm.MealyMachine;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Set;

import tcg.model.StateModel;
import tcg.model.TransitionModel;

/**
   partial W-Method
*/
public class wPartialTCG extends TCGwithTT
{

    public wPartialTCG(MealyMachine mm)
    {
        super("Wp-method", mm);
    }

    /**
     * Order matters: identification sets need the model built for the cover sets, and the
     * characterization set is the union of all identification sets. Collecting into one set keeps
     * sequences produced by both phases only once.
     */
    public Set generateTestCases()
    {
        generateCoverSets();
        generateIdentificationSets();
        characterizationSet = new HashSet();
        for (int j = 0; j < identificationSets.length; j++)
            characterizationSet.addAll(identificationSets[j]);
        Set cs = new HashSet(); // contains test cases
        cs.addAll(generatePhase1());
        cs.addAll(generatePhase2());
        return cs;
    }


    /*initialize attributs*/
    private Set transitionCoverSet = null;


    private Set stateCoverSet = null;


    private Set characterizationSet = null;


    /**
     * Indexed by state hash code; after generation this is the array shared with
     * MultipleExperimentTree.
     */
    private Set[] identificationSets = null;
    /**
     * distSequences[s1][s2] is a colon-separated input sequence that tells the two states apart;
     * writeMDS keeps it symmetric.
     */
    private String[][] distSequences;

    /**
       The Wp-Method consists of two phases. This method generates the
       test cases of the second phase. A test case here is the concatenation
       of one transition cover element that is not in the state cover and one
       element of the identification set of the state it leads to.
       @return  a Set containing the sequences of the second phase.
       The Strings are fomatted using colons ("aaa:b")
    */
    private Collection generatePhase2()
    {
        HashSet testCases = new HashSet();
        Set h = new HashSet();
        // Transition cover minus state cover leaves the sequences whose last transition is not the
        // one first used to reach a state.
        h.addAll(transitionCoverSet);
        h.removeAll(stateCoverSet);

        for (Iterator i = h.iterator(); i.hasNext();)
        {
            String sa = (String)i.next();
            // initial state --> no colon is needed
            if (!sa.equals(""))
                sa += ":";

            int state = model.getStateAfterInput(sa).hashCode();

            for (Iterator j = identificationSets[state].iterator();
                j.hasNext();)
            {
                String sb = (String)j.next();
                // Example: "a:b" becomes "a:b:" and joined with "c" gives "a:b:c".
                testCases.add(sa + sb);
            }
        }
        return testCases;
    }


    /**
       The Wp-Method consists of two phases. This method generates the
       test cases of the first phase. A test case here is the concatenation
       of one state cover and one character set element.
       @return  a Set containing the sequences of the first phase.
       The Strings are fomatted using colons ("aaa:b")
    */
    private Collection generatePhase1()
    {
        HashSet testCases = new HashSet();

        // Every state cover element is paired with every characterization element; the initial
        // state's "" yields the element alone.
        for (Iterator i = stateCoverSet.iterator(); i.hasNext();)
        {
            Iterator j = characterizationSet.iterator();
            String sa = (String)i.next();
            // initial state --> no colon is needed
            if (!sa.equals(""))
                sa += ":";
            while (j.hasNext())
            {
                String sb = (String)j.next();
                testCases.add(sa + sb);
            }
        }
        return testCases;
    }

    private void generateIdentificationSets()
    {
        identificationSets = new Set[model.getNumberOfStates()];
        distSequences = new String[model.getNumberOfStates()][model
            .getNumberOfStates()];

        // createTableP1 and generateFirstMDS read the transition table, so it must be built first.
        createTransitionTable();
        // construct the first partitioning table (states grouped by their
        // outputs)
        PTable pt = createTableP1();
        generateFirstMDS(pt);

        // The loop ends when every state has its own entry. A round that splits no entry leaves
        // states that no sequence tells apart, and the machine is refused.
        while (pt.size() < model.getNumberOfStates())
        {
            int size = pt.size();
            pt = generateNextPTable(pt);
            // Re-annotating lets the next round compare against the new entry indices.
            pt.annotate();
            if (pt.size() == size)
                throw new IllegalStateException(
                    "Test Case generation works only if no two states are equivalent");
        }

        // Clears the static sets left by an earlier run before building the tree.
        MultipleExperimentTree.reset();
        MultipleExperimentTree met = new MultipleExperimentTree(model.states
            .values(), distSequences, model);
        identificationSets = met.getDistSeqSets();

    }

    private PTable generateNextPTable(PTable pt)
    {
        // k is fixed here, so entries added during this round are not split again within it.
        int k = pt.size();

        for (int part = 0; part < k; part++)
        {
            pt = splitPTE(pt.getEntry(part), pt);
        }
        return pt;
    }

    /**
       Splits a partition entry into entries whose rows lead to the same
       partitions, and records the distinguishing sequences found.
       @return  the updated partitioning table
    */
    private PTable splitPTE(PTableEntry pte, PTable pt)
    {
        // Moves every row whose successors lie in different entries from row 0's into a matching
        // entry made in this call, or into a new one. The sequence recorded is the separating
        // input followed by the known sequence for the two successors: input "a" leading to states
        // 2 and 5 with distSequences[2][5] = "b" gives "a:b".
        int origTableSize = pt.size();
        for (int runningTablesize = 1; runningTablesize < pte.size();
            runningTablesize++)
        {
            PTableRow currentRow = pte.getRow(runningTablesize);
            // check for double entry in current partion's entry
            if (pt.haveSameAnnotations(currentRow, pte.getRow(0)) >= 0)
            {
                // Only entries created in this call, at index origTableSize or above, are
                // candidates.
                for (int pos = origTableSize; pos < pt.size(); pos++)
                {
                    // check for all other partitions of entries
                    int symbolNumber = pt.haveSameAnnotations(currentRow, pt.
                        getEntry(pos).getRow(0));
                    if (symbolNumber < 0)
                    {
                        pte.removeRow(runningTablesize);
                        pt.getEntry(pos).addRow(currentRow);
                    }
                    else
                    {
                        int ns1 = currentRow.nextStates[symbolNumber];
                        int ns2 = pt.getEntry(pos).getRow(0).nextStates[
                            symbolNumber];
                        // write msd to writeMDSmatrix
                        writeMDS(currentRow, pt.getEntry(pos), model
                            .getSymbols()[symbolNumber]
                            + ":"
                            + distSequences[ns1][ns2]);
                    }
                }
                // The row is still here only if no new entry matched it.
                if (pte.hasState(currentRow.state))
                {
                    // the row still belongs to no new partition, so a new
                    // one is created for it
                    PTableEntry nE = new PTableEntry();
                    nE.addRow(currentRow);
                    pt.addEntry(nE);
                    pte.removeRow(runningTablesize);
                }
                // The row has left this entry, so the next row slid into its index.
                runningTablesize--;
            }
        }
        // the following code looks if the remaining states are different
        // to the other partition candidates
        for (int pos = origTableSize; pos < pt.size(); pos++)
        {
            PTableEntry pE = pt.getEntry(pos);

            // get the right Entry
            int symbolNumber = pt.haveSameAnnotations(pte.getRow(0), pE.getRow(0));
            int ns1 = pte.getRow(0).nextStates[symbolNumber];
            int ns2 = pE.getRow(0).nextStates[symbolNumber];

            writeMDS(pte, pt.getEntry(pos), model.getSymbols()[symbolNumber]
                + ":" + distSequences[ns1][ns2]);
        }
        return pt;
    }

    /**
     * The W-Method uses a partitioning algorithm for creating first MDS.
     * This is done for the entries of the first partitioning table.
     * The core is to find the the distinguishing string.
     */
    private void generateFirstMDS(PTable pt)
    {
        // Entries of the first table differ in output on at least one input, so the first such
        // input separates every state of one entry from every state of the other.
        for (int k = 0; k < pt.size(); k++)
        {
            PTableEntry pE1 = pt.getEntry(k);
            for (int l = k + 1; l < pt.size(); l++)
            {
                PTableEntry pE2 = pt.getEntry(l);

                int[] series1 = transitionTable[pE1.getRow(0).state].output;
                int[] series2 = transitionTable[pE2.getRow(0).state].output;

                // find single symbol of this
                int m = 0;
                while (m < series1.length && series1[m] == series2[m])
                    m++;

                writeMDS(pE1, pE2, model.getSymbols()[m]);
            }

        }
    }

    /**
     * Writes both directions to keep the matrix symmetric; any earlier sequence for a pair is
     * overwritten.
     */
    private void writeMDS(PTableEntry pE1,PTableEntry pE2,String ds)
    {
        for (int k = 0; k < pE1.size(); k++)
        {
            int state1 = pE1.getRow(k).state;
            for (int l = 0; l < pE2.size(); l++)
            {
                int state2 = pE2.getRow(l).state;
                distSequences[state1][state2] = ds;
                distSequences[state2][state1] = ds;
            }
        }
    }

    private void writeMDS(PTableRow row, PTableEntry pE, String ds)
    {
        int state1 = row.state;
        for (int k = 0; k < pE.size(); k++)
        {
            int state2 = pE.getRow(k).state;
            distSequences[state1][state2] = ds;
            distSequences[state2][state1] = ds;
        }
    }

    /**
     * this function builds the first Partition Table, grouping the states
     * by their outputs
     * @return PTable
     */
    private PTable createTableP1()
    {
        // Groups states whose output rows are equal on every input.
        PTable rPT = new PTable(model.getNumberOfStates());
        PTableRow r;

        TransitionTableEntry[] clearTable =
            new TransitionTableEntry[transitionTable.length];
        // Only the array is copied, so nulling slots to mark grouped states leaves transitionTable
        // intact.
        System.arraycopy(transitionTable, 0, clearTable, 0,
            transitionTable.length);
        for (int k = 0; k < clearTable.length; k++)
        {
            if (clearTable[k] != null)
            {
                TransitionTableEntry exemplar = clearTable[k];
                clearTable[k] = null;
                // create new partition
                PTableEntry pE = new PTableEntry();
                r = new PTableRow(k, exemplar.nextStates);
                pE.addRow(r);
                // now searching for all states that have that same sequence of
                // outputs
                for (int n = k + 1; n < clearTable.length; n++)
                {
                    if (clearTable[n] != null)
                    {
                        if (Arrays.equals(exemplar.output, clearTable[n].output))
                        {
                            PTableRow r2 = new PTableRow(n,
                                clearTable[n].nextStates);
                            clearTable[n] = null;
                            // all states in this group have received an equal output
                            pE.addRow(r2);
                        }
                    }
                }
                rPT.addEntry(pE);
            }
        }

        // this is important while P0 is not neccesarily fully annotated
        rPT.annotate();

        return rPT;
    }


    /**
     * Breadth-first search from the initial state. sequences maps each reached state to the first
     * input sequence found, which has the fewest transitions. Every transition from a reached
     * state adds that sequence plus its input to the transition cover: a state reached on "a" adds
     * "a:b" for its transition on "b".
     */
    private void generateCoverSets()
    {
        transitionCoverSet = new HashSet();
        LinkedList q = new LinkedList();
        Hashtable sequences = new Hashtable();
        LinkedList transitions = null;
        StateModel s = null;
        TransitionModel t = null;
        q.add(model.initialState);
        sequences.put(model.initialState, "");
        while (q.size() > 0)
        {
            s = (StateModel) q.getFirst();
            q.removeFirst();
            transitions = model.getTransitionsFrom(s);
            while (transitions.size() > 0)
            {
                t = (TransitionModel) transitions.getFirst();
                transitions.removeFirst();

                // A state gets its sequence only when first reached, so each state keeps one
                // sequence.
                if (!sequences.containsKey(t.getToState()))
                {
                    // The initial state's "" gets no leading colon.
                    if (sequences.get(s) != null && !sequences.get(s).equals(""))
                    {
                        sequences.put(t.getToState(), sequences.get(s) +
                            ":" + t.getInput());

                    }
                    else
                    {
                        sequences.put(t.getToState(), t.getInput());
                    }
                    q.add(t.getToState());

                }
                if (sequences.get(s) != null && !sequences.get(s).equals(""))
                    transitionCoverSet.add(sequences.get(s) +
                        ":" + t.getInput());
                else
                    transitionCoverSet.add(t.getInput());
            }
        }
        // Only states reachable from the initial state are covered, and the initial state
        // contributes "".
        stateCoverSet = new HashSet(sequences.values());
    }


}
