/*
 * Pages through the sub-content episodes of one content id, one page per getEpisode call.
 * totalPage holds -5 until setTotalPage stores a parsed total once; after that, getEpisode stops
 * once the page counter passes the total.
 */
package com.cmcc.valrerex.player.model;

import android.util.Log;

import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;

/**
 * 全屏选集 获取所有剧集
 */
public class FullEpisodeObject extends BaseObject {
    private int totalPage = -5;
    private String mContentId;
    private int mCurrentPage;
    private boolean mLoadedMore;//是否已经加载过剧集
    /**
     * 构造函数。
     *
     * @param networkManager 网络管理器
     */
    public FullEpisodeObject(NetworkManager networkManager , String contentId) {
        super(networkManager);
        mContentId = contentId;
    }

    public void getEpisode() {//获取剧集  当前播放的部分
        // With totalPage 3, pages are requested while mCurrentPage is at most 3; after page 3 the
        // counter reads 4, and later calls return.
        if (mCurrentPage > totalPage && totalPage != -5) {
            return;
        }

        mLoadedMore = true;

        Log.d("FullEpisode", "全屏获取剧集第 " + mCurrentPage + " 页");

        String url = "program/v1/cont/subContent-info?contId=" + mContentId + "&pageNumber=" + mCurrentPage;
        get(url, null, 0);

        mCurrentPage++;
    }

    public void setCurrentPage(int currentPage, boolean setReset) {//设置当前页
        if (mLoadedMore && !setReset) {//已加载过剧集且不强制重置时，保持当前页
            return;
        }
        mCurrentPage = currentPage;
    }

    @Override
    public void loadData() {

    }

    public void setTotalPage(String total){
        // Only the first parsable total is kept; a parse failure leaves -5, so paging stays
        // unbounded.
        if (totalPage == -5) {
            try {
                totalPage = Integer.valueOf(total);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
