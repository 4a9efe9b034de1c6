/*
 * Removes one member from a circle when the LiveData first becomes active; the Boolean result
 * arrives through RemoveMemberCallback.
 */
package net.cylavo.app.repository;

import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import net.valnerel.common.internet.core.HttpLoader;

public final class RemoveMemberLiveData extends LiveData<Boolean> {
    /**
     * Never reset, so the removal request is sent at most once per instance.
     */
    private final AtomicBoolean started = new AtomicBoolean(false);
    final CircleRepository repository;
    final String memberId;
    final String circleId;
    final HttpLoader.HttpLoaderStateListener listener;

    RemoveMemberLiveData(CircleRepository repository, String memberId, String circleId, HttpLoader.HttpLoaderStateListener listener) {
        this.repository = repository;
        this.memberId = memberId;
        this.circleId = circleId;
        this.listener = listener;
    }

    public static final void postResult(RemoveMemberLiveData liveData, Boolean value) {
        liveData.postValue(value);
    }

    @Override
    protected void onActive() {
        super.onActive();
        // A later reactivation sends nothing and only redelivers the last posted outcome.
        if (started.compareAndSet(false, true)) {
            // The API removes a list of members, so the single id is wrapped in a one-element
            // list.
            ArrayList<String> list = new ArrayList<>();
            list.add(memberId);
            CircleRepository.getApi(repository).removeMembers(circleId, list, listener, new RemoveMemberCallback(this));
        }
    }
}
