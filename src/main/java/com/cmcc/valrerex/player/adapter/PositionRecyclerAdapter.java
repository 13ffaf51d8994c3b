/*
 * Offers the three danmaku position choices, rolling, top and bottom, as icon-and-label rows and
 * reports taps through QueryPlaceListen. The constructor builds the fixed entries with place codes
 * 0, 1 and 2 and selects the one whose drawable matches the resource passed in. Binding draws each
 * row's icon in its selected or plain variant and colors its label. A tap sends the entry's place
 * code, its plain drawable and the adapter position to the listener, which decides what happens
 * next.
 */
package com.cmcc.valrerex.player.adapter;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.BaseRecyclerAdapter;
import com.cmcc.valrerex.player.R;
import com.cmcc.valrerex.player.bean.PositionSettingBean;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.ArrayList;
import java.util.List;

public class PositionRecyclerAdapter extends BaseRecyclerAdapter<PositionSettingBean> {

    private QueryPlaceListen queryPlaceListen;

    /**
     * drawableRes is compared with the three plain position drawables; any other value leaves all
     * three entries unselected.
     */
    public PositionRecyclerAdapter(Context context, @DrawableRes int drawableRes) {
        super(context);
        List<PositionSettingBean> beans = new ArrayList<>();
        PositionSettingBean fullBean = new PositionSettingBean();
        PositionSettingBean upBean = new PositionSettingBean();
        PositionSettingBean downBean = new PositionSettingBean();
        fullBean.setPosition(0);
        upBean.setPosition(1);
        downBean.setPosition(2);
        fullBean.setDrawable(R.drawable.danmaku_postion_full);
        fullBean.setType(context.getString(R.string.mgplayer_roll));
        if(drawableRes == R.drawable.danmaku_postion_full){
            fullBean.setSelect(true);
        }else{
            fullBean.setSelect(false);
        }

        upBean.setDrawable(R.drawable.danmaku_postion_up);
        upBean.setType(context.getString(R.string.mgplayer_top));

        if(drawableRes == R.drawable.danmaku_postion_up){
            upBean.setSelect(true);
        }else{
            upBean.setSelect(false);
        }

        downBean.setDrawable(R.drawable.danmaku_postion_down);
        downBean.setType(context.getString(R.string.mgplayer_bottom));

        if(drawableRes == R.drawable.danmaku_postion_down){
            downBean.setSelect(true);
        }else{
            downBean.setSelect(false);
        }
        beans.add(fullBean);
        beans.add(upBean);
        beans.add(downBean);
        // The entries are appended to the inherited dataList in place order: rolling, top, bottom.
        dataList.addAll(beans);
    }

    @Override
    public void onBindHoder(RecyclerView.ViewHolder holder, final PositionSettingBean positionSettingBean, final int position) {
        if(positionSettingBean == null||holder==null){
            return;
        }
        final int drawableRes = positionSettingBean.getDrawable();

        PositionViewHolder positionViewHolder = (PositionViewHolder) holder;
        // This background is replaced below for place codes 0 to 2; it stays only for an entry
        // with another place code.
        positionViewHolder.positionView.setBackground(context.getResources().getDrawable(drawableRes));
        positionViewHolder.mTextView.setText(positionSettingBean.getType()==null?"":positionSettingBean.getType());
        if(positionSettingBean.isSelect()) {
            positionViewHolder.mTextView.setTextColor(ContextCompat.getColor(context, R.color.color_199CDF));
        }else{
            positionViewHolder.mTextView.setTextColor(ContextCompat.getColor(context, R.color.color_ffffff));
        }
        // 0: 滚动, 1: 顶部, 2: 底部
        if(positionSettingBean.getPosition() == 0){
            positionViewHolder.positionView.setBackground(ContextCompat.getDrawable(context,positionSettingBean.isSelect()?R.drawable.danmaku_postion_full_clicked:R.drawable.danmaku_postion_full));
        }else if(positionSettingBean.getPosition() == 1){
            positionViewHolder.positionView.setBackground(ContextCompat.getDrawable(context,positionSettingBean.isSelect()?R.drawable.danmaku_postion_up_click:R.drawable.danmaku_postion_up));
        }else if(positionSettingBean.getPosition() == 2){
            positionViewHolder.positionView.setBackground(ContextCompat.getDrawable(context,positionSettingBean.isSelect()?R.drawable.danmaku_postion_down_clicked:R.drawable.danmaku_postion_down));
        }
        // A new listener is set on every bind, capturing this row's bean and position, so a
        // recycled view reports the entry it now shows; the listener field is read at tap time, so
        // setQueryPlaceListen may be called after binding.
        positionViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
                if(queryPlaceListen!=null){
                    // The drawable passed is the entry's plain drawable from the constructor, not
                    // the clicked variant shown on screen.
                    queryPlaceListen.queryPlace(positionSettingBean.getPosition(),positionSettingBean.getDrawable(),position);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.danmaku_position_item, null);
        return new PositionViewHolder(inflate);
    }

    public class PositionViewHolder extends BaseViewHolder{

        private ImageView positionView;
        private TextView mTextView;
        public PositionViewHolder(View itemView) {
            super(itemView);
            positionView = (ImageView) obtainView(R.id.iv_position);
            mTextView = (TextView) obtainView(R.id.text_type);
        }
    }

    /**
     * place is 0 for rolling, 1 for top and 2 for bottom; drawableRes is that place's plain icon;
     * position is the adapter position.
     */
    public interface QueryPlaceListen{
        void queryPlace(int place,int drawableRes,int position);
    }

    public void setQueryPlaceListen(QueryPlaceListen queryPlaceListen) {
        this.queryPlaceListen = queryPlaceListen;
    }
}
