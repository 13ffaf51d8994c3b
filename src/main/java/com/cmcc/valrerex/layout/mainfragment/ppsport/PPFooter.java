/*
 * Footer view for the refresh layout: a horizontal, centred row holding one text view set to a
 * single space. All pull and finish callbacks are empty, so pulling up shows this row without any
 * animation or change of state.
 */
package com.cmcc.valrerex.layout.mainfragment.ppsport;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lcodecore.disabletkrefreshlayout.tkrefreshlayout.IBottomView;

public class PPFooter extends LinearLayout implements IBottomView {
    private ImageView spinningWheel;

    private TextView hintText;

    private RotateAnimation rotateAnimation;

    public PPFooter(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        hintText = new TextView(context);
        hintText.setText(" ");
        addView(hintText);
    }
    @Override
    public View getView() {
        // Returns itself, so this LinearLayout is the view the refresh layout shows as its footer.
        return this;
    }

    @Override
    public void startAnim(float maxHeadHeight, float finalDragging) {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void reset() {

    }

    @Override
    public void onPullReleasing(float fraction, float maxHeadHeight, float finalDragging) {

    }

    @Override
    public void onPullingUp(float fraction, float maxHeadHeight, float finalDragging) {

    }
}
