/*
 * Holds the paging position, page size, total page count, loaded count, and the loaded items and
 * string keys of one paged list. Setting the current page to 0 starts over by clearing the items,
 * the keys and the loaded count.
 */
package net.cylavo.app.ui.nas.images;

import java.util.ArrayList;
import java.util.List;

public final class PagingState<T> {
    private int currentPage;
    private int loadedCount;
    private List<T> mItems = new ArrayList();
    private int pageSize;
    private ArrayList<String> mKeys = new ArrayList<>();
    private int totalPages;

    public final List<T> getItems() {
        return this.mItems;
    }

    public final ArrayList<String> getKeys() {
        return this.mKeys;
    }

    public final int getLoadedCount() {
        return this.loadedCount;
    }

    public final int getCurrentPage() {
        return this.currentPage;
    }

    public final void setCurrentPage(int i) {
        if (i == 0) {
            this.loadedCount = 0;
            this.mItems.clear();
            this.mKeys.clear();
        }
        this.currentPage = i;
    }

    public final int getTotalPages() {
        return this.totalPages;
    }

    public final void setTotalPages(int i) {
        this.totalPages = i;
    }

    public final int getPageSize() {
        return this.pageSize;
    }

    public final void setPageSize(int i) {
        this.pageSize = i;
    }

    /**
     * Pages are counted from 0: with totalPages 3, pages 0 and 1 have a next page but page 2 does
     * not.
     */
    public final boolean hasNextPage() {
        return this.totalPages - 1 > this.currentPage;
    }

    public final int getNextPage() {
        return this.currentPage + 1;
    }

    /**
     * Replaces the list object itself, so a list returned earlier by getItems no longer follows
     * later changes to this state.
     */
    public final void setItems(List<T> list) {
        this.mItems = list;
    }

    public final void setLoadedCount(int i) {
        this.loadedCount = i;
    }
}
