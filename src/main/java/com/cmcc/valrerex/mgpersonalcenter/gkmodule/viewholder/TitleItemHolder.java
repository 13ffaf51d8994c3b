/*
 * Binds the section heading for a feed; the heading text is 我的动态 for the viewer's own feed and
 * Ta的动态 for someone else's, chosen by the Item's mine flag.
 */
package com.cmcc.valrerex.mgpersonalcenter.gkmodule.viewholder;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.cmcc.valrerex.mgpersonalcenter.R;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.interactors.Item;
import com.zendarel.uem.amberio.UEMAgent;

public class TitleItemHolder extends ItemViewHolder {
    TextView my_title_guest_dynamics;

    public TitleItemHolder(@NonNull View itemView) {
        super(itemView);
        my_title_guest_dynamics = (TextView) itemView.findViewById(R.id.my_title_guest_dynamics);
    }

    @Override
    public void setData(Item data) {
        if (data.getMine()) {
            my_title_guest_dynamics.setText("我的动态");
        } else {
            my_title_guest_dynamics.setText("Ta的动态");
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks are only passed to UEMAgent; the heading has no other action.
        UEMAgent.onClick(v);
    }
}
