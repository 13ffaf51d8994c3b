/*
 * Forwards each IWorldCupBaseView call to the view wrapped at construction, with the same
 * arguments and nothing added. The one exception is hideAd, which does nothing here, so the
 * wrapped view's hideAd is never reached through this proxy. Callers can therefore hold the proxy
 * in place of the view and get the same behaviour for every other method.
 */
package com.cmcc.union.miguworldcupsdk.view.impl;

import com.cmcc.union.miguworldcupsdk.view.IWorldCupBaseView;

public class WorldCupViewProxy implements IWorldCupBaseView {

    /**
     * Set once in the constructor and never replaced. A null argument fails only when one of the
     * forwarding methods is called.
     */
    private IWorldCupBaseView mIWorldCupBaseView;

    public WorldCupViewProxy(IWorldCupBaseView iWorldCupBaseView) {
        this.mIWorldCupBaseView = iWorldCupBaseView;
    }

    @Override
    public void setSmallPlayerContent() {
        mIWorldCupBaseView.setSmallPlayerContent();
    }

    @Override
    public void hideAd() {

    }

    @Override
    public void resizeLayout(boolean visible, boolean isPortrait) {
        mIWorldCupBaseView.resizeLayout(visible, isPortrait);
    }

    @Override
    public void updateStatusToolBar(String title, float alpha) {
        mIWorldCupBaseView.updateStatusToolBar(title, alpha);
    }

    @Override
    public void movePlayerToNewContent(int position) {
        mIWorldCupBaseView.movePlayerToNewContent(position);
    }

    @Override
    public void initScrollViewPosition(boolean isScrollTop) {
        mIWorldCupBaseView.initScrollViewPosition(isScrollTop);
    }

    @Override
    public void showOrHideBottomInputView(boolean visible) {
        mIWorldCupBaseView.showOrHideBottomInputView(visible);
    }

    @Override
    public void showOrHideBottomInputViewPraiseBtn(boolean visible) {
        mIWorldCupBaseView.showOrHideBottomInputViewPraiseBtn(visible);
    }

    @Override
    public void showOrHideCopyRightView(boolean visible) {
        mIWorldCupBaseView.showOrHideCopyRightView(visible);
    }

    @Override
    public void showOrHideCopyRight(boolean visible) {
        mIWorldCupBaseView.showOrHideCopyRight(visible);
    }

    @Override
    public void showOrHidePlayTimes(boolean visible) {
        mIWorldCupBaseView.showOrHidePlayTimes(visible);
    }

    @Override
    public void setScrollable(boolean canScroll) {
        mIWorldCupBaseView.setScrollable(canScroll);
    }

    @Override
    public void updatePlayNum(String num) {
        mIWorldCupBaseView.updatePlayNum(num);
    }
}
