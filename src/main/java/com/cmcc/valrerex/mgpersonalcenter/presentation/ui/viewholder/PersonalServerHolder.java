/*
 * Holds the icon and detail views of a personal-service entry, filled by ButterKnife in the
 * constructor. It also stores an ActionBean that callers set and read back.
 */
package com.cmcc.valrerex.mgpersonalcenter.presentation.ui.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.mgpersonalcenter.R2;

public class PersonalServerHolder {
    @BindView(R2.id.personal_server_icon)
    public MGSimpleDraweeView mPersonalServerIcon;

    @BindView(R2.id.personal_server_detail)
    public TextView mPersonalServerDetail;

    /**
     * Action stored for callers; nothing in this class reads it besides the getter.
     */
    private ActionBean mSignJumpType;

    public  ActionBean getmSignJumpType() {
        return mSignJumpType;
    }

    public void setmSignJumpType(ActionBean mSignJumpType) {
        this.mSignJumpType = mSignJumpType;
    }

    public PersonalServerHolder(View v){
        ButterKnife.bind(this, v);
    }
}
