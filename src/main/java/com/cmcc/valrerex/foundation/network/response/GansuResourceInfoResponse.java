/*
 * Wraps the list of resource-info beans returned by the call.
 */
package com.cmcc.valrerex.foundation.network.response;

import com.cmcc.valrerex.foundation.network.bean.GansuResourceInfoBean;

import java.util.List;

/**
 * 资源列表
 */
public class GansuResourceInfoResponse {

        public List<GansuResourceInfoBean> resourceInfos;
}
