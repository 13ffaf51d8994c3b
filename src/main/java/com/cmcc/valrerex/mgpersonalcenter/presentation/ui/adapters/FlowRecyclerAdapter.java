/*
 * Lists flow purchase offers, one row per FlowEnBuyModel, with an image, name, intro,
 * struck-through detail text, current price and a buy button. onCreateViewHolder inflates the row,
 * and TvViewHolder binds its fields through ButterKnife. onBindHoder passes each model to
 * setFlowEnBuy, which fills the views and sets the button's click listener. A tap reports the
 * click to UEMAgent and routes a JUMP_H5_BY_WEB_VIEW action carrying the model's buy URL through
 * RouterRule, using the adapter's stored context.
 */
package com.cmcc.valrerex.mgpersonalcenter.presentation.ui.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cmcc.valrerex.foundation.BaseRecyclerAdapter;
import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.cmcc.valrerex.mgpersonalcenter.R2;
import com.cmcc.valrerex.mgpersonalcenter.domain.model.FlowEnBuyModel;
import com.zendarel.uem.amberio.UEMAgent;

/**
 * @classname 流量活动recyclerview adapter
 */

public class FlowRecyclerAdapter extends BaseRecyclerAdapter<FlowEnBuyModel> {

  /**
   * Context from the constructor; every row's button uses it when handing the web-view action to
   * RouterRule.
   */
  private Context mContext;
  public FlowRecyclerAdapter(Context context) {
    super(context);
    mContext = context;
  }

  @Override
  public void onBindHoder(RecyclerView.ViewHolder holder, FlowEnBuyModel data, int position) {
    // The cast holds because onCreateViewHolder only creates TvViewHolder.
    TvViewHolder tvViewHolder = (TvViewHolder)holder;
    tvViewHolder.setFlowEnBuy(data);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from((parent.getContext())).inflate(R.layout.item_pay_flow_list,null);
    return new TvViewHolder(view);
  }

  public class TvViewHolder extends BaseViewHolder {
    @BindView(R2.id.item_flow_title_bg)
    FrameLayout mItemFlowTitleBg;

    @BindView(R2.id.item_flow_detail_tv_0)
    TextView mItemFlowDetailTv0;

    @BindView(R2.id.item_flow_detail_tv_1)
    TextView mItemFlowDetailTv1;

    @BindView(R2.id.item_flow_detail_tv_2)
    TextView mItemFlowDetailTv2;

    @BindView(R2.id.icon_recommend_image_url)
    MGSimpleDraweeView mIconRecommendUrl;


    @BindView(R2.id.item_flow_detail_tv_3)
    TextView mItemFlowDetailTv3;

    @BindView(R2.id.buy_flow_bt)
    Button mBuyFlow;

    public TvViewHolder(View itemView) {
      super(itemView);
      // ButterKnife.bind fills the @BindView fields from itemView, so setFlowEnBuy relies on this
      // call having run in the constructor.
      ButterKnife.bind(this, itemView);
    }

    public void setFlowEnBuy(final FlowEnBuyModel flowEnBuyModel){
      mIconRecommendUrl.setImageURI(flowEnBuyModel.getmBuyTitleImage());
      mItemFlowDetailTv0.setText(flowEnBuyModel.getmTcName());
      mItemFlowDetailTv1.setText(flowEnBuyModel.getmTcIntro());
      // STRIKE_THRU_TEXT_FLAG is added to the paint's existing flags. It is set again
      // on every bind and never removed, so every row shows the strike.
      mItemFlowDetailTv2.getPaint().setFlags(mItemFlowDetailTv2.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//加删除线
      mItemFlowDetailTv2.setText(flowEnBuyModel.getmTcDetail());
      mItemFlowDetailTv3.setText(flowEnBuyModel.getmTcNowPrice());
      mBuyFlow.setText(flowEnBuyModel.getmBtMsg());

      // The listener is replaced on each bind and captures the final model, so a recycled row
      // opens the URL of the offer it shows now.
      mBuyFlow.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {

          UEMAgent.onClick(v);

          // The action's params.url is overwritten with the current model's URL before each
          // routing call.
          ActionBean jumpH5ByWebView = ActionHolder.getInstance().getActionByType("JUMP_H5_BY_WEB_VIEW");
          jumpH5ByWebView.params.url = flowEnBuyModel.getmBuyUrl();
          RouterRule.getInstance().processAction(mContext,jumpH5ByWebView);

        }
      });
    }
  }
}
