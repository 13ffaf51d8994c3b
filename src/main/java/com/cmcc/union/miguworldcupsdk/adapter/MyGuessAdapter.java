/*
 * Shows a user's guess records as rows of a RecyclerView list. onCreateViewHolder inflates one row
 * layout and wraps it in a MyGuessViewHolder, which looks up each child view once. onBindHoder
 * then fills that holder from one GuessRecordBean.DataBean. The pair of claimStatus and wonStatus
 * selects one of four displays, which set the title's leading icon, the text of the two detail
 * lines and the visibility of the prize image. Strings and drawables are read through the
 * inherited context field.
 */
package com.cmcc.union.miguworldcupsdk.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.BaseRecyclerAdapter;
import com.cmcc.union.miguworldcupsdk.R;
import com.cmcc.union.miguworldcupsdk.comp.bean.GuessRecordBean;
import com.cmcc.union.miguworldcupsdk.util.MiguUtils;
import com.cmcc.union.miguworldcupsdk.util.WorldCupTimeUtil;

public class MyGuessAdapter extends BaseRecyclerAdapter<GuessRecordBean.DataBean> {

    private Context ctx;

    /**
     * The context goes only to the base class; onBindHoder reads resources from the base class's
     * context.
     */
    public MyGuessAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public void onBindHoder(RecyclerView.ViewHolder holder, GuessRecordBean.DataBean mBean, int position) {
        // With a null holder or bean the row keeps whatever a previous bind left in its recycled
        // views.
        if (holder == null || mBean == null)
            return;

        // Any exception is printed and the rest of the bind is skipped. A non-numeric createTime
        // makes Long.valueOf throw, and a holder of another class fails the cast, so a row can end
        // up half updated.
        try {
        MyGuessViewHolder guessViewHolder = (MyGuessViewHolder) holder;
        // createTime arrives as a string and must parse as a long before stampToDate can format
        // it.
        guessViewHolder.tv_time.setText(WorldCupTimeUtil.stampToDate(Long.valueOf(mBean.getCreateTime())));
        guessViewHolder.tv_my_guess_Title.setText(MiguUtils.notEmpty(mBean.getBetTitle()));
        guessViewHolder.tv_title.setText(MiguUtils.notEmpty(mBean.getBetName()));
        // Each label line is built as the resource text, a full-width colon and space, then the
        // value.
        guessViewHolder.tv_my_guess.setText(context.getResources().getString(R.string.wdcup_guess) + "： " + MiguUtils.notEmpty(mBean.getBetItemName()));
        // claimStatus 1 with wonStatus 2 is the wrong-guess display. Every branch sets the title
        // icon and the visibility of jiang, pei and the prize image, because recycled holders
        // would otherwise keep the state of an earlier row.
        if (mBean.getClaimStatus() == 1 && mBean.getWonStatus() == 2) {
            //竞猜错误
            String valueHtml = "<font color=\"#F1453F\">" + MiguUtils.notEmpty(mBean.getWonItemName()) + "</font>";
            // Html.fromHtml turns the font tag into a coloured span, so only the answer text is
            // red.
            String lineHtml = context.getResources().getString(R.string.wdcup_anwser) + "： " + valueHtml;

            Drawable drawable = context.getResources().getDrawable(R.drawable.guess_error);
            guessViewHolder.tv_title.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

            // In this branch tou shows the correct answer and jiang shows the stake, while the won
            // branches put the stake on tou and the reward on jiang.
            guessViewHolder.tv_my_guess_tou.setText(Html.fromHtml(lineHtml));
            guessViewHolder.tv_my_guess_jiang.setText(context.getResources().getString(R.string.wdcup_betting_1) + "： " + mBean.getScorePaid() + context.getResources().getString(R.string.wdcup_coin));
            guessViewHolder.tv_my_guess_pei.setVisibility(View.GONE);
            guessViewHolder.tv_my_guess_jiang.setVisibility(View.VISIBLE);
            guessViewHolder.img_prized.setVisibility(View.GONE);

        } else if (mBean.getClaimStatus() == 3 && mBean.getWonStatus() == 1) {
            //"已领奖"
            Drawable drawable = context.getResources().getDrawable(R.drawable.guess_ok);
            guessViewHolder.tv_title.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

            // For example, scoreWon 200 renders as "+200" followed by the coin unit string, all in
            // the orange span.
            String valueHtml = "<font color=\"#FC9153\">+" + mBean.getScoreWon() + context.getResources().getString(R.string.wdcup_coin) + "</font>";
            String lineHtml = context.getResources().getString(R.string.wdcup_reward) + "： " + valueHtml;
            guessViewHolder.tv_my_guess_tou.setText(context.getResources().getString(R.string.wdcup_betting_1) + "： " + mBean.getScorePaid() + context.getResources().getString(R.string.wdcup_coin));
            guessViewHolder.tv_my_guess_jiang.setText(Html.fromHtml(lineHtml));
            // A claimed reward shows icon_prized; the waiting-to-claim branch below uses
            // icon_wait_prized instead.
            guessViewHolder.img_prized.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_prized));
            guessViewHolder.tv_my_guess_jiang.setVisibility(View.VISIBLE);
            guessViewHolder.img_prized.setVisibility(View.VISIBLE);
            guessViewHolder.tv_my_guess_pei.setVisibility(View.GONE);

        } else if (mBean.getClaimStatus() == 4 && mBean.getWonStatus() == 1) {
            //待领奖
            Drawable drawable = context.getResources().getDrawable(R.drawable.guess_ok);
            guessViewHolder.tv_title.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

            String valueHtml = "<font color=\"#FC9153\">+" + mBean.getScoreWon() + context.getResources().getString(R.string.wdcup_coin) + "</font>";
            String lineHtml = context.getResources().getString(R.string.wdcup_reward) + "： " + valueHtml;
            guessViewHolder.tv_my_guess_tou.setText(context.getResources().getString(R.string.wdcup_betting_1) + "： " + mBean.getScorePaid() + context.getResources().getString(R.string.wdcup_coin));
            guessViewHolder.tv_my_guess_jiang.setText(Html.fromHtml(lineHtml));
            guessViewHolder.tv_my_guess_pei.setVisibility(View.GONE);
            guessViewHolder.img_prized.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_wait_prized));
            guessViewHolder.tv_my_guess_jiang.setVisibility(View.VISIBLE);
            guessViewHolder.img_prized.setVisibility(View.VISIBLE);
        } else {
            //待开奖
            Drawable drawable = context.getResources().getDrawable(R.drawable.guess_loading);
            guessViewHolder.tv_title.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

            guessViewHolder.tv_my_guess_tou.setText(context.getResources().getString(R.string.wdcup_betting_1) + "： " + mBean.getScorePaid() + context.getResources().getString(R.string.wdcup_coin));
            guessViewHolder.tv_my_guess_jiang.setVisibility(View.GONE);
            guessViewHolder.tv_my_guess_pei.setVisibility(View.GONE);
            guessViewHolder.img_prized.setVisibility(View.GONE);
        }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_my_guess, parent, false);
        return new MyGuessViewHolder(itemView);
    }

    /**
     * Caches the row's child views so findViewById runs once per inflated row rather than on every
     * bind.
     */
    static class MyGuessViewHolder extends RecyclerView.ViewHolder {

        TextView tv_time;
        TextView tv_title;
        TextView tv_my_guess;
        TextView tv_my_guess_tou;
        TextView tv_my_guess_jiang;
        TextView tv_my_guess_pei;
        TextView tv_my_guess_Title;
        ImageView img_prized;

        public MyGuessViewHolder(View itemView) {
            super(itemView);

            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_my_guess = (TextView) itemView.findViewById(R.id.tv_my_guess);
            tv_my_guess_tou = (TextView) itemView.findViewById(R.id.tv_my_guess_tou);
            tv_my_guess_jiang = (TextView) itemView.findViewById(R.id.tv_my_guess_jiang);
            tv_my_guess_pei = (TextView) itemView.findViewById(R.id.tv_my_guess_pei);
            // This field is bound to the view with id tv_main_title, not to an id matching its own
            // name.
            tv_my_guess_Title = (TextView) itemView.findViewById(R.id.tv_main_title);
            img_prized = (ImageView) itemView.findViewById(R.id.img_prized);
        }
    }

}
