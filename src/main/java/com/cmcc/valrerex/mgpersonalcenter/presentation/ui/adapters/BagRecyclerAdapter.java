/*
 * Shows a list of TicketAttributeBean tickets in a RecyclerView, with one inflated row layout per
 * item. onBindHoder picks one of three renderers in TvViewHolder: past tickets, content-use
 * tickets that have no ticket number, and countable tickets that have one. The three renderers
 * write to the same views. Each one resets row height, padding, visibility, background, texts and
 * click listener, because a recycled holder still carries whatever the previous item set. Clicks
 * on a row hand an ActionBean to RouterRule, using the adapter's Context.
 */
package com.cmcc.valrerex.mgpersonalcenter.presentation.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cmcc.valrerex.foundation.BaseRecyclerAdapter;
import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.network.bean.TicketAttributeBean;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.VariableConstant;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.util.DeviceUtil;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.cmcc.valrerex.mgpersonalcenter.presentation.ui.fragments.PersonalCenterBagFragment;
import com.zendarel.uem.amberio.UEMAgent;

public class BagRecyclerAdapter extends BaseRecyclerAdapter<TicketAttributeBean> {

    private int mSelectPosition;
    /**
     * Chooses the type label in setTicket and setpastTicket: 0 gives the pass-ticket string, any
     * other value gives the watch-ticket string.
     */
    private int types = 0;
    /**
     * Kept so the holders can read string resources, convert dp to pixels and start navigation.
     */
    private Context mContext;


    public BagRecyclerAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public void onBindHoder(RecyclerView.ViewHolder holder, TicketAttributeBean data, int realPosition) {
        TvViewHolder viewHolder = (TvViewHolder) holder;
        // The past flag is checked first, so a past ticket is drawn as past whether or not it has
        // a number. TextUtils.isEmpty treats both null and "" as empty, and either one sends the
        // item to setUseTicket.
        if (data.ismPastMovieTicket()){
            viewHolder.setpastTicket(data);
        }else {
        if (TextUtils.isEmpty(data.mMovieTicketNum)) {
            viewHolder.setUseTicket(data);
        } else {
            viewHolder.setTicket(data);
        }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same item_bag_ticket layout. viewType is not consulted.
        View tvCategoryItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bag_ticket, null);
        return new TvViewHolder(tvCategoryItemView);
    }


    public void setSelectPosition(int position) {
        mSelectPosition = position;
    }

    /**
     * Inner, non-static holder, so its renderers can read the adapter's mContext and types.
     * Besides the bound views, it keeps the per-item state that its click listeners read when a
     * click happens.
     */
    public  class TvViewHolder extends BaseRecyclerAdapter<TicketAttributeBean>.BaseViewHolder {

        @BindView(R.id.bag_ticket_num)
        TextView mBagTicketNum;
        @BindView(R.id.bag_ticket_from)
        TextView mBagTicketFrom;
        @BindView(R.id.bag_ticket_data)
        TextView mBagTicketData;
        @BindView(R.id.bag_use_ticket_image)
        MGSimpleDraweeView mBagUseTicketImage;
        @BindView(R.id.bg_item_bag_ticket)
        RelativeLayout mbgItemBagTicketRelat;
        @BindView(R.id.bag_ticket_range)
        TextView bag_ticket_range;
        @BindView(R.id.tv_isdetail)
        TextView tv_isdetail;
        @BindView(R.id.tv_type_name)
        TextView tv_type_name;
        @BindView(R.id.rl_iscontent)
        RelativeLayout rl_iscontent;
        @BindView(R.id.rl_item)
        RelativeLayout rl_item;
        @BindView(R.id.tv_type_contiune_name)
        TextView tv_type_contiune_name;
        /**
         * Content id taken from the last ticket bound through setUseTicket. The click listener
         * reads it at click time, not at bind time.
         */
        private String mJumpContentid;
        /**
         * Set on each setUseTicket call and read inside its click listener, so it always reflects
         * the latest use ticket bound to this holder.
         */
        boolean noContentID=false;

