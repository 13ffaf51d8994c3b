/*
 * Binds rows of membership acquisition methods. For each MemberOpenTypeListBean it shows the name
 * and an icon, and it attaches a debounced click that passes the bean to the listener set through
 * setOnLongLagTypeClickListener. Two specific ids take their icons from local drawables. Every
 * other id loads bean.icon over the network with Glide. convert casts each data item and delegates
 * to bindLongLagType.
 */
package cn.telvebex.gamehall.ui.adapter.vipadapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.telvebex.gamehall.R;
import cn.telvebex.gamehall.model.bean.rsp.vip.MemberOpenTypeListBean;
import cn.telvebex.gamehall.model.listener.NoDoubleNetClickListener;
import cn.telvebex.gamehall.widget.image.RoundImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 会员获取方式
 *
 */
public class MemberOpenTypeLongLagAdapter extends BaseQuickAdapter {

    private Activity                   activity;
    private OnLongLagTypeClickListener listener;

    protected MemberOpenTypeLongLagAdapter() {
        super(0);
    }

    public void setOnLongLagTypeClickListener(OnLongLagTypeClickListener listener) {
        this.listener = listener;
    }


    protected void bindLongLagType(BaseViewHolder holder, final MemberOpenTypeListBean bean) {
        LinearLayout  vipDuiLayout = holder.getView(R.id.vip_dui_layout);
        TextView      nameTv       = holder.getView(R.id.member_type_name);
        RoundImageView        iconImg  = holder.getView(R.id.member_type_icon);
        // A null or empty name becomes blank text, so a reused row never shows stale text.
        String        name         = !TextUtils.isEmpty(bean.name) ? bean.name : "";
        nameTv.setText(name);

        //兑换码和积分兑换使用本地图标
        if (TextUtils.equals(bean.id, "code_open")) {
            // Ids are matched as exact strings. A null id, an unmatched id, or one that differs
            // only in case falls through to the Glide branch.
            iconImg.setImageResource(R.drawable.dui_icon);
        } else if (TextUtils.equals(bean.id, "creditsExchange")) {
            iconImg.setImageResource(R.drawable.ji_icon);
        } else {
            //加载网络数据
            RequestOptions options = new RequestOptions().
                    placeholder(R.drawable.migu_default_icon);
            // The Glide request follows the lifecycle of the screen holding the icon view. The
            // placeholder shows until bean.icon has loaded.
            Glide.with(iconImg)
                    .load(bean.icon)
                    .apply(options)
                    .into(iconImg);
        }

        // Each bind attaches a new listener that captures this row's bean. It replaces the
        // listener left from the item the view showed before.
        vipDuiLayout.setOnClickListener(new NoDoubleNetClickListener(activity) {
            @Override
            public void onNoDoubleClick(View v) {
                // The listener is looked up when the click happens, so it can be set or changed
                // after the rows are bound.
                if (listener != null) {
                    listener.onLongLagTypeSelected(bean);
                }
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The cast assumes every data item is a MemberOpenTypeListBean; any other type throws
        // ClassCastException.
        bindLongLagType(helper, (MemberOpenTypeListBean) item);
    }

    public interface OnLongLagTypeClickListener {
        void onLongLagTypeSelected(MemberOpenTypeListBean bean);
    }


}
