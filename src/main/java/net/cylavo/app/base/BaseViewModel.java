package net.cylavo.app.base;

import androidx.lifecycle.ViewModel;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import net.cylavo.app.user.LoginManager;

/**
 * A view model whose request subscriptions are dropped when it is cleared, or earlier by dispose.
 */
public class BaseViewModel extends ViewModel {
    private final CompositeDisposable disposables = new CompositeDisposable();

    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    /** Drops the requests under way. */
    public void dispose() {
        disposables.clear();
    }

    public boolean isLoggedIn() {
        return LoginManager.getInstance().isLoggedIn();
    }

    @Override
    protected void onCleared() {
        dispose();
        super.onCleared();
    }
}
