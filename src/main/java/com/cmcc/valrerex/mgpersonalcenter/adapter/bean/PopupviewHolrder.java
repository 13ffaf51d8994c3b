/*
 * Caches the label and icon views of one popup row so popupAdapter can reuse them.
 */
package com.cmcc.valrerex.mgpersonalcenter.adapter.bean;

import android.widget.ImageView;
import android.widget.TextView;

class PopupviewHolrder {

    TextView textView;
    ImageView imageView;

}
