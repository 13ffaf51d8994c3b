/*
 * Lists plain strings in a popup, one text row per string, with a divider line under every row
 * except the last. onCreateViewHolder inflates the row, and the holder looks up the text and
 * divider views once. onBindHoder sets the text and chooses the divider's visibility from the
 * position.
 */
package com.cmcc.valrerex.mgpersonalcenter.presentation.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.BaseRecyclerAdapter;
import com.cmcc.valrerex.mgpersonalcenter.R;

public class CommonPopRecyclerAdapter extends BaseRecyclerAdapter<String> {

  public CommonPopRecyclerAdapter(Context context) {
    super(context);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view =
        LayoutInflater.from(parent.getContext()).inflate(R.layout.item_common_pop_recycler, null);
    return new ItemBagMemberViewHolder(view);
  }

  @Override
  public void onBindHoder(RecyclerView.ViewHolder holder, String data, int position) {
    // A null holder, or an empty or null string, returns before any view is changed.
    if (holder == null || TextUtils.isEmpty(data)) {
      return;
    }
    ItemBagMemberViewHolder itemBagMemberViewHolder = (ItemBagMemberViewHolder) holder;
    itemBagMemberViewHolder.commonPopItemText.setText(data);
    // With 3 items, position 2 hides the line. The else branch makes it visible again, because a
    // recycled holder may have been the last row before.
    if (position == getItemCount() - 1){
      itemBagMemberViewHolder.commonPopViewLine.setVisibility(View.GONE);
    }else{
      itemBagMemberViewHolder.commonPopViewLine.setVisibility(View.VISIBLE);
    }
  }

  public class ItemBagMemberViewHolder extends BaseViewHolder {
    TextView commonPopItemText;
    View commonPopViewLine;

    public ItemBagMemberViewHolder(View itemView) {
      super(itemView);
      commonPopItemText = (TextView) itemView.findViewById(R.id.common_pop_item_text);
      commonPopViewLine = itemView.findViewById(R.id.view_line);
    }
  }
}
