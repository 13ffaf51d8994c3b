package com.cmcc.union.miguworldcupsdk.view;

public interface IWorldCupBaseView {

    public void setSmallPlayerContent();
    public void hideAd();
    public void movePlayerToNewContent(int position);
    public void setScrollable(boolean scrollable);
    public void resizeLayout(boolean isShowTbBackGround, boolean isSmallScreen);
    public void initScrollViewPosition(boolean isShowTbBackGround);
    public void updateStatusToolBar(String name, float alpha);
    public void showOrHideBottomInputViewPraiseBtn(boolean ifShowAllBottomView);
    public void showOrHideBottomInputView(boolean ifShowAllBottomView) ;

    public void showOrHideCopyRight(boolean show);
    public void showOrHidePlayTimes(boolean show);
    public void showOrHideCopyRightView(boolean show) ;
    public void updatePlayNum(String playNum) ;

}
