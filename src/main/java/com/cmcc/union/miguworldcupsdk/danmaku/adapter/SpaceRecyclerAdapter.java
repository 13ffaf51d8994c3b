/*
 * Shows three fixed choices for where comments appear: scroll over the full screen, top, or
 * bottom. It marks as selected the one whose number matches the constructor argument. Each choice
 * is a PositionSettingBean carrying its number (0, 1 or 2), its plain icon and its label, and the
 * selected one is drawn with a highlighted icon and colour. A tap only passes the choice to the
 * QueryPlaceListen set by the owner. The adapter does not change any bean's selected flag on a
 * tap, so the shown selection stays as the constructor set it.
 */
package com.cmcc.union.miguworldcupsdk.danmaku.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.BaseRecyclerAdapter;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.player.bean.PositionSettingBean;
import com.cmcc.union.miguworldcupsdk.R;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.ArrayList;
import java.util.List;

public class SpaceRecyclerAdapter extends BaseRecyclerAdapter<PositionSettingBean> {

    /**
     * position picks the selected entry: 1 marks top, and a value outside 0 to 2 leaves all three
     * unselected. The list is built in the order 0, 1, 2, so each bean's number equals its row
     * index.
     */
    public SpaceRecyclerAdapter(Context context, int position) {
        super(context);
        List<PositionSettingBean> positionDataList = new ArrayList<>();
        PositionSettingBean fullBean = new PositionSettingBean();
        PositionSettingBean topBean = new PositionSettingBean();
        PositionSettingBean bottomBean = new PositionSettingBean();
        fullBean.setPosition(0);
        topBean.setPosition(1);
        bottomBean.setPosition(2);
        // The stored drawable is always the unselected icon, and queryPlace passes this icon back
        // whether or not the entry is selected.
        fullBean.setDrawable(R.drawable.danmaku_postion_full);
        fullBean.setType(ApplicationContext.application.getString(R.string.wdcup_scroll));
        fullBean.setSelect(position == 0);

        topBean.setDrawable(R.drawable.danmaku_postion_up);
        topBean.setType(ApplicationContext.application.getString(R.string.wdcup_top));
        topBean.setSelect(1 == position);

        bottomBean.setDrawable(R.drawable.danmaku_postion_down);
        bottomBean.setType(ApplicationContext.application.getString(R.string.wdcup_bottom));
        bottomBean.setSelect(2 == position);
        positionDataList.add(fullBean);
        positionDataList.add(topBean);
        positionDataList.add(bottomBean);
        dataList.addAll(positionDataList);
    }

    @Override
    public void onBindHoder(RecyclerView.ViewHolder holder, final PositionSettingBean data, final int position) {

        if (data == null || holder == null) {
            return;
        }
        final int drawableType = data.getDrawable();
        PositionViewHolder positionViewHolder = (PositionViewHolder) holder;
        // This background comes from the bean's drawable, but the branches below replace it for
        // numbers 0 to 2, which covers every bean built in the constructor.
        positionViewHolder.positionView.setBackground(context.getResources().getDrawable(drawableType));
        positionViewHolder.mTextView.setText(data.getType() == null ? "" : data.getType());
        // Selected entries get colour 199CDF for their label and all others white; for example,
        // with position 2 only the bottom label is coloured.
        positionViewHolder.mTextView.setTextColor(ContextCompat.getColor(context, data.isSelect() ? R.color.color_199CDF : R.color.color_ffffff));
        // Each number has its own icon pair; for example, a selected bottom entry (2) shows
        // danmaku_postion_down_clicked and an unselected one shows danmaku_postion_down.
        if (data.getPosition() == 0) {
            positionViewHolder.positionView.setBackground(ContextCompat.getDrawable(context, data.isSelect() ? R.drawable.danmaku_postion_full_clicked : R.drawable.danmaku_postion_full));
        } else if (data.getPosition() == 1) {
            positionViewHolder.positionView.setBackground(ContextCompat.getDrawable(context, data.isSelect() ? R.drawable.danmaku_postion_up_click : R.drawable.danmaku_postion_up));
        } else if (data.getPosition() == 2) {
            positionViewHolder.positionView.setBackground(ContextCompat.getDrawable(context, data.isSelect() ? R.drawable.danmaku_postion_down_clicked : R.drawable.danmaku_postion_down));
        }
        positionViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
                // Without a listener, a tap is still passed to UEMAgent but has no other effect.
                if (queryPlaceListen != null) {
                    // The arguments are the entry's number, its unselected icon id and the row
                    // index captured at bind time.
                    queryPlaceListen.queryPlace(data.getPosition(), data.getDrawable(), position);
                }
            }
        });

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.danmaku_position_item, null);
        return new PositionViewHolder(view);
    }

    public class PositionViewHolder extends BaseViewHolder {

        private ImageView positionView;
        private TextView mTextView;

        public PositionViewHolder(View view) {
            super(view);
            positionView = (ImageView) obtainView(R.id.iv_position);
            mTextView = (TextView) obtainView(R.id.text_type);
        }
    }

    private QueryPlaceListen queryPlaceListen;

    public void setQueryPlaceListen(QueryPlaceListen queryPlaceListen) {
        this.queryPlaceListen = queryPlaceListen;
    }

    public interface QueryPlaceListen {
        void queryPlace(int position, int drawable, int adapterPosition);
    }
}
