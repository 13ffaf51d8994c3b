/*
 * Builds the personal-center home screen from a page layout and the group data it points to. run
 * loads the "MIGUC_HOME" MGPage on the main thread. When the page arrives, dataObjectChanged walks
 * its groups and starts one GroupObject request for each relevant section, giving each request an
 * int tag. When each group reply arrives, the status value picks how it is handled: tags 1 and 2
 * fill the service and life lists, MY_HOME_ACTION gives the VIP and GK entries, and NAV_BAR_HOME
 * fills the nav bar. sectionIdByStatus links each service tag to the section id that its reply
 * must match. Every result list is a field that is cleared and refilled, then passed to the
 * callback through the main thread.
 */
package com.cmcc.valrerex.mgpersonalcenter.domain.interactors.impl;

import android.text.TextUtils;
import android.util.Log;

import com.cmcc.valrerex.foundation.clean.domain.executor.Executor;
import com.cmcc.valrerex.foundation.clean.domain.executor.MainThread;
import com.cmcc.valrerex.foundation.clean.domain.interactors.base.AbstractInteractor;
import com.cmcc.valrerex.foundation.clientbiz.ProvinceSerivce;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.util.LogUtil;
import com.cmcc.valrerex.layout.GroupObject;
import com.cmcc.valrerex.layout.MGGroup;
import com.cmcc.valrerex.layout.MGPage;
import com.cmcc.valrerex.layout.MGSection;
import com.cmcc.valrerex.layout.livefragment.bean.PersonalServerBean;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.InitPersonalListInteractor;
import com.cmcc.valrerex.mgpersonalcenter.domain.model.PersonalNavBarListBean;
import com.cmcc.valrerex.mgpersonalcenter.domain.model.PersonalServerListBean;
import com.cmcc.valrerex.mgpersonalcenter.model.HomeItem;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class InitPersonalListInteractorImpl extends AbstractInteractor implements
        InitPersonalListInteractor {

  private InitPersonalListInteractor.Callback mCallback;
  /**
   * Entries from the group tagged 1, filtered by province. The list is refilled on each tag-1
   * reply.
   */
  private List <PersonalServerListBean> mPersonalServerList = new ArrayList <>(16);
  /**
   * Entries from the group tagged 2. They are posted together with the service list.
   */
  private List <PersonalServerListBean> mPersonalLifeList = new ArrayList <>(16);
  private List <PersonalNavBarListBean> mPersonalNavBarList = new ArrayList <>(16);
  private MGPage mgPage;
  private NetworkManager mNetworkManager;
  /**
   * Tag for the next service group request. It is set to 1 for the first service group on a page
   * and to 2 for every later one.
   */
  private int listIndex = 0;
  /**
   * Maps a service tag (a boxed Integer) to the section id found in that group, so the reply
   * handler can pick the matching component. A later service group overwrites key 2.
   */
  HashMap<Object, Object> sectionIdByStatus = new HashMap<>();
  private List <HomeItem> mPersonalItemList;

  /**
   * Fixed tags for action and nav-bar group requests. They differ from 1 and 2, so replies can be
   * told apart from service replies.
   */
  private static final int MY_HOME_ACTION = 520;
  private static final int NAV_BAR_HOME = 521;

  public InitPersonalListInteractorImpl(Executor threadExecutor,
                                        MainThread mainThread,
                                        InitPersonalListInteractor.Callback callback,
                                        NetworkManager networkManager
  ) {
    super(threadExecutor, mainThread);
    mCallback = callback;
    mPersonalItemList = new ArrayList<>();
    mNetworkManager = networkManager;
    listIndex = 0;
  }

  @Override
  public void run() {

    // The page is created and refreshed from the main thread. This instance listens for both the
    // page result and the group results.
    this.mMainThread.post(new Runnable() {
      @Override
      public void run() {
        mgPage = new MGPage(mNetworkManager, "MIGUC_HOME", null);
        mgPage.setListener(InitPersonalListInteractorImpl.this);
        mgPage.refresh();
      }
    });
  }
  /**
   * Returns true only when the section id stored under this tag equals groupId. An empty map gives
   * false. A missing key gives null, and calling equals on it throws; the exception is logged and
   * the method also returns false.
   */
  private boolean checkGroupId(String groupId, int index) {
    if (sectionIdByStatus == null || sectionIdByStatus.isEmpty()) {
      return false;
    }
    try {
      String targetId = (String) sectionIdByStatus.get(index);
      return targetId.equals(groupId);
    } catch (Exception e) {
      LogUtil.e(e.toString());
    }
    return false;
  }
  @Override
  public void dataObjectChanged(BaseObject dataObject, int status) {
    if (dataObject instanceof MGPage) {
      try {

        MGPage pageObject = (MGPage) dataObject;

        // Reset on each page load so that the first service group gets tag 1 again.
        listIndex = 1;
        for (MGGroup group : pageObject.getGroups()) {

          // only the first service section of each group is requested
          boolean serverBackHaveGot = false;
          for (MGSection section : group.getSections()) {
            // Once a group's service section is found, every later section in that group is
            // skipped, including action and nav-bar sections.
            if (serverBackHaveGot){
              continue;
            }
            if (TextUtils.equals(section.getSection().optString("compStyle"), "MY_HOME-SERVICE")
                    || TextUtils.equals(section.getSection().optString("compStyle"), "MY_HOME-SERVICE_NEW")) {
              serverBackHaveGot = true;
              // For example, if service sections are found in groups G1, G2 and G3, key 1 gets
              // G1's section id, then key 2 gets G2's, then key 2 is replaced by G3's. The
              // requests go out tagged 1, 2 and 2.
              sectionIdByStatus.put(listIndex, section.getId());
              GroupObject groupObject = new GroupObject(mNetworkManager, group.getId(), listIndex);
              if (listIndex == 1) {
                listIndex = 2;
              }
              LogUtil.i("listIndex=="+listIndex);
              groupObject.setListener(InitPersonalListInteractorImpl.this);
              groupObject.refresh();
            }
            // Action and nav-bar sections are requested with their fixed tags. Unlike service
            // sections, there is no one-per-group limit for them.
            if (TextUtils.equals(section.getSection().optString("compStyle"), "MY_HOME-ACTION")) {
              GroupObject groupObject = new GroupObject(mNetworkManager, group.getId(), MY_HOME_ACTION);
              groupObject.setListener(InitPersonalListInteractorImpl.this);
              groupObject.refresh();
            }
            if (TextUtils.equals(section.getSection().optString("compStyle"), "NAV_BAR-07")) {
              GroupObject groupObject = new GroupObject(mNetworkManager, group.getId(), NAV_BAR_HOME);
              groupObject.setListener(InitPersonalListInteractorImpl.this);
              groupObject.refresh();
            }
          }
        }
      } catch (Exception e) {
        // A failure while walking the page is only printed, so requests already started still
        // complete.
        e.printStackTrace();
      }
    } else {
      if (dataObject instanceof GroupObject) {
        LogUtil.i("what=="+status);
        // Status is compared with the same values used as GroupObject tags above: 1 for the first
        // service group, 2 for later ones, then the action and nav-bar tags.
        if (status == 1) {
          final PersonalServerBean serverBeans = new Gson()
              .fromJson(dataObject.getData().toString(), PersonalServerBean.class);
          // The list is cleared before it is refilled. Only components whose id matches the
          // section stored under tag 1 contribute, and items whose fitArea fails the province
          // check are dropped.
          mPersonalServerList.clear();
          try {
            for (int i = 0; i < serverBeans.getBody().getComponents().size(); i++) {
              if (checkGroupId(serverBeans.getBody().getComponents().get(i).getId(), status)) {
                for (int j = 0; j < serverBeans.getBody().getComponents().get(i).getData().size();
                    j++) {
                  PersonalServerBean.BodyBean.ComponentsBean.DataBean serverBody = serverBeans
                      .getBody().getComponents().get(i).getData().get(j);
                  if (ProvinceSerivce.newInstance().checkProvenceCode(serverBody.getFitArea())) {
                    PersonalServerListBean personalServerListBean = new PersonalServerListBean();
                    personalServerListBean.setmServerIconDetail(serverBody.getName());
                    // The icon comes from the low-resolution h5pics field. The ActionBean copies
                    // the action's type, url, pageID, frameID and location, so tapping the entry
                    // can route.
                    personalServerListBean.setmServerIconId(serverBody.getH5pics().getLowResolutionH());
                    ActionBean actionBean = new ActionBean();
                    actionBean.params.url = serverBody.getAction().getParams().getUrl();
                    actionBean.params.pageID = serverBody.getAction().getParams().getPageID();
                    actionBean.params.frameID = serverBody.getAction().getParams().getFrameID();
                    actionBean.type = serverBody.getAction().getType();
                    actionBean.params.location = serverBody.getAction().getParams().getLocation();
                    personalServerListBean.setmSignJumpType(actionBean);
                    mPersonalServerList.add(personalServerListBean);
                  }
                }
              }
            }
            // Both lists are posted together, so the view gets the current service and life
            // entries whichever reply arrived last. If an exception occurs mid-loop it is logged
            // and nothing is posted.
            mMainThread.post(new Runnable() {
              @Override
              public void run() {
                mCallback.onPersonalListData(mPersonalServerList, mPersonalLifeList);
              }
            });
          } catch (Exception e) {
            LogUtil.e("GroupObject====" + e.toString());
          }
        } else if (status == MY_HOME_ACTION) {
          PersonalServerBean.BodyBean.ComponentsBean.DataBean vipDataBean = null;
          PersonalServerBean.BodyBean.ComponentsBean.DataBean gkDataBean = null;

          try {
            Log.i("test",dataObject.getData().toString());

            final PersonalServerBean myHomeActionBean = new Gson().fromJson(dataObject.getData().toString(), PersonalServerBean.class);
            // The VIP and GK entries are the first two data items of the first component. If any
            // level is missing or there are fewer than two items, both stay null, and the nulls
            // are still posted so the view can react.
            if(myHomeActionBean!=null&&myHomeActionBean.getBody()!=null&&myHomeActionBean.getBody().getComponents()!=null
                &&!myHomeActionBean.getBody().getComponents().isEmpty()
                &&myHomeActionBean.getBody().getComponents().get(0)!=null
                &&myHomeActionBean.getBody().getComponents().get(0).getData()!=null
                &&!myHomeActionBean.getBody().getComponents().get(0).getData().isEmpty()
                &&myHomeActionBean.getBody().getComponents().get(0).getData().size() >= 2
                &&myHomeActionBean.getBody().getComponents().get(0).getData().get(0) != null
                &&myHomeActionBean.getBody().getComponents().get(0).getData().get(1) != null
                ){
              vipDataBean = myHomeActionBean.getBody().getComponents().get(0).getData().get(0);
              gkDataBean = myHomeActionBean.getBody().getComponents().get(0).getData().get(1);
            }
            final PersonalServerBean.BodyBean.ComponentsBean.DataBean finalVipDataBean = vipDataBean;
            final PersonalServerBean.BodyBean.ComponentsBean.DataBean finalGkDataBean = gkDataBean;
            mMainThread.post(new Runnable() {
              @Override
              public void run() {
              mCallback.showVIPAndGKCommonInfo(finalVipDataBean,finalGkDataBean);
              }
            });
          } catch (Exception e) {
            LogUtil.e(e.toString());
          }
        } else if (status == 2) {
          // Maps items the same way as tag 1, but into the life list, and matches components
          // against the section stored under key 2.
          final PersonalServerBean lifeBeans = new Gson()
              .fromJson(dataObject.getData().toString(), PersonalServerBean.class);
          mPersonalLifeList.clear();
          try {
            for (int i = 0; i < lifeBeans.getBody().getComponents().size(); i++) {
              if (checkGroupId(lifeBeans.getBody().getComponents().get(i).getId(), status)) {
                for (int j = 0; j < lifeBeans.getBody().getComponents().get(i).getData().size();
                    j++) {
                  PersonalServerBean.BodyBean.ComponentsBean.DataBean lifeBody = lifeBeans
                      .getBody().getComponents().get(i).getData().get(j);
                  if (ProvinceSerivce.newInstance().checkProvenceCode(lifeBody.getFitArea())) {
                    PersonalServerListBean personalServerListBean = new PersonalServerListBean();
                    personalServerListBean.setmServerIconDetail(lifeBody.getName());
                    personalServerListBean.setmServerIconId(lifeBody.getH5pics().getLowResolutionH());
                    ActionBean actionBean = new ActionBean();
                    actionBean.params.url = lifeBody.getAction().getParams().getUrl();
                    actionBean.params.pageID = lifeBody.getAction().getParams().getPageID();
                    actionBean.params.frameID = lifeBody.getAction().getParams().getFrameID();
                    actionBean.type = lifeBody.getAction().getType();
                    actionBean.params.location = lifeBody.getAction().getParams().getLocation();
                    personalServerListBean.setmSignJumpType(actionBean);
                    mPersonalLifeList.add(personalServerListBean);
                  }
                }
              }
            }
            mMainThread.post(new Runnable() {
              @Override
              public void run() {
                mCallback.onPersonalListData(mPersonalServerList, mPersonalLifeList);
              }
            });
          } catch (Exception e) {
            LogUtil.e("GroupObject====" + e.toString());
          }
        }else if (status == NAV_BAR_HOME) {
          final PersonalServerBean navBarDatas = new Gson().
              fromJson(dataObject.getData().toString(), PersonalServerBean.class);
          // Nav-bar items come from every component, with no section-id check. Each item's type is
          // read from extraData under "type" and cast to String.
          mPersonalNavBarList.clear();
          try {
            for (int i = 0; i < navBarDatas.getBody().getComponents().size(); i++) {
              for (int j = 0; j < navBarDatas.getBody().getComponents().get(i).getData().size();
                  j++) {
                PersonalServerBean.BodyBean.ComponentsBean.DataBean serverNavBar = navBarDatas
                    .getBody().getComponents().get(i).getData().get(j);
                if (ProvinceSerivce.newInstance().checkProvenceCode(serverNavBar.getFitArea())) {
                  PersonalNavBarListBean personalNavBarListBean = new PersonalNavBarListBean();
                  personalNavBarListBean.setName(serverNavBar.getName());
                  personalNavBarListBean.setTitle(serverNavBar.getTitle());
                  personalNavBarListBean.setSubTitle(serverNavBar.getSubTitle());
                  personalNavBarListBean.setType((String) serverNavBar.getExtraData().get("type"));
                  ActionBean actionBean = new ActionBean();
                  actionBean.params.url = serverNavBar.getAction().getParams().getUrl();
                  actionBean.params.pageID = serverNavBar.getAction().getParams().getPageID();
                  actionBean.params.frameID = serverNavBar.getAction().getParams().getFrameID();
                  actionBean.type = serverNavBar.getAction().getType();
                  actionBean.params.location = serverNavBar.getAction().getParams().getLocation();
                  personalNavBarListBean.setActionBean(actionBean);
                  mPersonalNavBarList.add(personalNavBarListBean);
                }
              }
            }
            // The nav bar is delivered through its own callback, separate from the two service
            // lists.
            mMainThread.post(new Runnable() {
              @Override
              public void run() {
                mCallback.onRefreshNavBarData(mPersonalNavBarList);
              }
            });
          } catch (Exception e) {
            LogUtil.e("GroupObject====" + e.toString());
          }
        }
      }
    }
  }

  @Override
  public void dataObjectFailed(BaseObject dataObject, int status, JSONObject errorResponse) {
    // Only the action request reports failure to the view, passing two nulls. Failed service and
    // nav-bar requests post nothing.
    if(status == MY_HOME_ACTION){
      mMainThread.post(new Runnable() {
        @Override
        public void run() {
          mCallback.showVIPAndGKCommonInfo(null,null);
        }
      });
    }
  }
}
