/*
 * Supplies a static load-more footer to the refresh layout. Every pull and animation callback is
 * empty, so the footer never reacts to the drag, and only getView does any work.
 */
package com.cmcc.valrerex.mgpersonalcenter.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.cmcc.valrerex.mgpersonalcenter.R;
import com.lcodecore.tkrefreshlayout.IBottomView;

public class BagMemberFooter extends View implements IBottomView {


    public BagMemberFooter(Context context) {
        this(context, null);
    }

    public BagMemberFooter(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BagMemberFooter(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void startAnim(float maxBottomHeight, float extendHeight) {

    }

    @Override
    public void onPullReleasing(float y, float pullUpY, float maxBottomHeight) {

    }

    @Override
    public void onPullingUp(float fraction, float maxBottomHeight, float bottomHeight) {

    }

    @Override
    public View getView() {

        // Inflates a fresh layout on each call with no parent, so the root's XML layout params are
        // not applied. Callers must keep the returned view rather than call again expecting the
        // same one.
        return LayoutInflater.from(getContext()).inflate(R.layout.item_personal_bag_member_recycler_loadmore ,null);
    }

    @Override
    public void reset() {

    }

    @Override
    public void onFinish() {

    }
}
