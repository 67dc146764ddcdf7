/*
 * Holds a partition of states as an ordered list of entries, plus an array mapping each state to
 * the index of its entry. annotate must be rerun after the entries change, so that
 * haveSameAnnotations compares next states against the current partition.
 */
package tcg;

import java.util.LinkedList;

/*
 * Partitioning table of the W-Method.
 */
public class PTable implements Cloneable
{
    private LinkedList entries;
    private String lastDistinctionElement;
    /**
     * annotations[state] is the index of the state's entry; it stays 0 until annotate runs.
     */
    private int[] annotations;

    public PTable(int states)
    {
        annotations = new int[states];
        entries = new LinkedList();
    }

    /**
       Gets the ith entry.
       @param i the entry index
    */
    public PTableEntry getEntry(int i)
    {
        return (PTableEntry)entries.get(i);
    }

    public void addEntry(PTableEntry entry)
    {
        entries.add(entry);
    }

    public int getPartitionIndexOfState(int state)
    {
        return annotations[state];
    }

    /**
       Returns the number of P-Table-Entries
    */
    public int size()
    {
        return entries.size();
    }

    public void annotate()
    {
        for (int j = 0; j < size(); j++)
        {
            int rowNo = getEntry(j).size();
            PTableEntry entry = getEntry(j);
            for (int k = 0; k < rowNo; k++)
            {
                annotations[entry.getRow(k).state] = j;
            }
        }
    }

    /**
     * Returns the first input index whose next states lie in different entries, or -1 if none do.
     * Example: next states {2,5} and {2,7}, with 5 and 7 annotated 0 and 1, give 1.
     */
    public int haveSameAnnotations(PTableRow row1, PTableRow row2)
    {
        for (int nsi = 0; nsi < row1.nextStates.length; nsi++)
        {
            int ns1 = row1.nextStates[nsi];
            int ns2 = row2.nextStates[nsi];
            if (annotations[ns1] != annotations[ns2])
            {
                return nsi;
            }
        }
        return -1;
    }
}
