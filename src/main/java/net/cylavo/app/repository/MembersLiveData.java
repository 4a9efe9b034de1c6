/*
 * Fetches the members of one circle the first time this LiveData becomes active, handing the state
 * listener to the API and letting MembersCallback post the list.
 */
package net.cylavo.app.repository;

import androidx.lifecycle.LiveData;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import net.cylavo.app.data.model.CircleMember;
import net.valnerel.common.internet.core.HttpLoader;

public final class MembersLiveData extends LiveData<List<? extends CircleMember.Member>> {
    /**
     * Guards against repeat requests; never reset, so an instance loads at most once.
     */
    private final AtomicBoolean started = new AtomicBoolean(false);
    final CircleRepository repository;
    final String circleId;
    final HttpLoader.HttpLoaderStateListener listener;

    MembersLiveData(CircleRepository repository, String circleId, HttpLoader.HttpLoaderStateListener listener) {
        this.repository = repository;
        this.circleId = circleId;
        this.listener = listener;
    }

    public static final void postResult(MembersLiveData liveData, List list) {
        liveData.postValue(list);
    }

    @Override
    protected void onActive() {
        super.onActive();
        // compareAndSet lets only the first activation issue the request, even if observers leave
        // and return.
        if (started.compareAndSet(false, true)) {
            CircleRepository.getApi(repository).getMembers(circleId, listener, new MembersCallback(this));
        }
    }
}
