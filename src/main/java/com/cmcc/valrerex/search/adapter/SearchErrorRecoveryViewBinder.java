/*
 * Renders an error-recovery item as one line of text that ends with the original query in curly
 * quotes, and makes only that quoted part a blue, non-underlined link. Tapping the link stores the
 * current sid, sends a search report and asks the hosting SearchActivity to search for that query
 * again with a fixed searchScene parameter. The view holder binds its single TextView through
 * ButterKnife when it is created.
 */
package com.cmcc.valrerex.search.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.CharacterStyle;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cmcc.valrerex.R;
import com.cmcc.valrerex.application.MGApplication;
import com.cmcc.valrerex.foundation.SharedPreferencesHelper;
import com.cmcc.valrerex.foundation.util.Amber;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.search.SearchActivity;
import com.cmcc.valrerex.search.bean.ErrorRecoveryBean;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.HashMap;

import me.drakeet.multitype.ItemViewBinder;

/**
 * @Description 后修复返回数据处理
 */
public class SearchErrorRecoveryViewBinder extends ItemViewBinder<ErrorRecoveryBean, SearchErrorRecoveryViewBinder.ErrorRecoveryViewHolder> {
    @NonNull
    @Override
    protected ErrorRecoveryViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
                                                         @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_search_error_recovery, parent, false);
        return new ErrorRecoveryViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull final ErrorRecoveryViewHolder errorRecoveryViewHolder, @NonNull final ErrorRecoveryBean recoveryBean) {
        StringBuffer out = new StringBuffer();
        // The message is two string resources around getOutStr(), followed by getInStr() wrapped
        // in “ and ”.
        out.append(MGApplication.getInstance().getString(R.string.app_search_key_for_you)).append(recoveryBean.getOutStr()).append(MGApplication.getInstance().getString(R.string.app_search_key_again_go_on));
        out.append("“").append(recoveryBean.getInStr()).append("”");
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                UEMAgent.onClick(widget);
                SharedPreferencesHelper.getInstance(ApplicationContext.application).setValue("sid", Amber.getInstance().getSid());
                Amber.getInstance().setSearchAmberData(recoveryBean.getInStr(), "5", "", "", errorRecoveryViewHolder.inTv.getContext());
                // The search is started through the hosting activity, so the TextView's context
                // must be a SearchActivity or the cast below throws ClassCastException on click.
                HashMap<String, String> params = new HashMap<>();
                params.put("searchScene", "12");
                ((SearchActivity) errorRecoveryViewHolder.inTv.getContext()).setSearchText(recoveryBean.getInStr(), "0", "0", params);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Overrides the link color and removes the underline that
                // ClickableSpan.updateDrawState applies by default.
                ds.setColor(Color.parseColor("#0092DC"));
                ds.setUnderlineText(false);
            }
        };
        SpannableStringBuilder style = new SpannableStringBuilder(out.toString());
        // The length covers the query plus the two quote marks, so for getInStr() "abc" and a
        // 20-character message both spans run from 15 to 20 and cover “abc”.
        int innerTextLength = recoveryBean.getInStr().length() + 2;
        ForegroundColorSpan spanColor = new ForegroundColorSpan(Color.parseColor("#0092DC"));//设置颜色
        // Both spans share the same tail range; the ClickableSpan supplies the click handling
        // while the color span also colors that range blue.
        style.setSpan(clickableSpan, out.toString().length() - innerTextLength, out.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(CharacterStyle.wrap(spanColor), out.toString().length() - innerTextLength, out.toString().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // Without LinkMovementMethod the TextView does not route touches to the ClickableSpan, so
        // the link would not respond.
        errorRecoveryViewHolder.inTv.setMovementMethod(LinkMovementMethod.getInstance());
        errorRecoveryViewHolder.inTv.setText(style);
    }

    static class ErrorRecoveryViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.search_err_tv)
        TextView inTv;

        public ErrorRecoveryViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
