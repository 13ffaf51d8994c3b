package com.cmcc.valrerex.mgpersonalcenter.gkmodule.impl;

import static org.junit.Assert.assertEquals;

import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.NetworkSession;
import com.cmcc.valrerex.foundation.network.RetrofitNetworkManager;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.interactors.GGuestNewFollowUsersInteractor;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The follow and fans counts reach their callback also when the count request answers at once, as a synchronous request may. */
@RunWith(RobolectricTestRunner.class)
public class GGuestNewFollowUsersInteractorImplTest {

    @Test
    public void aReplyThatComesAtOnceReachesTheCallback() {
        String reply = "{\"body\":{\"data\":[{\"followersCount\":2,\"fansCount\":1}]}}";
        NetworkManager atOnce = new RetrofitNetworkManager("http://127.0.0.1/") {
            @Override
            public NetworkSession getSyn(String url, Map<String, String> parameters, int requestID, Callback callback) {
                callback.onSuccess(this, null, requestID, reply);
                return null;
            }
        };
        List<String> heard = new ArrayList<>();
        new GGuestNewFollowUsersInteractorImpl(interactor -> interactor.run(), Runnable::run,
                new GGuestNewFollowUsersInteractor.Callback() {
                    @Override
                    public void onGGuestNewFollowUsersSuccess(String response) {
                        heard.add(response);
                    }

                    @Override
                    public void onGGuestNewFollowUsersFail() {
                        heard.add("failed");
                    }
                }, atOnce, RuntimeEnvironment.getApplication(), "900053388").execute();
        assertEquals(1, heard.size());
        assertEquals(reply, heard.get(0));
    }
}
