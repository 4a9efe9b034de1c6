package net.valnerel.nascommon.model.oneos.datalist;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.valnerel.nascommon.model.oneos.datalist.source.ListItem;
import net.valnerel.nascommon.model.oneos.datalist.source.PageLoader;
import net.valnerel.nascommon.model.oneos.transfer.TransferEvent;
import net.valnerel.nascommon.model.oneos.transfer.callback.EventCallback;

/**
 * A named list of rows that its screen watches: each change is told to the observers as a
 * TransferEvent (type 2 rows changed, 3 inserted, 4 removed, 5 whole list). Rows come from a
 * PageLoader when one is set.
 */
public class DataList<T extends ListItem> {
    public static final int CHANGED = 2;
    public static final int INSERTED = 3;
    public static final int REMOVED = 4;
    public static final int RELOADED = 5;

    private final String name;
    private final List<T> items = new ArrayList<>();
    private final List<EventCallback<TransferEvent>> observers = new CopyOnWriteArrayList<>();
    private PageLoader<T> pager;

    public DataList(String name) {
        this.name = name;
    }

    public List<T> getItems() {
        return items;
    }

    public PageLoader<T> getPager() {
        return pager;
    }

    /** Sets the loader and replaces the rows with its first page. */
    public void setPager(PageLoader<T> pager) {
        this.pager = pager;
        pager.loadInitial(result -> {
            items.clear();
            items.addAll(result);
            notifyItemChange(RELOADED, 0, items.size());
        });
    }

    public void observeEvents(EventCallback<TransferEvent> observer) {
        observers.add(observer);
    }

    public T findByTag(Object tag) {
        for (T item : items) {
            if (item.matchesTag(tag)) {
                return item;
            }
        }
        return null;
    }

    public int indexOf(T item) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) == item || items.get(i).isSameItem(item)) {
                return i;
            }
        }
        return -1;
    }

    public void notifyItemChange(int type, int start, int count) {
        if (start < 0) {
            return;
        }
        TransferEvent event = new TransferEvent(type, start, count);
        for (EventCallback<TransferEvent> observer : observers) {
            observer.onEvent(event);
        }
    }

    /** A finished row changes its look: its observers redraw it. */
    public void onItemComplete(T item) {
        notifyItemChange(CHANGED, indexOf(item), 1);
    }
}
