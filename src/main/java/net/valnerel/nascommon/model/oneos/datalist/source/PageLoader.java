package net.valnerel.nascommon.model.oneos.datalist.source;

import java.util.List;

/** Loads a DataList's rows from its store: how many there are, the first page, and any range. */
public interface PageLoader<T> {
    long count();

    void loadInitial(LoadCallback<List<T>> callback);

    void loadRange(long offset, long limit, LoadCallback<List<T>> callback);
}
