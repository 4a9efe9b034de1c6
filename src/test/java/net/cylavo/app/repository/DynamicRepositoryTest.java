/*
 * Logs DynamicRepository in to the moments server with AppConfig's vip address and checks that the
 * returned token is stored in RetrofitProvider under MomentsRule.DEVICE. It then fetches the first
 * page of the circle's feed and reads the cached moments back from DynamicStore. This confirms
 * that media, comments and likes were saved together with each moment.
 */
package net.cylavo.app.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.util.List;

import io.obnolia.mobile.AppTestRunner;
import libs.source.common.network.Resource;
import libs.source.common.network.Status;
import net.cylavo.app.data.model.dynamic.DynamicList;
import net.cylavo.app.data.model.dynamic.Login;
import net.cylavo.app.http.RetrofitProvider;
import net.cylavo.app.service.AppConfig;
import net.cylavo.app.service.MomentsRule;
import net.cylavo.app.ui.simplestyle.dynamic.cache.DynamicStore;
import net.valnerel.common.internet.AccountServerRule;
import net.valnerel.common.vo.Dynamic;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class DynamicRepositoryTest {
    @Rule
    public MomentsRule moments = new MomentsRule();

    /** The feed logs in to the main device's server, and the first page lands in the cache with its relations. */
    @Test
    public void loginThenFirstPageIsCached() {
        DynamicRepository repository = new DynamicRepository();
        Resource<Login> login = MomentsRule.result(repository.login(AppConfig.INSTANCE.getVip()));
        assertEquals(Status.SUCCESS, login.getStatus());
        // Later requests to this device take their token from RetrofitProvider, so the login
        // result must be stored there.
        assertEquals(login.getData().getToken(), RetrofitProvider.getLazyInstance().getToken(MomentsRule.DEVICE));

        // The current time in seconds is the page's time bound, and 20 is the page size.
        long now = System.currentTimeMillis() / 1000;
        Resource<DynamicList> page = MomentsRule.result(repository.fetchDynamicListPaged(
                MomentsRule.CIRCLE, MomentsRule.DEVICE, AppConfig.INSTANCE.getVip(), now, 20));
        assertEquals(Status.SUCCESS, page.getStatus());
        assertEquals(2, page.getData().getData().size());

        List<Dynamic> cached = AccountServerRule.valueOf(DynamicStore.CacheTypes.getDefaultStore()
                .observeRecentDynamics(MomentsRule.CIRCLE, MomentsRule.DEVICE, 20));
        assertEquals(2, cached.size());
        Dynamic hike = cached.get(0);
        assertEquals(Long.valueOf(1001), hike.getID());
        assertEquals("hill.png", hike.getMediasPO().get(0).getUrl());
        assertEquals("Nice view!", hike.getCommentsPO().get(0).getContent());
        assertEquals("10001", hike.getLikesPO().get(0).getUid());
        // Only the presence of an id is checked for the second moment's like; its value is not
        // pinned.
        assertNotNull(cached.get(1).getLikesPO().get(0).getId());
    }
}
