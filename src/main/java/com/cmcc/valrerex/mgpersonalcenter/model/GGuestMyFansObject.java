/*
 * Fetches one page of a user's fans, five per page. The user id is fixed at construction, and the
 * page number can change through setPage.
 */
package com.cmcc.valrerex.mgpersonalcenter.model;

import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;

public class GGuestMyFansObject extends BaseObject {


    private int page;
    private String userId;
    public GGuestMyFansObject(NetworkManager networkManager,String userId) {
        super(networkManager);
        this.userId=userId;
    }

    @Override
    public void loadData() {
        getFansList();
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
    /**
     * Both values go straight into the URL and the params map is null. Until setPage is called,
     * page is 0.
     */
    public void getFansList() {
        get("/gk/v1/attention/fans?userId=" + userId + "&pageNum=" + page + "&pageSize=5", null,0);
    }
}
