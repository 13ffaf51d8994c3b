/*
 * Feeds a list of strings to a list widget as rows holding a label and an icon, reusing rows
 * through a PopupviewHolrder kept in each view's tag. A row whose string is exactly "1080P(vip)"
 * shows "1080P" with the icon visible; any other string is shown as it is with the icon hidden.
 */
package com.cmcc.valrerex.mgpersonalcenter.adapter.bean;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmcc.valrerex.mgpersonalcenter.R;

import java.util.List;

public class popupAdapter extends BaseAdapter {
    private Context mcontent;
    private List<String> mdatalist;

    public popupAdapter(Context content, List<String> datalist) {
        this.mcontent = content;
        this.mdatalist = datalist;
    }

    @Override
    public int getCount() {
        // The row count follows the list given to the constructor; a null list throws here.
        return mdatalist.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PopupviewHolrder holrder;
        // A row is inflated only when no recycled view is passed in; its found views go into the
        // tag so later binds skip findViewById.
        if (convertView == null) {
            holrder = new PopupviewHolrder();
            convertView = LayoutInflater.from(mcontent).inflate(R.layout.item_definition_spinner_select, null);
            holrder.textView = (TextView) convertView.findViewById(R.id.item_tv_sharpness);
            holrder.imageView = (ImageView) convertView.findViewById(R.id.iv_popu);
            convertView.setTag(holrder);
        } else {
            holrder = (PopupviewHolrder) convertView.getTag();
        }
        if (TextUtils.equals(mdatalist.get(position), "1080P(vip)")){
            holrder.textView.setText("1080P");
            holrder.imageView.setVisibility(View.VISIBLE);
        }else {
            holrder.textView.setText(mdatalist.get(position));
            holrder.imageView.setVisibility(View.GONE);
        }
        return convertView;
    }
}
