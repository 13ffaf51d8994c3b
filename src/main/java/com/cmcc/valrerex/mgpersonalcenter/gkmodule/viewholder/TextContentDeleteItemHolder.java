/*
 * Item holder that shows its layout as inflated: setData leaves the view untouched, and a click
 * only passes the view to UEMAgent.onClick.
 */
package com.cmcc.valrerex.mgpersonalcenter.gkmodule.viewholder;

import android.support.annotation.NonNull;
import android.view.View;

import com.cmcc.valrerex.mgpersonalcenter.gkmodule.interactors.Item;
import com.zendarel.uem.amberio.UEMAgent;

public class TextContentDeleteItemHolder extends ItemViewHolder {

    public TextContentDeleteItemHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void onClick(View v) {
        UEMAgent.onClick(v);
    }

    @Override
    public void setData(Item itemData) {

    }
}
