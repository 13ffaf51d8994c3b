/*
 * Binds each chat item to a row that shows a level badge, a coloured sender name and either the
 * text message or a gift line with an optional gift image and count. The constructor loads the
 * logged-in user, and setCurrentUser can replace it. onBindHoder compares that user's uid with
 * each item's uid to mark the user's own messages. Those messages get a different name label and
 * colour. The haveBg flag, fixed at construction, picks one of two row styles for every row.
 */
package com.cmcc.union.miguworldcupsdk.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chinamobile.common.tools.StringUtils;
import com.cmcc.valrerex.foundation.BaseRecyclerAdapter;
import com.cmcc.valrerex.foundation.util.FrescoUtils;
import com.cmcc.union.miguworldcupsdk.R;
import com.cmcc.union.miguworldcupsdk.bean.Danmaku;
import com.cmcc.union.miguworldcupsdk.bean.UserInfo;
import com.cmcc.union.miguworldcupsdk.config.sdk.WrapinterfaceHelper;
import com.cmcc.union.miguworldcupsdk.util.UiUtils;
import com.facebook.drawee.view.SimpleDraweeView;

public class ChatAdapter extends BaseRecyclerAdapter<Danmaku> {

    /**
     * When true, every row gets the rounded dark background drawable and white comment text. When
     * false, the background is cleared and the text uses the darker colour.
     */
    private boolean haveBg ;
    /**
     * Starts as the login user from the constructor and can be replaced through setCurrentUser.
     * Only its uid is read, to decide whether a row is the user's own message.
     */
    private UserInfo mCurrentUser ;
    /**
     * Supplies the Context for string resources in onBindHoder and serves as the layout parent
     * when rows are inflated.
     */
    private ViewGroup mRootView ;

    public void setCurrentUser(UserInfo userInfo){
        this.mCurrentUser = userInfo ;
    }

    public ChatAdapter(Context context ,boolean haveBg ,ViewGroup rootView) {
        super(context);
        this.haveBg = haveBg ;
        WrapinterfaceHelper helper = new WrapinterfaceHelper() ;
        mCurrentUser = helper.getUserInterface().getloginUserInfo(context) ;
        mRootView = rootView ;
    }

    @Override
    public void onBindHoder(RecyclerView.ViewHolder holder, Danmaku danmaku, int position) {
        ChatViewHolder viewHolder = (ChatViewHolder) holder ;
        boolean isGust ;
        // A null user or a null uid counts as "not own", so every row is then labelled with the
        // other-user rules.
        if (mCurrentUser != null && mCurrentUser.getUid() != null){
            isGust = mCurrentUser.getUid().equals(danmaku.getUid()) ;
        }else {
            isGust = false ;
        }

        // A non-empty level must be a numeric string because it is parsed with Integer.parseInt.
        // The empty branch clears both the text and the background so a recycled row does not keep
        // an old badge.
        if (!StringUtils.isEmpty(danmaku.getLevel())){
            int level = Integer.parseInt(danmaku.getLevel());
            viewHolder.mUserLevel.setText(danmaku.getLevel());
            int levelDrawable = UiUtils.getLevelDrawable(level) ;
            viewHolder.mUserLevel.setBackgroundResource(levelDrawable);
        }else {
            viewHolder.mUserLevel.setText("");
            viewHolder.mUserLevel.setBackgroundResource(0);
        }

        // The guest label is kept only when the item has no uname. A present uname is replaced by
        // the self label for the user's own messages, or else shown as given.
        String userName = mRootView.getContext().getString(R.string.wdcup_guest) ;
        StringBuffer msg = new StringBuffer() ;

        if (!StringUtils.isEmpty(danmaku.getUname())){
            if (isGust){
                userName = mRootView.getContext().getString(R.string.wdcup_self) ;
            }else {
                userName = danmaku.getUname() ;
            }
        }
        msg.append(userName) ;
        msg.append(": ") ;

        // A text message hides both gift views. Without text, the row reads as a gift line, and
        // the gift image and count are each shown only when present. Each is hidden otherwise, so
        // recycled rows never show a stale gift.
        if (!StringUtils.isEmpty(danmaku.getMsg())){
            msg.append(danmaku.getMsg()) ;
            viewHolder.mGiftImg.setVisibility(View.GONE);
            viewHolder.mGiftCount.setVisibility(View.GONE);
        }else {
            msg.append(mRootView.getContext().getString(R.string.wdcup_has_give)) ;
            if (!StringUtils.isEmpty(danmaku.getGiftName())){
                msg.append(danmaku.getGiftName()) ;
            }
            if (!StringUtils.isEmpty(danmaku.getGiftImg())){
                viewHolder.mGiftImg.setVisibility(View.VISIBLE);
                FrescoUtils.setImageNetworkResource(viewHolder.mGiftImg,
                        Uri.parse(danmaku.getGiftImg()));
            }else {
                viewHolder.mGiftImg.setVisibility(View.GONE);
            }

            if (!StringUtils.isEmpty(danmaku.getGiftCount())){
                viewHolder.mGiftCount.setVisibility(View.VISIBLE);
                viewHolder.mGiftCount.setText("x" + danmaku.getGiftCount());
            }else {
                viewHolder.mGiftCount.setVisibility(View.GONE);
            }
        }

        // Own messages and other users' messages get different name colours. That colour is
        // applied only to the name span below.
        int colorId = isGust ? R.color.color_3ecc30 : R.color.color_FC9153 ;
        if (haveBg){
            viewHolder.mUserComment.setTextColor(ContextCompat.getColor(context,R.color.white));
            viewHolder.mRootView.setBackground(ContextCompat.getDrawable(context,R.drawable.shape_7_4d000000));
        }else {
            viewHolder.mUserComment.setTextColor(ContextCompat.getColor(context,R.color.color_444444));
            viewHolder.mRootView.setBackground(null);
        }
        Spannable span = new SpannableString(msg.toString());
        // The span covers the name plus the colon. For "Tom: hi" it runs from 0 to 4 and colours
        // "Tom:", while the space and the message keep the comment text colour.
        span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context,colorId)), 0
                , userName.length() + 1 , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        viewHolder.mUserComment.setText(span);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // mRootView supplies the layout params, but the view is not attached (false) because the
        // RecyclerView attaches rows itself.
        return new ChatViewHolder(LayoutInflater.from(context).
                inflate(R.layout.item_wc_chat, mRootView , false));
    }

    class ChatViewHolder extends BaseViewHolder {
        private TextView mUserLevel ;
        private TextView mUserComment ;
        private LinearLayout mRootView ;
        private SimpleDraweeView mGiftImg ;
        private TextView mGiftCount ;

        public ChatViewHolder(View itemView) {
            super(itemView);
            mRootView = (LinearLayout) itemView.findViewById(R.id.ll_root);
            mUserLevel = (TextView) itemView.findViewById(R.id.tv_user_level);
            mUserComment = (TextView) itemView.findViewById(R.id.tv_user_comment);
            mGiftImg = (SimpleDraweeView) itemView.findViewById(R.id.sd_gift);
            mGiftCount = (TextView) itemView.findViewById(R.id.tv_count);
        }
    }
}
