/*
 * Keeps a local play-history table for users who are not logged in, and uploads it once a user is.
 * A single shared instance wraps private DAO helpers. Each helper fetches the DAO again and does
 * nothing when no database session exists. The public methods call these helpers and log any
 * exception instead of throwing it. addTrackOffineToDB writes one row per content id, or per node
 * id for entries with a cMid, replacing any earlier row. The query methods count or page rows
 * newest first, and syncServer reads rows oldest first, converts them and hands them to a
 * TrackOfflineObject upload.
 */
package com.cmcc.valrerex.foundation.network.model;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.cmcc.valrerex.foundation.database.DBManager;
import com.cmcc.valrerex.foundation.database.bean.TrackOfflineDBBean;
import com.cmcc.valrerex.foundation.dbgen.DaoSession;
import com.cmcc.valrerex.foundation.dbgen.TrackOfflineDBBeanDao;
import com.cmcc.valrerex.foundation.network.BaseObjectListener;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.RetrofitNetworkManager;
import com.cmcc.valrerex.foundation.network.bean.TrackOfflineBean;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.LogUtil;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TrackOfflineModel {

    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile TrackOfflineModel mInstance;
    private Context mContext = null;

    /**
     * An Activity is swapped for its application context so the static instance does not keep the
     * activity alive. Other context types are kept as given.
     */
    private TrackOfflineModel(Context context) {
        mContext = context;
        if (mContext instanceof Activity) {
            mContext = mContext.getApplicationContext();
        }
    }

    /**
     * Returns null when DBManager has no session, and every helper then skips its database work.
     */
    private TrackOfflineDBBeanDao getTrackOfflineDBBeanDao() throws Exception {
        DaoSession daoSession = DBManager.getInstance(mContext).getSession();
        if (daoSession != null) return daoSession.getTrackOfflineDBBeanDao();
        return null;
    }

    private void insertTrackOfflineData(TrackOfflineDBBean bean) throws Exception {
        TrackOfflineDBBeanDao beanDao = getTrackOfflineDBBeanDao();
        if (null == bean) return;
        if (beanDao != null)
            beanDao.insert(bean);
    }

    private void deleteTrackOfflineDataAll() throws Exception {
        TrackOfflineDBBeanDao beanDao = getTrackOfflineDBBeanDao();
        if (beanDao != null)
            beanDao.deleteAll();
    }

    private void deleteTrackOfflineData(TrackOfflineDBBean bean) throws Exception {
        TrackOfflineDBBeanDao beanDao = getTrackOfflineDBBeanDao();
        if (beanDao != null)
            beanDao.delete(bean);
    }

    /**
     * Finds the one stored row by node id when isProgram is true, otherwise by content id. It
     * copies every field of bean onto that row and saves it. If no row matches, nothing changes.
     */
    private void updataTrackOfflineData(TrackOfflineDBBean bean, boolean isProgram, String contId, String cmid) throws Exception {
        TrackOfflineDBBeanDao beanDao = getTrackOfflineDBBeanDao();
        if (null == bean) return;
        if (beanDao != null) {
            // 1、根据nodeId或contId查询出唯一数据
            TrackOfflineDBBean uniqueBean = null;
            if (isProgram) {
                uniqueBean = beanDao.queryBuilder().where(TrackOfflineDBBeanDao.Properties.NodeId.eq(cmid)).build().unique();
            } else {
                uniqueBean = beanDao.queryBuilder().where(TrackOfflineDBBeanDao.Properties.ContId.eq(contId)).build().unique();
            }
            if (uniqueBean != null) {
                // 2、设置bean参数
                uniqueBean.setMId(bean.getMId());
                uniqueBean.setCMid(bean.getCMid());
                uniqueBean.setNodeId(bean.getNodeId());
                uniqueBean.setContId(bean.getContId());
                uniqueBean.setCurrTime(bean.getCurrTime());
                uniqueBean.setTotalTime(bean.getTotalTime());
                uniqueBean.setPlatform(bean.getPlatform());
                uniqueBean.setSource(bean.getSource());
                uniqueBean.setContName(bean.getContName());
                uniqueBean.setImgUrl(bean.getImgUrl());
                uniqueBean.setCreateTime(bean.getCreateTime());
                uniqueBean.setVideoType(bean.getVideoType());
                uniqueBean.setProgramType(bean.getProgramType());
                // 3、更新bean
                beanDao.update(uniqueBean);
            }
        }
    }

    private List<TrackOfflineDBBean> queryOrderAscTrackOfflineDataAll() throws Exception {
        TrackOfflineDBBeanDao beanDao = getTrackOfflineDBBeanDao();
        List<TrackOfflineDBBean> list = null;
        if (beanDao != null) {
            // Oldest first, which is the order syncServer uploads in.
            list = beanDao.queryBuilder().orderAsc(TrackOfflineDBBeanDao.Properties.CreateTime).build().list();
        }
        return list;
    }

    private List<TrackOfflineDBBean> queryTrackOfflineDataAll() throws Exception {
        TrackOfflineDBBeanDao beanDao = getTrackOfflineDBBeanDao();
        List<TrackOfflineDBBean> list = null;
        if (beanDao != null) {
            list = beanDao.queryBuilder().orderDesc(TrackOfflineDBBeanDao.Properties.CreateTime).build().list();
        }
        return list;
    }

    private List<TrackOfflineDBBean> queryTrackOfflineDataByPage(int pageIndex, int pageSize) throws Exception {
        TrackOfflineDBBeanDao beanDao = getTrackOfflineDBBeanDao();
        List<TrackOfflineDBBean> list = null;
        if (beanDao != null) {
            // pageIndex is passed as the number of rows to skip, not as a page number. For
            // example, pageIndex 20 with pageSize 10 returns the 21st to 30th newest rows.
            list = beanDao.queryBuilder().orderDesc(TrackOfflineDBBeanDao.Properties.CreateTime)
                    .offset(pageIndex).limit(pageSize).list();

        }
        return list;
    }

    /**
     * Scans all rows newest first. It returns the first row whose node id equals cmid when
     * isProgram is true, or whose content id equals contId otherwise, and null when none matches.
     */
    private TrackOfflineDBBean queryTrackOfflineFromDB(boolean isProgram, String contId, String cmid) throws Exception {
        TrackOfflineDBBean bean = null;
        List<TrackOfflineDBBean> beanList = queryTrackOfflineDataAll();
        if (beanList == null || beanList.isEmpty()) return bean;
        for (TrackOfflineDBBean trackBean : beanList) {
            if (trackBean == null) continue;
            if (isProgram) {
                if (TextUtils.equals(cmid, trackBean.getNodeId())) {
                    bean = trackBean;
                    break;
                }
            } else {
                if (TextUtils.equals(contId, trackBean.getContId())) {
                    bean = trackBean;
                    break;
                }
            }
        }
        return bean;
    }

    /**
     * Only the context from the first call is kept, and later contexts are ignored.
     */
    public static TrackOfflineModel getInstance(Context context) {
        if (mInstance == null) {
            synchronized (TrackOfflineModel.class) {
                if (mInstance == null) {
                    mInstance = new TrackOfflineModel(context);
                }
            }
        }
        return mInstance;
    }


    /**
     * 本地保存回看记录
     */
    public void addTrackOffineToDB(String mId, int currTime, String videoType, String contId, String platform
            , String cMid, String nodeId, String source, String contName
            , String imgUrl, String epiTag, int totalTime) {
        try {
            //用户登录时不保存到本地
            if (ApplicationContext.getAuthUserBean() != null
                    && !TextUtils.isEmpty(ApplicationContext.getAuthUserBean().userId)) {
                return;
            }
            TrackOfflineDBBean bean = new TrackOfflineDBBean();
            // Without cMid, the row stores mId as its MId. With cMid, the two ids trade places, so
            // cMid goes to MId, mId goes to CMid, and nodeId is stored too.
            if (TextUtils.isEmpty(cMid)) {
                bean.setMId(mId);
            } else {
                bean.setMId(cMid);
                bean.setCMid(mId);
                bean.setNodeId(nodeId);
            }
            bean.setContId(contId);
            // Integer division by 1000 drops the remainder, so currTime 65432 is stored as "65".
            bean.setCurrTime("" + currTime / 1000);
            bean.setTotalTime(totalTime / 1000 + "");
            bean.setPlatform(platform);
            bean.setSource("mobile");
            bean.setContName(contName);
            bean.setImgUrl(imgUrl);
            // Zero-padded yyyy-MM-dd HH:mm:ss text sorts in time order, so ordering the queries by
            // CreateTime is chronological.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            bean.setCreateTime(formatter.format(new Date()));
            bean.setVideoType(videoType);
            bean.setProgramType(epiTag);
            TrackOfflineDBBean uniqueBean = null;
            // Looks up an existing row first, so each content id, or each node id for entries with
            // a cMid, keeps one row that is overwritten rather than duplicated.
            if (TextUtils.isEmpty(cMid)) {//非联播台
                uniqueBean = queryTrackOfflineFromDB(false, contId, "");
                if (uniqueBean != null) {//存在,替换 更新
                    updataTrackOfflineData(bean, false, contId, "");
                } else {
                    insertTrackOfflineData(bean);
                }
            } else {//联播台
                // nodeId is passed as the cmid argument because the lookup compares that argument
                // with the stored NodeId.
                uniqueBean = queryTrackOfflineFromDB(true, "", nodeId);
                if (uniqueBean != null) {
                    updataTrackOfflineData(bean, true, "", nodeId);
                } else {
                    insertTrackOfflineData(bean);
                }
            }
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
    }

    /**
     * 删除全部本地回看记录
     */
    public void deleteAllTrackOffineFromDB() {
        try {
            deleteTrackOfflineDataAll();
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
    }

    /**
     * 删除本地回看记录
     *
     * @param contId
     */
    public void deleteTrackOffineFromDB(String contId) {
        try {
            // Every row with this content id is deleted, not only the first one found.
            List<TrackOfflineDBBean> beanList = queryTrackOfflineDataAll();
            if (beanList == null || beanList.isEmpty()) return;
            for (TrackOfflineDBBean bean : beanList) {
                if (bean == null) continue;
                if (TextUtils.equals(contId, bean.getContId())) {
                    deleteTrackOfflineData(bean);
                }
            }
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
    }

    /**
     * 查询本地回看记录总数
     *
     * @return int
     */
    public int queryTrackOfflineDBTotalCount() {
        int totalCount = 0;
        try {
            // Counts by loading every row, so the cost grows with the size of the table.
            List<TrackOfflineDBBean> beanList = queryTrackOfflineDataAll();
            if (beanList == null || beanList.isEmpty()) return totalCount;
            totalCount = beanList.size();
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
        return totalCount;
    }

    /**
     * 分页查询本地回看记录
     */
    public List<TrackOfflineDBBean> queryPagingTrackOfflineFromDB(int pageIndex, int pageSize) {
        // Returns an empty list, not null, when the query finds nothing or throws.
        List<TrackOfflineDBBean> beanList = null;
        try {
            beanList = new ArrayList<>();
            List<TrackOfflineDBBean> tempBeanList = queryTrackOfflineDataByPage(pageIndex, pageSize);
            if (tempBeanList != null && !tempBeanList.isEmpty()) {
                beanList.addAll(tempBeanList);
            }
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
        return beanList;
    }

    /**
     * 回看记录 同步到服务器
     */
    public void syncServer(BaseObjectListener listener) {
        try {
            // Oldest first, so records upload in the order they were made.
            List<TrackOfflineDBBean> beanList = queryOrderAscTrackOfflineDataAll();
            // This checks only that an auth user bean exists, not its userId as addTrackOffineToDB
            // does.
            if (ApplicationContext.getAuthUserBean() == null) {
                return;
            }
            if (beanList == null || beanList.isEmpty()) {
                return;
            }
            List<TrackOfflineBean> listParams = new ArrayList<>();
            for (TrackOfflineDBBean bean : beanList) {
                if (bean == null) continue;
                // addTrackOffineToDB does not set play type, ip, hwId or episode, so those values
                // come from whatever the stored row holds.
                TrackOfflineBean params = new TrackOfflineBean(bean.getContId(),
                        bean.getMId(),
                        bean.getTotalTime(),
                        bean.getCurrTime(),
                        bean.getPlatform(),
                        bean.getPlayType(),
                        bean.getIp(),
                        bean.getHwId(),
                        bean.getContName(),
                        bean.getNodeId(),
                        bean.getSource(),
                        bean.getCMid(),
                        bean.getEpisode()
                );
                // Every uploaded record is marked with the source type ONDEMAND.
                params.setSourceType("ONDEMAND");
                listParams.add(params);
            }
            if (listParams.isEmpty()) return;
            NetworkManager networkManager = RetrofitNetworkManager.getInstance(ApplicationContext.application);
            String strParams = new Gson().toJson(listParams);
            // The JSON array of all converted records is handed over as one body for a single
            // upload.
            TrackOfflineObject trackOfflineObject = new TrackOfflineObject(networkManager, strParams);
            if (listener != null) trackOfflineObject.setListener(listener);
            trackOfflineObject.refresh();
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
    }


}
