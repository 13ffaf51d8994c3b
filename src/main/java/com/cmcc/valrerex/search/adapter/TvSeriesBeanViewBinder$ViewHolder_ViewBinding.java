/*
 * Connects each view field of TvSeriesBeanViewBinder.ViewHolder to the view with its id under a
 * given root view, and later sets those fields back to null. ButterKnife finds this class by the
 * holder's class name plus _ViewBinding when the holder calls ButterKnife.bind, so the constructor
 * runs once for each holder. The field lists in the constructor and in unbind must match the
 * holder's @BindView fields.
 */
package com.cmcc.valrerex.search.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cmcc.valrerex.R;
import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;

public class TvSeriesBeanViewBinder$ViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder being bound. It is non-null from construction until unbind, and unbind uses null
     * to mark the bindings as cleared.
     */
    private TvSeriesBeanViewBinder.ViewHolder target;

    @UiThread
    public TvSeriesBeanViewBinder$ViewHolder_ViewBinding(TvSeriesBeanViewBinder.ViewHolder target,
            View source) {
        this.target = target;

        // findRequiredViewAsType throws an IllegalStateException that names the quoted field when
        // the id is missing under source or the view is not of the stated class. A layout change
        // that drops or retypes one of these views therefore fails here, when the holder is
        // created.
        target.imgMgSd = Utils.findRequiredViewAsType(source, R.id.imgMgSd, "field 'imgMgSd'", MGSimpleDraweeView.class);
        target.titleTxt = Utils.findRequiredViewAsType(source, R.id.titleTxt, "field 'titleTxt'", TextView.class);
        target.publicYearTxt = Utils.findRequiredViewAsType(source, R.id.publicYearTxt, "field 'publicYearTxt'", TextView.class);
        target.directorTxt = Utils.findRequiredViewAsType(source, R.id.directorTxt, "field 'directorTxt'", TextView.class);
        target.actorTxt = Utils.findRequiredViewAsType(source, R.id.actorTxt, "field 'actorTxt'", TextView.class);
        target.contTypeTxt = Utils.findRequiredViewAsType(source, R.id.contTypeTxt, "field 'contTypeTxt'", TextView.class);
        target.typeTxt = Utils.findRequiredViewAsType(source, R.id.typeTxt, "field 'typeTxt'", TextView.class);
        target.lengthTxt = Utils.findRequiredViewAsType(source, R.id.lengthTxt, "field 'lengthTxt'", TextView.class);
        target.timesTxt = Utils.findRequiredViewAsType(source, R.id.timesTxt, "field 'timesTxt'", TextView.class);
        target.dateTxt = Utils.findRequiredViewAsType(source, R.id.dateTxt, "field 'dateTxt'", TextView.class);
        target.firstBtn = Utils.findRequiredViewAsType(source, R.id.firstBtn, "field 'firstBtn'", TextView.class);
        target.secondTxt = Utils.findRequiredViewAsType(source, R.id.secondTxt, "field 'secondTxt'", TextView.class);
        target.thirdTxt = Utils.findRequiredViewAsType(source, R.id.thirdTxt, "field 'thirdTxt'", TextView.class);
        target.forthTxt = Utils.findRequiredViewAsType(source, R.id.forthTxt, "field 'forthTxt'", TextView.class);
        target.fifthTxt = Utils.findRequiredViewAsType(source, R.id.fifthTxt, "field 'fifthTxt'", TextView.class);
        target.sixthTxt = Utils.findRequiredViewAsType(source, R.id.sixthTxt, "field 'sixthTxt'", TextView.class);
        target.seriesLl = Utils.findRequiredViewAsType(source, R.id.seriesLl, "field 'seriesLl'", LinearLayout.class);
        // From here on some field names differ from their ids, such as mTvVIP1 from tv_vip1_ and
        // underlineTop from item_underline_top. The quoted text always names the field, not the
        // id.
        target.mTvVIP1 = Utils.findRequiredViewAsType(source, R.id.tv_vip1_, "field 'mTvVIP1'", TextView.class);
        target.mTvVIP2 = Utils.findRequiredViewAsType(source, R.id.tv_vip2_, "field 'mTvVIP2'", TextView.class);
        target.mTvVIP3 = Utils.findRequiredViewAsType(source, R.id.tv_vip3_, "field 'mTvVIP3'", TextView.class);
        target.mTvVIP4 = Utils.findRequiredViewAsType(source, R.id.tv_vip4_, "field 'mTvVIP4'", TextView.class);
        target.mTvVIP5 = Utils.findRequiredViewAsType(source, R.id.tv_vip5_, "field 'mTvVIP5'", TextView.class);
        target.mTvVIP6 = Utils.findRequiredViewAsType(source, R.id.tv_vip6_, "field 'mTvVIP6'", TextView.class);
        target.fl_first_btn = Utils.findRequiredViewAsType(source, R.id.fl_first_btn, "field 'fl_first_btn'", FrameLayout.class);
        target.fl_sec_btn = Utils.findRequiredViewAsType(source, R.id.fl_sec_btn, "field 'fl_sec_btn'", FrameLayout.class);
        target.fl_third_btn = Utils.findRequiredViewAsType(source, R.id.fl_third_btn, "field 'fl_third_btn'", FrameLayout.class);
        target.fl_forth_btn = Utils.findRequiredViewAsType(source, R.id.fl_forth_btn, "field 'fl_forth_btn'", FrameLayout.class);
        target.fl_fifth_btn = Utils.findRequiredViewAsType(source, R.id.fl_fifth_btn, "field 'fl_fifth_btn'", FrameLayout.class);
        target.fl_sixth_btn = Utils.findRequiredViewAsType(source, R.id.fl_sixth_btn, "field 'fl_sixth_btn'", FrameLayout.class);
        target.underlineTop = Utils.findRequiredViewAsType(source, R.id.item_underline_top, "field 'underlineTop'", ImageView.class);
        target.underlineBottom = Utils.findRequiredViewAsType(source, R.id.item_underline_bottom, "field 'underlineBottom'", ImageView.class);
        target.iv_platform_icon = Utils.findRequiredViewAsType(source, R.id.iv_platform_icon, "field 'iv_platform_icon'", MGSimpleDraweeView.class);
        target.iv_platform_name = Utils.findRequiredViewAsType(source, R.id.iv_platform_name, "field 'iv_platform_name'", TextView.class);
        target.ll_platform = Utils.findRequiredViewAsType(source, R.id.ll_platform, "field 'll_platform'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TvSeriesBeanViewBinder.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so the check above fails on every later call.
        this.target = null;

        // After this the holder's view fields are null, so any bind or click code that later
        // touches them throws a NullPointerException.
        target.imgMgSd = null;
        target.titleTxt = null;
        target.publicYearTxt = null;
        target.directorTxt = null;
        target.actorTxt = null;
        target.contTypeTxt = null;
        target.typeTxt = null;
        target.lengthTxt = null;
        target.timesTxt = null;
        target.dateTxt = null;
        target.firstBtn = null;
        target.secondTxt = null;
        target.thirdTxt = null;
        target.forthTxt = null;
        target.fifthTxt = null;
        target.sixthTxt = null;
        target.seriesLl = null;
        target.mTvVIP1 = null;
        target.mTvVIP2 = null;
        target.mTvVIP3 = null;
        target.mTvVIP4 = null;
        target.mTvVIP5 = null;
        target.mTvVIP6 = null;
        target.fl_first_btn = null;
        target.fl_sec_btn = null;
        target.fl_third_btn = null;
        target.fl_forth_btn = null;
        target.fl_fifth_btn = null;
        target.fl_sixth_btn = null;
        target.underlineTop = null;
        target.underlineBottom = null;
        target.iv_platform_icon = null;
        target.iv_platform_name = null;
        target.ll_platform = null;
    }
}
