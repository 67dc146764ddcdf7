package tcg;

import java.util.ArrayList;
import java.util.Iterator;

/**
   one entry (partition) of the PTable
*/
public class PTableEntry implements Cloneable
{
    /**
     * Row 0 acts as the entry's representative when entries are compared.
     */
    private ArrayList rows = new ArrayList();

    /**
       Adds a row to this entry.
    */
    public void addRow(PTableRow row)
    {
        rows.add(row);
    }

    public PTableRow getRow(int i)
    {
        return (PTableRow)rows.get(i);
    }

    public boolean hasState(int state)
    {
        for (Iterator iter = rows.iterator(); iter.hasNext();)
        {
            PTableRow r = (PTableRow) iter.next();
            if (r.state == state)
                return true;
        }
        return false;
    }

    /**
       Returns the number of rows.
    */
    public int size()
    {
        return rows.size();
    }

    /**
     * Later rows shift down by one, so their indices change.
     */
    public void removeRow(int i)
    {
        rows.remove(i);
    }
}
