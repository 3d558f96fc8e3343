/*
 * Keeps a current HistoryEntry, a snapshot cloned from it, and a list of added entries. reset and
 * the constructors re-derive the snapshot from the given entry. clone copies current and every
 * listed entry by cloning each one.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class HistoryManager
{

    private HistoryEntry current;
    private HistoryEntry snapshot;
    private final List entries;

    @Override
    public final Object clone()
        throws CloneNotSupportedException
    {
        HistoryManager historymanager = new HistoryManager(current.clone());
        for (HistoryEntry entry : (List<HistoryEntry>)entries)
        {
            historymanager.entries.add(entry.clone());
        }

        return historymanager;
    }

    public final void reset(HistoryEntry entry)
    {
        current = entry;
        // The snapshot is a clone, so later changes to current do not alter it. reset also empties
        // the list.
        snapshot = entry.clone();
        entries.clear();
    }

    public final void addEntry(String s, long l, Map map)
    {
        entries.add(new HistoryEntry(s, l, map));
    }

    public HistoryManager(HistoryEntry entry)
    {
        current = entry;
        snapshot = entry.clone();
        entries = new ArrayList();
    }

    public HistoryManager()
    {
        // The two defaults are separate objects built from identical arguments, with a null map.
        current = new HistoryEntry("", 0L, (Map)null);
        snapshot = new HistoryEntry("", 0L, (Map)null);
        entries = new ArrayList();
    }

    public final HistoryEntry getCurrent()
    {
        return current;
    }

    public final HistoryEntry getSnapshot()
    {
        return snapshot;
    }

    /**
     * Returns the live list, so callers' changes affect this manager.
     */
    public final List getEntries()
    {
        return entries;
    }

    public final void setSnapshot(HistoryEntry entry)
    {
        snapshot = entry;
    }
}
