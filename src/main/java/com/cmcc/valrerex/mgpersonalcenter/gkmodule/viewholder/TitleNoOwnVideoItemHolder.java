/*
 * Holds a fixed placeholder row that is used exactly as inflated: setData changes nothing, and
 * clicks are only passed to UEMAgent.
 */
package com.cmcc.valrerex.mgpersonalcenter.gkmodule.viewholder;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.cmcc.valrerex.mgpersonalcenter.gkmodule.interactors.Item;
import com.zendarel.uem.amberio.UEMAgent;

public class TitleNoOwnVideoItemHolder extends ItemViewHolder {
    TextView my_title_guest_dynamics;

    public TitleNoOwnVideoItemHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void setData(Item data) {

    }

    @Override
    public void onClick(View v) {
        UEMAgent.onClick(v);
    }
}
