/*
 * Hands a loader's finished result back, such as a page of rows.
 */
package net.valnerel.nascommon.model.oneos.datalist.source;

public interface LoadCallback<T> {
    void onLoaded(T result);
}
