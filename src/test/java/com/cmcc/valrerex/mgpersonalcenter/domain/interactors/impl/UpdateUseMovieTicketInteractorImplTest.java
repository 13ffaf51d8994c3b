package com.cmcc.valrerex.mgpersonalcenter.domain.interactors.impl;

import static org.junit.Assert.assertEquals;

import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.NetworkSession;
import com.cmcc.valrerex.foundation.network.RetrofitNetworkManager;
import com.cmcc.valrerex.foundation.network.bean.TicketAttributeBean;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The used movie tickets reach their callback also when the order and content requests answer at once, as a cache may. */
@RunWith(RobolectricTestRunner.class)
public class UpdateUseMovieTicketInteractorImplTest {

    @Test
    public void repliesThatComeAtOnceReachTheCallback() {
        String orders = "{\"body\":{\"orders\":[{\"status\":\"SUCCESS\","
                + "\"currentPaymentInfo\":{\"subPaymentInfoList\":[{\"paymentCode\":\"MOVIE_TICKET_PAY\"}]},"
                + "\"goodsInfo\":{\"properties\":{\"resourceId\":\"101\"}},"
                + "\"mainDeliveryItem\":{\"authData\":{\"endTime\":\"2099-12-31 23:59:59\"}}}]}}";
        String contents = "{\"body\":{\"data\":[{\"pID\":\"101\",\"name\":\"Sea Days\",\"videoType\":\"VOD\"}]}}";
        NetworkManager atOnce = new RetrofitNetworkManager("http://127.0.0.1/") {
            @Override
            public NetworkSession get(String url, Map<String, String> parameters, int requestID, Callback callback) {
                callback.onSuccess(this, null, requestID, requestID == 0 ? orders : contents);
                return null;
            }
        };
        List<List<TicketAttributeBean>> heard = new ArrayList<>();
        new UpdateUseMovieTicketInteractorImpl(interactor -> interactor.run(), Runnable::run, heard::add,
                atOnce, RuntimeEnvironment.getApplication()).execute();
        assertEquals(1, heard.size());
        assertEquals(1, heard.get(0).size());
        assertEquals("Sea Days", heard.get(0).get(0).getAuthContentName());
    }
}
