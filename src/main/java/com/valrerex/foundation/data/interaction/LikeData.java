/*
 * Like state for an object: a success flag, like and comment counts, a hasLike flag and a list of
 * per-object entries.
 */
package com.valrerex.foundation.data.interaction;

import com.valrerex.foundation.data.interaction.bean.LikeBean;

import java.util.List;

public class LikeData {
    private boolean success;
    private int likeCount;
    private boolean hasLike;
    private int commentCount;
    private List<LikeBean.BodyBean.DataBean> dataBean;

    /**
     * Has the same three fields as LikeBean.BodyBean.DataBean, but the list above uses that nested
     * type, not this one.
     */
    public static class DataBean {
        private String objectId;
        private int likeCount;
        private boolean has;
    }
}
