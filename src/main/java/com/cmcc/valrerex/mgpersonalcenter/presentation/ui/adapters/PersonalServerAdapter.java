/*
 * Shows the personal center's service entries in a list, one PersonalServerHolder per row, each
 * with a label and an icon taken from a PersonalServerListBean. The list is held by reference and
 * edited in place by remove and insert, each of which triggers a redraw.
 */
package com.cmcc.valrerex.mgpersonalcenter.presentation.ui.adapters;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cmcc.valrerex.mgpersonalcenter.R;
import com.cmcc.valrerex.mgpersonalcenter.domain.model.PersonalServerListBean;
import com.cmcc.valrerex.mgpersonalcenter.presentation.ui.viewholder.PersonalServerHolder;

import java.util.List;

public class PersonalServerAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    public List<PersonalServerListBean> mPersonalServerList;
    Context mContext;

    public PersonalServerAdapter(Context context,
                                 List<PersonalServerListBean> personalServerList) {
        super();
        this.mInflater = LayoutInflater.from(context);
        this.mPersonalServerList = personalServerList;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return mPersonalServerList.size();
    }

    @Override
    public PersonalServerListBean getItem(int position) {
        return mPersonalServerList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        PersonalServerHolder holder;
        // Reuses the holder kept in a recycled view's tag, and inflates a new view only when none
        // is passed in.
        if (view == null) {
            view = mInflater.inflate(R.layout.item_personal_server, null);
            holder = new PersonalServerHolder(view);
            view.setTag(holder);
        } else {
            holder = (PersonalServerHolder) view.getTag();
        }
        // A position equal to the list size gets a fixed entry: a fixed label and the game icon
        // drawable, loaded through a res scheme URI whose path is the drawable's resource id.
        if (position == mPersonalServerList.size()) {
            holder.mPersonalServerDetail.setText("快游");
            Uri uri = new Uri.Builder().scheme("res")
                    .path(String.valueOf(R.drawable.game_icon))
                    .build();
            holder.mPersonalServerIcon.setImageURI(uri);
            return view;
        } else if (mPersonalServerList.isEmpty()
                || mPersonalServerList.size() <= position) {
            // Any other position beyond the list returns null instead of a view.
            return null;
        }
        PersonalServerListBean personalServerListBean = mPersonalServerList.get(position);
        holder.mPersonalServerDetail.setText(personalServerListBean
                .getmServerIconDetail());
        holder.mPersonalServerIcon.setImageURI(personalServerListBean
                .getmServerIconId());
        // The holder also receives the bean's jump type on each bind.
        holder.setmSignJumpType(personalServerListBean.getmSignJumpType());
        return view;
    }

    /**
     * remove and insert change the list in place, so the caller's list changes as well. The index
     * must be in range, as List requires.
     */
    public void remove(int index) {
        mPersonalServerList.remove(index);
        notifyDataSetChanged();
    }

    public void insert(int index, PersonalServerListBean item) {
        mPersonalServerList.add(index, item);
        notifyDataSetChanged();
    }
}
