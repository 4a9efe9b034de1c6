/*
 * Sends one member update with an int value when the LiveData first becomes active and exposes
 * success or failure as a Boolean posted by UpdateMemberCallback.
 */
package net.cylavo.app.repository;

import androidx.lifecycle.LiveData;

import java.util.concurrent.atomic.AtomicBoolean;

import net.valnerel.common.internet.core.HttpLoader;

public final class UpdateMemberLiveData extends LiveData<Boolean> {
    private final AtomicBoolean started = new AtomicBoolean(false);
    final CircleRepository repository;
    final String circleId;
    final String memberId;
    /**
     * The role given to CircleRepository.updateMember.
     */
    final int value;
    final HttpLoader.HttpLoaderStateListener listener;

    UpdateMemberLiveData(CircleRepository repository, String circleId, String memberId, int value, HttpLoader.HttpLoaderStateListener listener) {
        this.repository = repository;
        this.circleId = circleId;
        this.memberId = memberId;
        this.value = value;
        this.listener = listener;
    }

    public static final void postResult(UpdateMemberLiveData liveData, Boolean value) {
        liveData.postValue(value);
    }

    @Override
    protected void onActive() {
        super.onActive();
        // Only the first activation issues the request; later ones just redeliver the last
        // outcome.
        if (started.compareAndSet(false, true)) {
            CircleRepository.getApi(repository).updateMember(circleId, memberId, value, listener, new UpdateMemberCallback(this));
        }
    }
}
