/*
 * Holds the four views of a personal video row, which ButterKnife finds in the given view, plus a
 * content id that the caller sets and reads back.
 */
package com.cmcc.valrerex.mgpersonalcenter.gkmodule.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.mgpersonalcenter.R;

public class GGuestPersonalHolder {

    @BindView(R.id.g_guest_personal_video_thumb)
    public MGSimpleDraweeView mGGuestPersonalThumb;

    @BindView(R.id.g_guest_personal_video_title)
    public TextView mGGuestPersonalVideoTitle;

    @BindView(R.id.g_guest_personal_video_time)
    public TextView mGGuestPersonalVideoTime;

    @BindView(R.id.g_guest_personal_video_state)
    public TextView mGGuestPersonalVideoState;
    private String mContentId;

    public String getmContentId() {
        return mContentId;
    }

    public void setmContentId(String mContentId) {
        this.mContentId = mContentId;
    }

    public GGuestPersonalHolder(View view) {
        // ButterKnife.bind looks up each @BindView id in view and assigns the result to its field.
        // A missing id throws during this call.
        ButterKnife.bind(this, view);
    }


}
