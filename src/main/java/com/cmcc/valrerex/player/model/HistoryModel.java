/*
 * Stores and reads playback positions in two local DAO tables: video history keyed by content id
 * (VideoBean.getId), and episodes history keyed by node id, which remembers the last content id
 * watched within a TV_PLAY series. Each DAO getter returns null if the session cannot be opened.
 * Every public method wraps its work in a try, so such failures and null DAOs end as a printed
 * stack trace and the default result: 0 for watch time, null for an episode content id, and no
 * change for writes.
 */
package com.cmcc.valrerex.player.model;

import android.text.TextUtils;

import com.cmcc.valrerex.foundation.player.bean.VideoBean;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.LogUtil;
import com.cmcc.valrerex.player.bean.EpisodesHistoryBean;
import com.cmcc.valrerex.player.bean.VideoHistoryBean;
import com.cmcc.valrerex.player.gen.EpisodesHistoryBeanDao;
import com.cmcc.valrerex.player.gen.PlayerDaoManager;
import com.cmcc.valrerex.player.gen.VideoHistoryBeanDao;

public class HistoryModel {

    /**
     * Deletes only the video history row; the episodes row pointing at this content id stays.
     */
    public static void cleanHistory(VideoBean video) {
        if (video != null)
        {
            try
            {
                String cid = video.getId();
                VideoHistoryBean mVideoHistoryBean = getVideoHistoryBeanDao().load(cid);
                if (mVideoHistoryBean != null)
                    getVideoHistoryBeanDao().delete(mVideoHistoryBean);
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * 存储分片历史播放时间
     * 节目的媒资类型为剧集(TV_PLAY)时存储合集播放记录
     */
    public static void updateHistory(VideoBean video, int watchTime) {
        try
        {
            // A null video or an empty content id skips everything, including the episodes record.
            if (video != null && !TextUtils.isEmpty(video.getId()))
            {
                String id = video.getNodeId();
                String cId = video.getId();
                VideoHistoryBean mVideoHistoryBean = getVideoHistoryBeanDao().load(cId);
                EpisodesHistoryBean mEpisodesHistoryBean = getEpisodesHistoryBeanDao().load(id);
                // Acts as an upsert: an existing row gets the new watch time, otherwise a row is
                // inserted, keeping one row per content id.
                if (mVideoHistoryBean != null)
                {
                    mVideoHistoryBean.setWatchTime(watchTime);
                    getVideoHistoryBeanDao().update(mVideoHistoryBean);
                } else
                {
                    mVideoHistoryBean = new VideoHistoryBean(cId, watchTime);
                    // 插入一条新的
                    getVideoHistoryBeanDao().insert(mVideoHistoryBean);
                }
                if (!TextUtils.isEmpty(id)) //作品分集或剧集
                {
                    // Series progress is kept only when the node id is non-empty and the program
                    // type is exactly TV_PLAY. For example, playing content "c2" of node "n1" at
                    // 120 makes n1 point to c2 with 120.
                    if("TV_PLAY".equals(video.getProgramType()))
                    {
                        if (mEpisodesHistoryBean != null)
                        {
                            mEpisodesHistoryBean.setContentId(cId);
                            mEpisodesHistoryBean.setWatchTime(watchTime);
                            getEpisodesHistoryBeanDao().update(mEpisodesHistoryBean);
                        } else
                        {
                            mEpisodesHistoryBean = new EpisodesHistoryBean(id, cId, watchTime);
                            // 插入一条新的
                            getEpisodesHistoryBeanDao().insert(mEpisodesHistoryBean);
                            LogUtil.d("dev, EpisodesHistory: id = " + id + ", cid = " + cId + ", watchTime = " + watchTime);
                        }
                    }
                }
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 查询历史播放时间
     *
     * @return 历史播放时间
     */
    public static int queryHistory(VideoBean video) {
        // Returns 0 both when nothing is stored and when the lookup fails, the same value as a
        // stored 0.
        if (video != null)
        {
            try
            {
                String cid = video.getId();
                VideoHistoryBean mVideoHistoryBean = getVideoHistoryBeanDao().load(cid);
                if (mVideoHistoryBean != null)
                    return mVideoHistoryBean.getWatchTime();
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return 0;
    }

    public static int queryHistory(String contentId) {
        try
        {
            VideoHistoryBean mVideoHistoryBean = getVideoHistoryBeanDao().load(contentId);
            if (mVideoHistoryBean != null)
                return mVideoHistoryBean.getWatchTime();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Returns the content id last stored for this node, or null when none exists or the lookup
     * fails.
     */
    public static String queryEpisodesHistory(String nodeId) {
        try
        {
            EpisodesHistoryBean episodesHistoryBean = getEpisodesHistoryBeanDao().load(nodeId);
            if (episodesHistoryBean != null) {
                LogUtil.d("dev, Get EpisodesHistory: cid = " + episodesHistoryBean.getContentId());
                return episodesHistoryBean.getContentId();
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        LogUtil.d("dev, Get EpisodesHistory: cid = NULL");
        return null;
    }

    /**
     * Both getters return null on any exception; the public methods then hit that null inside
     * their own try blocks.
     */
    private static EpisodesHistoryBeanDao getEpisodesHistoryBeanDao() {
        try
        {
            PlayerDaoManager schemaManager = PlayerDaoManager.getInstance(ApplicationContext.application);
            return schemaManager.getSession().getEpisodesHistoryBeanDao();
        } catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    private static VideoHistoryBeanDao getVideoHistoryBeanDao() {
        try
        {
            PlayerDaoManager schemaManager = PlayerDaoManager.getInstance(ApplicationContext.application);
            return schemaManager.getSession().getVideoHistoryBeanDao();
        } catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }


}
