package com.cmcc.valrerex.mgpersonalcenter.domain.interactors.impl;

import static org.junit.Assert.assertEquals;

import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.NetworkSession;
import com.cmcc.valrerex.foundation.network.RetrofitNetworkManager;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.UesrInfosInteractor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A profile change is reported to its caller also when the update request answers at once. */
@RunWith(RobolectricTestRunner.class)
public class UserInfosInteractorImplTest {

    @Test
    public void aReplyThatComesAtOnceReachesTheCallback() {
        NetworkManager atOnce = new RetrofitNetworkManager("http://127.0.0.1/") {
            @Override
            public NetworkSession put(String url, Map<String, String> parameters, int requestID, Callback callback) {
                callback.onSuccess(this, null, requestID, "{\"code\":200}");
                return null;
            }
        };
        HashMap<String, String> change = new HashMap<>();
        change.put("sex", "1");
        List<Object> heard = new ArrayList<>();
        new UserInfosInteractorImpl(interactor -> interactor.run(), Runnable::run, new UesrInfosInteractor.Callback() {
            @Override
            public void onUserInfosDataSuccess(HashMap<String, String> userInfos) {
                heard.add(userInfos);
            }

            @Override
            public void onUserInfosDataFail() {
                heard.add("failed");
            }

            @Override
            public void onUserInfosDataCheckPersonal(HashMap<String, String> userInfos) {
                heard.add("check");
            }

            @Override
            public void onUserInfosDataIllegal(String message) {
                heard.add(message);
            }
        }, change, atOnce).execute();
        assertEquals(1, heard.size());
        assertEquals(change, heard.get(0));
    }
}
