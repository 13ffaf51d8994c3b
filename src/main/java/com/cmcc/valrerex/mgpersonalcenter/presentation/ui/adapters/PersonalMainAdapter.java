/*
 * Feeds the personal center's main ListView with HomeItem rows of five kinds, each drawn by its
 * own holder class chosen by the item's type value. The presenter fills the list through
 * addNewPersonalItem and swaps single rows through updateRecordInfo, and both trigger a redraw.
 * getItemViewType and getView read the same type value, so a recycled view is handed back only to
 * a row of its own kind. Clicks raised inside tag and normal rows reach this adapter as a
 * ListViewMainClickListener and are passed on to the presenter's view.
 */
package com.cmcc.valrerex.mgpersonalcenter.presentation.ui.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cmcc.valrerex.mgpersonalcenter.R;
import com.cmcc.valrerex.mgpersonalcenter.model.HomeItem;
import com.cmcc.valrerex.mgpersonalcenter.presentation.presenters.PersonalCenterMainPresenter;
import com.cmcc.valrerex.mgpersonalcenter.presentation.ui.listeners.ListViewMainClickListener;
import com.cmcc.valrerex.mgpersonalcenter.view.viewholder.BoxHolder;
import com.cmcc.valrerex.mgpersonalcenter.view.viewholder.MealShowHolder;
import com.cmcc.valrerex.mgpersonalcenter.view.viewholder.NormalShowHolder;
import com.cmcc.valrerex.mgpersonalcenter.view.viewholder.TagHolder;
import com.cmcc.valrerex.mgpersonalcenter.view.viewholder.TalentShowHolder;

import java.util.ArrayList;
import java.util.List;

public class PersonalMainAdapter extends BaseAdapter implements ListViewMainClickListener {
    private Context mContext;
    private List<HomeItem> mPersonalItemList;
    //item type
    private static final int BOX = 0;
    private static final int TAG = 1;
    private static final int MEAL_SHOW = 2;// 2流量包专区
    private static final int TALENT_SHOW = 3;// 达人秀
    /**
     * Five view types cover the values 0 to 4 declared here. Every item's type value must fall in
     * that range, because ListView expects each view type to be below getViewTypeCount.
     */
    private static final int TYPE_MAX_NUM = 5;
    private static final int NORMAL_SHOW = 4;// 普通视图
    /**
     * Presenter view that receives every click this adapter forwards.
     */
    public final PersonalCenterMainPresenter.View mView;

    public PersonalMainAdapter(Context context, PersonalCenterMainPresenter.View view) {
        super();
        mContext = context;
        // Starts with an empty list, so getCount is 0 until addNewPersonalItem installs data.
        mPersonalItemList = new ArrayList<>();
        mView = view;
    }

    @Override
    public int getCount() {
        return mPersonalItemList.size();
    }

    @Override
    public HomeItem getItem(int position) {
        return mPersonalItemList == null ? null : mPersonalItemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_MAX_NUM;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (mPersonalItemList == null) {
            return view;
        }
        final HomeItem item = mPersonalItemList.get(position);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // The branch is picked by the item's type value. A value outside 0 to 4 falls through to
        // default and returns convertView unchanged, which may be null.
        switch (item.getItemType().getValue()) {
            case BOX:
                BoxHolder holder1;
                // A non-null convertView came from a row of the same view type, so its tag already
                // holds a BoxHolder. Otherwise a fresh view is inflated and its holder is stored
                // in the tag for reuse.
                if (view == null) {
                    view = inflater.inflate(R.layout.recyclerview_item_box, null);
                    holder1 = new BoxHolder(view);
                    view.setTag(holder1);
                } else {
                    holder1 = (BoxHolder) view.getTag();
                }
                holder1.setBoxLinear(item);
                break;
            case TAG:
                TagHolder holder2;
                if (view == null) {
                    view = inflater.inflate(R.layout.recyclerview_item_tag, null);
                    // Passing this adapter lets the tag row's clicks come back through the
                    // ListViewMainClickListener methods below.
                    holder2 = new TagHolder(view,this);
                    view.setTag(holder2);
                } else {
                    holder2 = (TagHolder) view.getTag();
                }

                break;
            case MEAL_SHOW:
                MealShowHolder meal;
                if (view == null) {
                    // Meal rows inflate the same layout as talent rows, and only the holder class
                    // differs.
                    view = inflater.inflate(R.layout.view_home_talent, null);
                    meal = new MealShowHolder(mContext, view);
                    view.setTag(meal);
                } else {
                    meal = (MealShowHolder) view.getTag();
                }
                meal.initView(item);
                break;

            case TALENT_SHOW:
                TalentShowHolder talentShowHolder;
                if (view == null) {
                    view = inflater.inflate(R.layout.view_home_talent, null);
                    talentShowHolder = new TalentShowHolder(mContext, view);
                    view.setTag(talentShowHolder);
                } else {
                    talentShowHolder = (TalentShowHolder) view.getTag();
                }
                talentShowHolder.initView(item);
                break;

            case NORMAL_SHOW:
                NormalShowHolder holderNormal;
                if (view == null) {
                    view = inflater.inflate(R.layout.recyclerview_item_layout_normal, null);
                    // The holder gets this adapter as its click listener, and it gets the item's
                    // jump type when it is first created. initView then binds the view and the
                    // item on every call.
                    holderNormal = new NormalShowHolder(mContext, view, this,
                            item.getNormalJumpType());
                    view.setTag(holderNormal);
                } else {
                    holderNormal = (NormalShowHolder) view.getTag();
                }
                holderNormal.initView(view, item);

                break;
            default:
                break;
        }

        return view;
    }

    @Override
    public int getItemViewType(int position) {
        // A position past the end falls back to BaseAdapter's default type 0.
        if (mPersonalItemList != null && position < mPersonalItemList.size()) {
            return mPersonalItemList.get(position).getItemType().getValue();
        }
        return super.getItemViewType(position);
    }

    /**
     * Each click callback is passed straight to the presenter view, and no state is kept here.
     */
    @Override
    public void onClickView(int pos) {
        mView.onClickSignJump(pos);
    }

    @Override
    public void onClickVip() {
        mView.onClickVip();
    }

    @Override
    public void onClickGK() {
        mView.onClickGK();
    }


    /**
     *  初始化数组
     * */
    public void addNewPersonalItem(@NonNull List<HomeItem> personalItemList) {
        // The old list is emptied only when a different list is supplied. Passing the current list
        // again skips the clear, which would otherwise wipe the very data being installed. The new
        // list is kept by reference, so later changes by the caller show up after the next notify.
        if (mPersonalItemList != null && mPersonalItemList != personalItemList){
            mPersonalItemList.clear();
        }
        this.mPersonalItemList = personalItemList;
        notifyDataSetChanged();
    }


    /**
     * Replaces one row and keeps the order. For a list of three items, position 1 is removed and
     * the new item is inserted back at index 1. The size check skips only an empty list, so
     * position must still be below the size.
     */
    public void updateRecordInfo(int position, HomeItem item) {
        if (mPersonalItemList.size() != 0) {
            mPersonalItemList.remove(position);
            mPersonalItemList.add(position,  item);
            notifyDataSetChanged();
        }
    }
}
