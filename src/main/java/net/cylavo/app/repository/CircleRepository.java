/*
 * Builds one-shot LiveData requests for circle members: listing them, removing one and changing
 * one's role. Each method returns a new LiveData that calls this repository's shared CircleApi
 * when first observed and posts either the member list or a Boolean outcome; the state listener is
 * passed through to the API call.
 */
package net.cylavo.app.repository;

import androidx.lifecycle.LiveData;

import java.util.List;

import net.cylavo.app.data.model.CircleMember;
import net.cylavo.app.remote.api.CircleApi;
import net.valnerel.common.internet.core.HttpLoader;

public final class CircleRepository {
    private final CircleApi api = new CircleApi();

    public static final CircleApi getApi(CircleRepository repository) {
        return repository.api;
    }

    public final LiveData<List<CircleMember.Member>> getMembers(String circleId, HttpLoader.HttpLoaderStateListener stateListener) {
        // Unchecked cast from the wildcard list type to List<CircleMember.Member>.
        return (LiveData<List<CircleMember.Member>>) (LiveData) new MembersLiveData(this, circleId, stateListener);
    }

    public final LiveData<Boolean> removeMember(String circleId, String memberId, HttpLoader.HttpLoaderStateListener stateListener) {
        // RemoveMemberLiveData takes memberId before circleId, unlike the arguments of this
        // method.
        return new RemoveMemberLiveData(this, memberId, circleId, stateListener);
    }

    public final LiveData<Boolean> updateMember(String circleId, String memberId, int role, HttpLoader.HttpLoaderStateListener stateListener) {
        return new UpdateMemberLiveData(this, circleId, memberId, role, stateListener);
    }
}
