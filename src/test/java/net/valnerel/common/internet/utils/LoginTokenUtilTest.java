package net.valnerel.common.internet.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.List;

import io.obnolia.mobile.AppTestRunner;
import net.valnerel.common.internet.core.GsonBaseProtocol;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class LoginTokenUtilTest {

    private static List<String> request() {
        List<String> answers = new ArrayList<>();
        LoginTokenUtil.request(new LoginTokenUtil.Callback() {
            @Override
            public void onError(GsonBaseProtocol protocol) {
                answers.add("error:" + protocol.result);
            }

            @Override
            public void onSuccess(String token) {
                answers.add(token);
            }
        });
        return answers;
    }

    @Test
    public void requestGivesTheHeldTokenUntilItTurnsInvalid() {
        LoginTokenUtil.setToken("token-alice");
        assertEquals(List.of("token-alice"), request());
        LoginTokenUtil.onTokenInvalid();
        assertNull(LoginTokenUtil.getToken());
        assertEquals(List.of("error:104"), request());
    }
}
