/*
 * Declares search requests for recommended videos, short-video feeds, clips and actor videos. Each
 * returns nothing and answers through a SearchCallback whose type parameter fixes the result
 * shape.
 */
package com.valrerex.foundation.modularization.search;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.valrerex.foundation.bean.layout.ProgrammeBean;
import com.valrerex.foundation.bean.search.ActorVideoBean;
import com.valrerex.foundation.data.MasterListData;
import com.valrerex.foundation.dto.Mapper;

/**
 * SearchCallback bounds its result to Mapper, so every result type here must implement Mapper.
 * Failures arrive as a Throwable, and paging values are strings except the int pageSize of
 * searchTidbits.
 */
public interface ISearchService extends IProvider {

    /**
     * Callback
     */
    interface SearchCallback<T extends Mapper> {
        /**
         * Success
         */
        void onSuccess(T requestData);

        /**
         * Error
         */
        void onFailure(Throwable throwable);

    }

    /**
     * 推荐视频
     */
    void searchRecommendVideos(String pageIndex, String pageSize, String pageId, SearchCallback<MasterListData<ProgrammeBean>> searchCallback);

    /**
     * 推荐短视频
     */
    void searchRecommendFeed(String areaCode, String pageId, SearchCallback<MasterListData<ProgrammeBean>> searchCallback);

    /**
     * 切片
     */
    void searchTidbits(String clipId, String sortType, String direction, String pageIndex, int pageSize, SearchCallback<MasterListData<ProgrammeBean>> searchCallback);

    /**
     * 演员电影
     */
    void searchActorVideos(String id, String pageId, String pageIndex, SearchCallback<ActorVideoBean> searchCallback);

}
