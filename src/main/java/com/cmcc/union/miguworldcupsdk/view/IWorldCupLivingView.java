package com.cmcc.union.miguworldcupsdk.view;

import com.cmcc.union.miguworldcupsdk.comp.bean.LiveItemBean;

import java.util.List;

import org.json.JSONObject;

public interface IWorldCupLivingView extends IWorldCupBaseView {

    public void hideOrShowFloatView(boolean isShow);
    public void updateFloat(JSONObject json);
    public void resizeLivingLayout(boolean isShowTbBackGround, boolean isBig, boolean isMutiview);
    public void  setAutoExpondHeight(boolean isMutiview, boolean isShowTbBackGround);
    public void setMutiviewRecyclerView(List<LiveItemBean.DataBean> data);
    public void setLivingStatusLayoutView(int status, JSONObject matchDetailsInfo);

    public void showTaskPopWindow() ;
    public void closeTaskPopWindow() ;

    public String getVideoPid() ;

    public void closeChargeView();

    public void showPresentView() ;
    public void hidePresentView() ;

    public boolean isShowFloatSwitch() ;

    public void showChargeView() ;

    public void updateCopyRightInfo(String copyRight) ;


}
