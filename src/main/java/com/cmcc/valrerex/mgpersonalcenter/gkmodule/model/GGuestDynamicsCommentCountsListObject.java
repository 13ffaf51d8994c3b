/*
 * Requests like and comment counts for a batch of short-video ids in one synchronous call.
 * loadData hands the ids given to the constructor to getData. getData builds a Data body with
 * clientType 1 and one ParamListBean per id (contentType 15, type 3), serialises it with Gson and
 * sends it through streamSyn with an empty header map and tag 1.
 */
package com.cmcc.valrerex.mgpersonalcenter.gkmodule.model;

import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GGuestDynamicsCommentCountsListObject extends BaseObject {
    private int mPageNum;
    private ArrayList<String> mIds;

    public GGuestDynamicsCommentCountsListObject(NetworkManager networkManager, ArrayList<String> ids) {
        super(networkManager);

        this.mIds = ids;
    }

    @Override
    public void loadData() {
        getData(mIds);
    }

    /**
     * A null list throws on iteration, and the catch below prints that exception. An empty list
     * still sends a body whose paramList is empty.
     */
    public void getData(ArrayList<String> ids) {

        try {
            Data.ParamListBean paramListBean;
            Data     resData = new Data();
            resData.setClientType(1);
            // A fresh Data always starts with a null paramList, so this branch always runs and
            // creates the list before any ids are added.
            if (resData.paramList == null) {
                resData.paramList = new ArrayList<Data.ParamListBean>();
            }

            for (String id : ids) {

                paramListBean = new Data.ParamListBean();
                paramListBean.setContentType(15);
                paramListBean.setMId(id);
                paramListBean.setType(3);
                resData.paramList.add(paramListBean);
            }

            Gson gson1 = new Gson();
            String resStr = gson1.toJson(resData);
            HashMap<String, String> map = new HashMap<>(16);
            // getBytes() without a charset uses the platform default encoding, unlike the explicit
            // UTF-8 used by the delete request.
            streamSyn("/private/social/short-video/find-like-and-comments", resStr.getBytes(), map, 1);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gson writes fields under their own names in declaration order, so ids [a, b] give
     * {"clientType":1,"paramList":[{"mId":"a","contentType":15,"type":3},{"mId":"b","contentType":15,"type":3}]}.
     */
    private static class Data {

        private int                   clientType;
        private List<Data.ParamListBean> paramList;

        public int getClientType() {
            return clientType;
        }

        public void setClientType(int clientType) {
            this.clientType = clientType;
        }

        public List<Data.ParamListBean> getParamList() {
            return paramList;
        }

        public void setParamList(List<Data.ParamListBean> paramList) {
            this.paramList = paramList;
        }

        public static class ParamListBean {

            private String mId;
            private int    contentType;
            private int    type;

            public String getMId() {
                return mId;
            }

            public void setMId(String mId) {
                this.mId = mId;
            }

            public int getContentType() {
                return contentType;
            }

            public void setContentType(int contentType) {
                this.contentType = contentType;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }
        }
    }
}