        public TvViewHolder(View itemView) {

            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Draws a countable ticket. The row is compact: 90dp tall with an 80dp card. The range
         * text is hidden, and the type label, number, source and validity date are shown. A click
         * opens a fixed inner page.
         */
        public void setTicket(final TicketAttributeBean bean) {

            // The continue label is hidden first because a recycled holder may have shown it for a
            // timed-out use ticket.
            tv_type_contiune_name.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rl_item.getLayoutParams();
            // DeviceUtil.dip2px turns the dp size into pixels for the current screen, so the 90dp
            // row looks the same across densities.
            layoutParams.height = DeviceUtil.dip2px(mContext,90);
            rl_item.setLayoutParams(layoutParams);
            RelativeLayout.LayoutParams layoutParams_item = (RelativeLayout.LayoutParams) mbgItemBagTicketRelat.getLayoutParams();
            layoutParams_item.height = DeviceUtil.dip2px(mContext,80);
            mbgItemBagTicketRelat.setLayoutParams(layoutParams_item);
            bag_ticket_range.setVisibility(View.GONE);
            if (types == 0) {
                tv_type_name.setText(mContext.getResources().getString(R.string.mgpersonal_pass_ticket));
            } else {
                tv_type_name.setText(mContext.getResources().getString(R.string.mgpersonal_watch_ticket));
            }

            // The content is indented 70dp here. setUseTicket sets the padding back to 0, so every
            // renderer has to set it.
            rl_iscontent.setPadding(DeviceUtil.dip2px(mContext,70),0,0,0);
            mBagTicketFrom.setPadding(0,DeviceUtil.dip2px(mContext,45),0,0);

            tv_type_name.setVisibility(View.VISIBLE);
            mBagTicketFrom.setVisibility(View.VISIBLE);
            tv_isdetail.setVisibility(View.VISIBLE);
            final String changgci =mContext.getResources().getString(R.string.mgpersonal_unit_zhang);
            // All parentheses and every occurrence of the unit string are stripped, leaving just
            // the count. For example "(3U)", where U is the unit string, becomes "3".
            final String strNumber = bean.mMovieTicketNum.replace("(", "").replace(")", "").replace(changgci, "");

            bag_ticket_range.setText(mContext.getResources().getString(R.string.mgpersonal_ticket_scope_hint));
            mBagTicketNum.setVisibility(View.VISIBLE);
            mBagUseTicketImage.setVisibility(View.GONE);
            mBagTicketNum.setText(strNumber);
            mBagTicketFrom.setText(mContext.getResources().getString(R.string.mgpersonal_source,bean.mFrom));
            mBagTicketData.setText(mContext.getResources().getString(R.string.mgpersonal_validity_date,bean.mExpiryDate));
            mbgItemBagTicketRelat.setBackgroundResource(R.mipmap.bg_item_bag_ticker_no_use2);
            // A new listener replaces whichever one an earlier bind of this holder set.
            mbgItemBagTicketRelat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UEMAgent.onClick(v);
                    // A JUMP_INNER_NEW_PAGE action is fetched from ActionHolder, and its page and
                    // frame ids are set before RouterRule processes it.
                    ActionBean actionBean = ActionHolder.getInstance().getActionByType("JUMP_INNER_NEW_PAGE");
                    actionBean.params.pageID = "dc953c76a19c48acb322f10716b4c035";
                    actionBean.params.frameID = "default-frame";
                    RouterRule.getInstance().processAction(mContext, actionBean);
                }
            });
        }

        /**
         * Draws a ticket tied to one piece of content. The row is taller: 105dp with a 95dp card.
         * The count and type label are hidden, and the content image and range text are shown. The
         * background and the click target depend on whether the content has timed out and whether
         * it has a name.
         */
        public void  setUseTicket(final TicketAttributeBean ticket) {
            tv_type_contiune_name.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rl_item.getLayoutParams();
            layoutParams.height = DeviceUtil.dip2px(mContext,105);
            rl_item.setLayoutParams(layoutParams);
            RelativeLayout.LayoutParams layoutParams_item = (RelativeLayout.LayoutParams) mbgItemBagTicketRelat.getLayoutParams();
            layoutParams_item.height = DeviceUtil.dip2px(mContext,95);
            mbgItemBagTicketRelat.setLayoutParams(layoutParams_item);
            bag_ticket_range.setVisibility(View.VISIBLE);
            rl_iscontent.setPadding(0,0,0,0);
            mBagTicketFrom.setPadding(0,DeviceUtil.dip2px(mContext,66),0,0);

            tv_isdetail.setVisibility(View.GONE);

            tv_type_name.setVisibility(View.GONE);
            mBagTicketNum.setVisibility(View.GONE);
          mBagUseTicketImage.setVisibility(View.VISIBLE);
          mJumpContentid =  ticket.getAuthContentId();
            // If the content has not timed out, the reset-buy background is used. If it has timed
            // out, the continue-buy background is used and the continue label is made visible.
            if (!ticket.ismAuthContentTimeOut()) {
                mbgItemBagTicketRelat.setBackgroundResource(R.mipmap.bg_item_bag_ticker_reset_buy2);
            } else {
                mbgItemBagTicketRelat.setBackgroundResource(R.mipmap.bg_item_bag_ticker_continue_buy2);
                tv_type_contiune_name.setVisibility(View.VISIBLE);
            }
            //判断节目已下线，且是无内容ID的券
          noContentID = TextUtils.isEmpty(ticket.getAuthContentName());

            // The image URI comes straight from the ticket, and the view loads it.
            mBagUseTicketImage.setImageURI(ticket.getAuthContentImage());

            if (noContentID) {
                bag_ticket_range.setText(mContext.getResources().getString(R.string.mgpersonal_program_offline));
                // The reset-buy background is applied whenever the name is empty, replacing the
                // one chosen by the timeout check above. The continue label set at that check is
                // left as it was.
                mbgItemBagTicketRelat.setBackgroundResource(R.mipmap.bg_item_bag_ticker_reset_buy2);
            }else{
                bag_ticket_range.setText(mContext.getResources().getString(R.string.mgpersonal_has_buy,ticket.getAuthContentName()));
            }

            mBagTicketFrom.setText(mContext.getResources().getString(R.string.mgpersonal_validity_time,ticket.getAuthDataEnd()));
            // The date line is emptied so that a recycled row does not keep a validity date from
            // an earlier ticket.
            mBagTicketData.setText("");

          mbgItemBagTicketRelat.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                  UEMAgent.onClick(v);
                  if (noContentID) {//无内容ID跳转到 【首页】

                      ActionBean actionBean = ActionHolder.getInstance().getActionByType("JUMP_INNER_NEW_PAGE");
                      // The home page id is read from a static field on PersonalCenterBagFragment
                      // at click time.
                      actionBean.params.pageID = PersonalCenterBagFragment.mHomeFragmentId_no_use;
                      actionBean.params.frameID = "default-frame";
                      RouterRule.getInstance().processAction(mContext, actionBean);

                  }else{

                      ActionBean actionBean = ActionHolder.getInstance().getActionByType("JUMP_DETAIL_PAGE");
                      actionBean.params.contentID = mJumpContentid;
                      // The content type picks the target page: "VOD" uses the video page id,
                      // "LIVE" uses the live page id. Any other value leaves pageID as the fetched
                      // action already had it.
                      String mAuthContentType = ticket.ismAuthContentType();

                      if ("VOD".equals(mAuthContentType)) {
                          actionBean.params.pageID = VariableConstant.getInstance().getVideoPageId();
                      }else if ("LIVE".equals(mAuthContentType)) {
                          actionBean.params.pageID = VariableConstant.getInstance().getLivePageId();

                      }
                      RouterRule.getInstance().processAction(mContext, actionBean);

                  }
              }
          });
        }

        /**
         * Draws an expired ticket with the same sizes, padding and texts as setTicket, but with
         * the past background and a click that leads nowhere.
         */
        public void  setpastTicket(TicketAttributeBean bean) {
            tv_type_contiune_name.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rl_item.getLayoutParams();
            layoutParams.height = DeviceUtil.dip2px(mContext,90);
            rl_item.setLayoutParams(layoutParams);
            RelativeLayout.LayoutParams layoutParams_item = (RelativeLayout.LayoutParams) mbgItemBagTicketRelat.getLayoutParams();
            layoutParams_item.height = DeviceUtil.dip2px(mContext,80);
            mbgItemBagTicketRelat.setLayoutParams(layoutParams_item);
            bag_ticket_range.setVisibility(View.GONE);
            if (types == 0) {
                tv_type_name.setText(mContext.getResources().getString(R.string.mgpersonal_pass_ticket));
            } else {
                tv_type_name.setText(mContext.getResources().getString(R.string.mgpersonal_watch_ticket));
            }

            rl_iscontent.setPadding(DeviceUtil.dip2px(mContext,70),0,0,0);
            mBagTicketFrom.setPadding(0,DeviceUtil.dip2px(mContext,45),0,0);

            tv_type_name.setVisibility(View.VISIBLE);
            mBagTicketFrom.setVisibility(View.VISIBLE);
            tv_isdetail.setVisibility(View.VISIBLE);
            final String changgci =mContext.getResources().getString(R.string.mgpersonal_unit_zhang);
            final String strNumber = bean.mMovieTicketNum.replace("(", "").replace(")", "").replace(changgci, "");

            bag_ticket_range.setText(mContext.getResources().getString(R.string.mgpersonal_ticket_scope_hint));
            mBagTicketNum.setVisibility(View.VISIBLE);
            mBagUseTicketImage.setVisibility(View.GONE);
            mBagTicketNum.setText(strNumber);
            mBagTicketFrom.setText(mContext.getResources().getString(R.string.mgpersonal_source,bean.mFrom));
            mBagTicketData.setText(mContext.getResources().getString(R.string.mgpersonal_validity_date,bean.mExpiryDate));
            mbgItemBagTicketRelat.setBackgroundResource(R.mipmap.bg_item_bag_ticker_past2);
            // A listener is still installed so it replaces a navigating listener left by an
            // earlier bind. It only passes the click to UEMAgent.
            mbgItemBagTicketRelat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UEMAgent.onClick(v);
                }
            });
        }
    }
}
