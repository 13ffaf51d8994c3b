/*
 * Fetches the active user's mobile-data usage and the data packages on offer, then hands them to
 * the view on the main thread. run reads the phone number and starts a FlowDataObject request with
 * this object as its listener. The reply arrives in dataObjectChanged or dataObjectFailed.
 * dataObjectChanged parses the JSON into a FlowInfoBean and fills the shared FlowInfoModel and
 * package list, but only for carrier type 1. It then posts a single onFlowViewBack call with those
 * results and an optional list of usage classes.
 */
package com.cmcc.valrerex.mgpersonalcenter.domain.interactors.impl;

import android.content.Context;
import android.text.TextUtils;

import com.cmcc.valrerex.foundation.clean.domain.executor.Executor;
import com.cmcc.valrerex.foundation.clean.domain.executor.MainThread;
import com.cmcc.valrerex.foundation.clean.domain.interactors.base.AbstractInteractor;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.bean.FlowInfoBean;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.InitFlowViewInteractor;
import com.cmcc.valrerex.mgpersonalcenter.domain.model.FlowEnBuyModel;
import com.cmcc.valrerex.mgpersonalcenter.domain.model.FlowInfoModel;
import com.cmcc.valrerex.mgpersonalcenter.domain.object.FlowDataObject;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class InitFlowViewInteractorImpl extends AbstractInteractor implements
        InitFlowViewInteractor {


  private InitFlowViewInteractor.Callback mCallback;
  /**
   * One model instance is reused for every result. The usage fields are filled only when the
   * operator type is 1; otherwise only the operator type changes.
   */
  private FlowInfoModel mFlowInfoModel = new FlowInfoModel();
  /**
   * Holds the packages offered for purchase. getFlowEnBuy appends to this list, and the same list
   * instance is passed to the callback.
   */
  private List<FlowEnBuyModel> mFlowEnBuyList = new ArrayList<>();
  private NetworkManager mNetworkManager;

  public InitFlowViewInteractorImpl(Executor threadExecutor,
      MainThread mainThread,
      Callback callback,
      Context context,
      NetworkManager manager
  ) {
    super(threadExecutor, mainThread);
    mNetworkManager = manager;
    mCallback = callback;
    mContext = context;
  }

  private Context mContext;

  private String mPhoneNum;

  @Override
  public void run() {
    // The phone number comes from the active account. A null mobile becomes an empty string, so
    // neither FlowDataObject nor setmPhoneNum receives null.
    mPhoneNum = UserService.getInstance(mContext).getActiveAccountInfo().getMobile();
    if (mPhoneNum == null) {
      mPhoneNum = "";
    }
    FlowDataObject flowDataObject = new FlowDataObject(mNetworkManager, mPhoneNum);
    // The listener is registered before refresh, so the outcome arrives in dataObjectChanged or
    // dataObjectFailed.
    flowDataObject.setListener(this);
    flowDataObject.refresh();

  }

  @Override
  public void dataObjectChanged(BaseObject dataObject, int status) {
    // The payload's string form is parsed with Gson. The bean may be null: getOperatorType turns
    // that into 0, and the posted runnable then passes a null class list.
    final FlowInfoBean flowInfoBean = new Gson().fromJson(dataObject.getData().toString(),
        FlowInfoBean.class);
    mFlowInfoModel.setmOperatorType(getOperatorType(flowInfoBean));

    // Usage figures and packages are read only for carrier "cm" (type 1). For any other carrier
    // the callback still fires, carrying whatever the model and package list already held.
    if (mFlowInfoModel.getmOperatorType() == 1) {
      getFlowInfo(flowInfoBean);
      getFlowEnBuy(flowInfoBean);
    }
    // The result is delivered on the main thread. The class list is built only when body,
    // flowdimension and flowclasslist are all present; otherwise null is passed.
    this.mMainThread.post(new Runnable() {
      @Override
      public void run() {
        if (flowInfoBean == null){
          mCallback.onFlowViewBack(mFlowInfoModel, mFlowEnBuyList, null);
        }else {
          if (flowInfoBean.getBody() == null|| flowInfoBean.getBody().getFlowdimension() == null ||
              flowInfoBean.getBody().getFlowdimension().getFlowclasslist() == null){
            mCallback.onFlowViewBack(mFlowInfoModel, mFlowEnBuyList, null);
          }else {
            List<FlowInfoBean.BodyBean.FlowdimensionBean.FlowclasslistBean> flowclasslistBeanList = transformTcListToFlow(flowInfoBean);
            mCallback.onFlowViewBack(mFlowInfoModel, mFlowEnBuyList, flowclasslistBeanList);
          }
        }


      }
    });
  }

  /**
   * Returns the bean's own flowclasslist with extra entries appended, so the bean is changed in
   * place. Each tcitem of each tclist entry becomes one class named tcname followed by tcitemname,
   * carrying the item's total and used values. For example, a tclist entry named "A" with items
   * "x" and "y" adds the classes "Ax" and "Ay". A tclist entry with a null or empty tcitem list
   * adds nothing.
   */
  private List<FlowInfoBean.BodyBean.FlowdimensionBean.FlowclasslistBean> transformTcListToFlow(FlowInfoBean flowInfoBean) {
    List<FlowInfoBean.BodyBean.FlowdimensionBean.FlowclasslistBean> flowclasslistBeanList  = flowInfoBean.getBody()
        .getFlowdimension().getFlowclasslist();
    if (flowInfoBean.getBody().getFlowdimension().getTclist() != null
        && flowInfoBean.getBody().getFlowdimension().getTclist().size() != 0){
      for (int i = 0 ; i < flowInfoBean.getBody().getFlowdimension().getTclist().size() ; i ++ ){

        if (flowInfoBean.getBody().getFlowdimension().getTclist().get(i).getTcitem() != null
            && flowInfoBean.getBody().getFlowdimension().getTclist().get(i).getTcitem().size() != 0){
          for (int j = 0 ; j < flowInfoBean.getBody().getFlowdimension().getTclist().get(i).getTcitem().size() ; j ++ ){
            FlowInfoBean.BodyBean.FlowdimensionBean.TclistBean.TcitemBean tcItemBean =
                flowInfoBean.getBody().getFlowdimension().getTclist().get(i).getTcitem().get(j);
            FlowInfoBean.BodyBean.FlowdimensionBean.FlowclasslistBean flowclasslistBean = new FlowInfoBean.BodyBean.FlowdimensionBean.FlowclasslistBean();
            flowclasslistBean.setClassname(flowInfoBean.getBody().getFlowdimension().getTclist().get(i).getTcname()
                + tcItemBean.getTcitemname());
            flowclasslistBean.setClasstotalflow(tcItemBean.getTcitemtotal());
            flowclasslistBean.setClassused(tcItemBean.getTcitemused());
            flowclasslistBeanList.add(flowclasslistBean);
          }
        }
      }
    }
    return flowclasslistBeanList;
  }

  @Override
  public void dataObjectFailed(BaseObject dataObject, int status, JSONObject errorResponse) {
    // On failure the operator type is reset to 0 and the class list is null. The view therefore
    // gets the same shape of result as for a carrier other than "cm".
    mFlowInfoModel.setmOperatorType(0);
    this.mMainThread.post(new Runnable() {
      @Override
      public void run() {
        mCallback.onFlowViewBack(mFlowInfoModel, mFlowEnBuyList, null);
      }
    });
  }

  /**
   * A missing bean, body or province info gives 0. The carrier string must equal "cm" exactly to
   * give 1.
   */
  private int getOperatorType(FlowInfoBean flowInfoBean) {
    if (flowInfoBean == null || flowInfoBean.getBody() == null
        || flowInfoBean.getBody().getPrivinceinfo() == null) {
      return 0;
    }
    return (flowInfoBean.getBody().getPrivinceinfo().getCarrier() != null && "cm"
        .equals(flowInfoBean.getBody().getPrivinceinfo().getCarrier())) ? 1 : 0;
  }

  /**
   * Any exception here marks the query as failed; causes include a null body or flowdimension and
   * a null or non-numeric string. Setters that ran before the exception keep their new values, so
   * for example the phone number is stored even when the parse fails.
   */
  private void getFlowInfo(FlowInfoBean flowInfoBean) {
    try {
      mFlowInfoModel.setmPhoneNum(mPhoneNum);
      mFlowInfoModel
          .setmTotalFlow(Float
              .parseFloat(flowInfoBean.getBody().getFlowdimension().getTotalflow()));
      mFlowInfoModel
          .setmUseFlow(Float.parseFloat(flowInfoBean.getBody().getFlowdimension().getUsedflow()));
      mFlowInfoModel.setmExceedflow(Float.parseFloat(flowInfoBean.getBody().getFlowdimension().getExceedflow()));

      if (TextUtils.isEmpty(flowInfoBean.getBody().getFlowdimension().getUsedflow())) {
        mFlowInfoModel.setmFlowQuerySuccess(false);
      } else {
        mFlowInfoModel.setmFlowQuerySuccess(true);
      }
    } catch (Exception e) {
      mFlowInfoModel.setmFlowQuerySuccess(false);
    }
  }

  /**
   * Builds one FlowEnBuyModel per canorderlist tclist entry, with the total parsed as a double. An
   * exception stops the loop, and the entries added before it stay in the list.
   */
  private void getFlowEnBuy(FlowInfoBean flowInfoBean) {
    try {
      for (int i = 0; i < flowInfoBean.getBody().getCanorderlist().getTclist().size(); i++) {
        FlowEnBuyModel flowEnBuyModel = new FlowEnBuyModel();
        flowEnBuyModel
            .setmBuyTctotalflow(Double.parseDouble(
                flowInfoBean.getBody()
                    .getCanorderlist().getTclist()
                    .get(i).getTctotalflow()));
        flowEnBuyModel
            .setmTcDetail(flowInfoBean.getBody().getCanorderlist()
                .getTclist().get(i).getTcdetail());
        flowEnBuyModel
            .setmTcIntro(flowInfoBean.getBody().getCanorderlist()
                .getTclist().get(i).getTcintro());
        flowEnBuyModel
            .setmTcName(flowInfoBean.getBody().getCanorderlist()
                .getTclist().get(i).getTcname());
        mFlowEnBuyList.add(flowEnBuyModel);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
