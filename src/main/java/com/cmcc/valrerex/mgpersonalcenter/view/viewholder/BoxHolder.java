/*
 * Styles a divider view from a HomeItem: ButterKnife binds the divider TextView at construction,
 * then setBoxLinear sets its colour and height.
 */
package com.cmcc.valrerex.mgpersonalcenter.view.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cmcc.valrerex.mgpersonalcenter.R;
import com.cmcc.valrerex.mgpersonalcenter.model.HomeItem;

/**
 * 区域分割线
 */

public class BoxHolder {

    @BindView(R.id.box_linear_id)
    public TextView mBoxText;

    public BoxHolder(View view){
        ButterKnife.bind(this,view);
    }

    /**
     * Changes the height on the view's existing layout params and assigns them back, so the new
     * height takes effect on the next layout.
     */
    public void setBoxLinear(HomeItem homeItem){
        mBoxText.setBackgroundColor(homeItem.getBoxColor());
        ViewGroup.LayoutParams layoutParams = mBoxText.getLayoutParams();
        layoutParams.height = homeItem.getHeigth();
        mBoxText.setLayoutParams(layoutParams);
    }

}
