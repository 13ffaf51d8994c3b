/*
 * Queries order information for one order or for a list, depending on type, which must be set
 * before loadData. TYPE_SINGLE sends order/v1/order-info with the params from request. Any other
 * value sends order/v1/order-infos with the params from listRequest. Both requests use api id 0.
 */
package com.cmcc.valrerex.mgpersonalcenter.sportFragment;

import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.request.ListOrderRequest;
import com.cmcc.valrerex.foundation.network.request.QueryOrderRequest;
import com.cmcc.valrerex.layout.SectionObject;

public class SportMemberObject2 extends SectionObject {
    public SportMemberObject2(NetworkManager networkManager) {
        super(networkManager);
    }

    public static final int TYPE_SINGLE = 0;

    public static final int TYPE_MULTIPLE = 1;

    /**
     * transient keeps these request fields out of Java and Gson serialisation of this object.
     */
    public transient QueryOrderRequest request = new QueryOrderRequest();

    public transient ListOrderRequest listRequest = new ListOrderRequest();

    public transient int type = TYPE_SINGLE;

    @Override
    public void loadData() {
        if (type == TYPE_SINGLE) {
            get("order/v1/order-info", request.toParams(), 0);
            return;
        }

        get("order/v1/order-infos", listRequest.toParams(), 0);
    }
}
