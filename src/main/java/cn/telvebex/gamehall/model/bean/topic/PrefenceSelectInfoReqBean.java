/*
 * Carries a list of selectable preference entries, each with an id, a display name and a picture
 * URL, typed as the payload of the shared response base class.
 */
package cn.telvebex.gamehall.model.bean.topic;

import cn.telvebex.gamehall.model.bean.rsp.BaseRspBean;

import kotlin.Metadata;

import java.util.List;

@Metadata()
public final class PrefenceSelectInfoReqBean extends BaseRspBean<List<? extends PrefenceSelectInfoReqBean.Data>> {

    @Metadata()
    public static final class Data {

        /**
         * Boxed Integer, so an entry whose id was never set holds null rather than zero.
         */
        private Integer id;
        private String name;
        private String picUrl;

        public final Integer getId() {
            return id;
        }

        public final String getName() {
            return name;
        }

        public final String getPicUrl() {
            return picUrl;
        }

        public final void setId(Integer id) {
            this.id = id;
        }

        public final void setName(String name) {
            this.name = name;
        }

        public final void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }
    }
}
