/*
 * Binds each row of a list of membership purchase options. convert casts the item to
 * MemberOpenTypeListBean and hands it to bindMemberType, which shows the name and attaches a
 * debounced click to the row layout. A click submits a BI event and then passes the bean to the
 * listener set through setOnMemberOpenTypeClickListener. With no listener set, a click does
 * nothing, and the BI event is not sent either.
 */
package cn.telvebex.gamehall.ui.adapter.vipadapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.telvebex.gamehall.R;
import cn.telvebex.gamehall.bi.SimpleBIInfo;
import cn.telvebex.gamehall.model.bean.rsp.vip.MemberOpenTypeListBean;
import cn.telvebex.gamehall.model.listener.NoDoubleNetClickListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 会员开通方式
 *
 */
public class MemberOpenTypeAdapter extends BaseQuickAdapter {

    private Activity              activity;
    private OnMemberOpenTypeClickListener listener;

    protected MemberOpenTypeAdapter() {
        super(0);
    }

    public void setOnMemberOpenTypeClickListener(OnMemberOpenTypeClickListener listener) {
        this.listener = listener;
    }


    protected void bindMemberType(BaseViewHolder holder, final MemberOpenTypeListBean bean) {
        RelativeLayout vipDuiLayout = holder.getView(R.id.vip_dui_layout);
        TextView       nameTv       = holder.getView(R.id.member_type_name);

        // A null or empty name is shown as blank text, so a reused row never keeps the previous
        // item's name.
        String name = !TextUtils.isEmpty(bean.name) ? bean.name : "";
        nameTv.setText(name);

        // The listener field is read when the click happens, not when the row is bound, so a
        // listener set after binding still receives clicks.
        vipDuiLayout.setOnClickListener(new NoDoubleNetClickListener(activity) {
            @Override
            public void onNoDoubleClick(View v) {
                if (listener != null) {
                    new SimpleBIInfo.Creator("ordermeber_24", "会员订购页面")
                            .rese8("点击 会员订购页-更多会员获取方式")
                            .submit();
                    listener.onMemberTypeSelected(bean);
                }
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The cast assumes every data item is a MemberOpenTypeListBean; any other type throws
        // ClassCastException.
        bindMemberType(helper, (MemberOpenTypeListBean) item);
    }

    public interface OnMemberOpenTypeClickListener {
        void onMemberTypeSelected(MemberOpenTypeListBean bean);
    }


}
