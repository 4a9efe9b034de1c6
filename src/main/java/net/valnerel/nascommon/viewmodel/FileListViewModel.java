/*
 * ViewModel that collects Rx subscriptions and disposes them when the ViewModel is cleared.
 */
package net.valnerel.nascommon.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class FileListViewModel extends ViewModel {

    /**
     * Created lazily by addDisposable and recreated once disposed, because a disposed
     * CompositeDisposable disposes anything added afterwards.
     */
    private CompositeDisposable disposables;

    @Override
    protected void onCleared() {
        disposeAll();
        super.onCleared();
    }

    /**
     * Disposes the current items but keeps the container usable, unlike disposeAll.
     */
    public void clear(){
        if(disposables!=null) disposables.clear();
    }

    public void addDisposable(@NonNull Disposable toAdd) {
        if (disposables == null || disposables.isDisposed())
            disposables = new CompositeDisposable();
        disposables.add(toAdd);
    }

    public void disposeAll() {
        if (disposables != null)
            disposables.dispose();
    }

}
