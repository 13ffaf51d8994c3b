/*
 * Binds CompereListBean items into a RecyclerView as two row kinds: items whose type is "0" become
 * message rows with name, portrait, time, optional text with a tappable link suffix, and an
 * optional image sized to its aspect, while every other item becomes a session row showing only
 * its text. getItemViewType picks the kind, onCreateViewHolder inflates the matching layout
 * against the ViewGroup given to the constructor, and onBindHoder fills the holder. The haveBg
 * flag chooses translucent-white colors or dark-gray colors for the text, lines and dot. An
 * OnImageClick listener gets message-image taps with the row position, but only on rows bound
 * after it was set.
 */
package com.cmcc.union.miguworldcupsdk.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.chinamobile.common.tools.StringUtils;
import com.cmcc.valrerex.foundation.BaseRecyclerAdapter;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.util.FrescoUtils;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.union.miguworldcupsdk.R;
import com.cmcc.union.miguworldcupsdk.bean.CompereListBean;
import com.cmcc.union.miguworldcupsdk.util.DateUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.zendarel.uem.amberio.UEMAgent;

public class CompereAdapter extends BaseRecyclerAdapter<CompereListBean> {

    /**
     * View-type codes returned by getItemViewType and compared in onCreateViewHolder; 0 means a
     * message row, 1 a session row.
     */
    private int messageType = 0;
    private int sessionType = 1;
    private boolean haveBg;
    /**
     * Root used for inflating item layouts in onCreateViewHolder in place of the parent
     * RecyclerView passes in.
     */
    private ViewGroup view;
    /**
     * Fixed pixel width of message images (168dp); setControllerListener derives each image's
     * height from it.
     */
    private int mImageWidth = UiUtil.dp2px(168.0F);
    private OnImageClick mOnImageClickListener;

    public CompereAdapter(Context context, ViewGroup view, boolean haveBg) {
        super(context);
        this.view = view;
        this.haveBg = haveBg;
    }

    @Override
    public void onBindHoder(RecyclerView.ViewHolder holder, final CompereListBean item, final int position) {
        if (holder instanceof CommentViewHolder) {
            CommentViewHolder commentViewHolder = (CommentViewHolder) holder;
            // Only the last row gets 40px of bottom padding; the else branch resets it to 0
            // because recycled holders would otherwise keep the padding from an earlier last row.
            if (position == getItemCount() - 1) {
                commentViewHolder.mContentView.setPadding(0, 0, 0, 40);
            } else {
                commentViewHolder.mContentView.setPadding(0, 0, 0, 0);
            }
            if (!StringUtils.isEmpty(item.getMsg())) {
                // The link suffix is added only when both linkMsg and linkMsgUrl are non-empty;
                // otherwise the plain message is shown.
                if (!StringUtils.isNotEmpty(item.getLinkMsg()) || !StringUtils.isNotEmpty(item.getLinkMsgUrl())) {
                    commentViewHolder.mCommentContent.setText(item.getMsg());
                } else {
                    try {
                        // linkMsgUrl holds a JSON ActionBean; a null result or a parse exception
                        // (caught below) falls back to the plain message.
                        final ActionBean mFinalActionBean = JSON.parseObject(item.getLinkMsgUrl(), ActionBean.class);
                        if (mFinalActionBean == null) {
                            commentViewHolder.mCommentContent.setText(item.getMsg());
                        } else {
                            // Spans start where msg ends, so they cover linkMsg plus the ">"
                            // suffix; for msg "Hi" and linkMsg "More" the text is "HiMore>" and
                            // the spans run from 2 to 7.
                            int start = item.getMsg().length();
                            SpannableString text = new SpannableString(item.getMsg() + item.getLinkMsg() + ">");
                            ClickableSpan sp = new ClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    UEMAgent.onClick(widget);
                                    // A tap on the suffix hands the parsed action to RouterRule
                                    // with the adapter's context.
                                    RouterRule.getInstance().processAction(context, mFinalActionBean);
                                }
                            };
                            text.setSpan(sp, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            ForegroundColorSpan foregroundSpan = new ForegroundColorSpan(Color.parseColor("#0AACFF"));
                            text.setSpan(foregroundSpan, start, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            commentViewHolder.mCommentContent.setText(text);
                            // LinkMovementMethod is what routes touches to the ClickableSpan;
                            // without it the suffix is colored but not tappable.
                            commentViewHolder.mCommentContent.setMovementMethod(LinkMovementMethod.getInstance());
                        }

                    } catch (Exception e) {
                        commentViewHolder.mCommentContent.setText(item.getMsg());
                    }
                }
                commentViewHolder.mCommentContent.setVisibility(View.VISIBLE);
            } else {
                // Cleared as well as hidden so a recycled row never keeps an earlier item's text.
                commentViewHolder.mCommentContent.setText("");
                commentViewHolder.mCommentContent.setVisibility(View.GONE);
            }
            // Only the exact string "1" marks the item as pinned and shows the stick label.
            if ("1".equals(item.getIsTop())) {
                commentViewHolder.mStick.setVisibility(View.VISIBLE);
            } else {
                commentViewHolder.mStick.setVisibility(View.GONE);
            }
            if (!StringUtils.isEmpty(item.getMsgImg())) {
                commentViewHolder.mCommentImg.setVisibility(View.VISIBLE);
                // The image view is shown first, then loaded through setControllerListener, which
                // fixes its width now and sets its height once the image arrives.
                setControllerListener(commentViewHolder.mCommentImg, item.getMsgImg());
            } else {
                commentViewHolder.mCommentImg.setVisibility(View.GONE);
            }
            // The time label is built by DateUtil from the current clock time and the item's
            // creation date.
            String date = DateUtil.formatDate(System.currentTimeMillis(), item.getCreateDate());
            commentViewHolder.mCommentTime.setText(date);
            if (!StringUtils.isEmpty(item.getName())) {
                commentViewHolder.mCompereName.setText(item.getName());
            } else {
                commentViewHolder.mCompereName.setText("");
            }
            if (!StringUtils.isEmpty(item.getPortraitUrl())) {
                FrescoUtils.setImageNetworkResource(commentViewHolder.mCompereHead, Uri.parse(item.getPortraitUrl()));
            } else {
                commentViewHolder.mCompereHead.setImageResource(R.drawable.default_head);
            }


            // The listener is attached only when one is set, and the position captured at bind
            // time is what it receives.
            if (mOnImageClickListener != null) {
                commentViewHolder.mCommentImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UEMAgent.onClick(v);
                        mOnImageClickListener.onImageClick(v, position);
                    }
                });
            }
            // haveBg selects translucent-white colors for rows drawn over a background, and darker
            // grays otherwise.
            if (haveBg) {
                commentViewHolder.mCompereName.setTextColor(ContextCompat.getColor(context, R.color.opacity_60_FFFFFF));
                commentViewHolder.mCommentTime.setTextColor(ContextCompat.getColor(context, R.color.opacity_40_FFFFFF));
                commentViewHolder.mCommentContent.setTextColor(ContextCompat.getColor(context, R.color.opacity_80_FFFFFF));
                commentViewHolder.mTopLine.setBackgroundColor(ContextCompat.getColor(context, R.color.opacity_20_FFFFFF));
                commentViewHolder.mBottomLine.setBackgroundColor(ContextCompat.getColor(context, R.color.opacity_20_FFFFFF));
                commentViewHolder.mDoatImg.setImageResource(R.drawable.shape_soild_1_50_ffffff);
            } else {
                commentViewHolder.mCompereName.setTextColor(ContextCompat.getColor(context, R.color.opacity_60_666666));
                commentViewHolder.mCommentTime.setTextColor(ContextCompat.getColor(context, R.color.opacity_40_666666));
                commentViewHolder.mCommentContent.setTextColor(ContextCompat.getColor(context, R.color.opacity_80_333333));
                commentViewHolder.mTopLine.setBackgroundColor(ContextCompat.getColor(context, R.color.opacity_20_303030));
                commentViewHolder.mBottomLine.setBackgroundColor(ContextCompat.getColor(context, R.color.opacity_20_303030));
                commentViewHolder.mDoatImg.setImageResource(R.drawable.shape_compere_step);
            }
        } else if (holder instanceof SessionHolder) {
            // Session rows show only the message text and a divider tinted by the same haveBg
            // rule.
            SessionHolder sessionHolder = (SessionHolder) holder;
            if (!StringUtils.isEmpty(item.getMsg())) {
                sessionHolder.mSession.setText(item.getMsg());
            } else {
                sessionHolder.mSession.setText("");
            }
            if (haveBg) {
                sessionHolder.mLineView.setBackgroundColor(ContextCompat.getColor(context, R.color.opacity_20_FFFFFF));
            } else {
                sessionHolder.mLineView.setBackgroundColor(ContextCompat.getColor(context, R.color.opacity_20_303030));
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only type "0" gives a message row; any other value, including null, gives a session row.
        CompereListBean listBean = getItem(position);
        if ("0".equals(listBean.getType())) {
            return messageType;
        } else {
            return sessionType;
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View view;
        if (viewType == messageType) {
            // Inflated against the constructor's ViewGroup without attaching, so that group
            // supplies the layout params.
            view = LayoutInflater.from(context).inflate(R.layout.item_compere_spake, this.view, false);
            viewHolder = new CommentViewHolder(view);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_compere_session, this.view, false);
            viewHolder = new SessionHolder(view);
        }
        return viewHolder;
    }

    /**
     * Caches the message-row views looked up by id so onBindHoder can fill them without searching
     * again.
     */
    class CommentViewHolder extends RecyclerView.ViewHolder {

        private SimpleDraweeView mCompereHead;
        private TextView mCompereName;
        private TextView mStick;
        private TextView mCommentTime;
        private TextView mCommentContent;
        private SimpleDraweeView mCommentImg;
        private LinearLayout mRootView;
        private View mTopLine;
        private View mBottomLine;
        private ImageView mDoatImg;
        private RelativeLayout mContentView;

        public CommentViewHolder(View itemView) {
            super(itemView);
            mCompereHead = (SimpleDraweeView) itemView.findViewById(R.id.sdv_compere_head);
            mCompereName = (TextView) itemView.findViewById(R.id.tv_compere_name);
            mStick = (TextView) itemView.findViewById(R.id.tv_stick);
            mCommentTime = (TextView) itemView.findViewById(R.id.tv_comment_time);
            mCommentContent = (TextView) itemView.findViewById(R.id.tv_comment);
            mCommentImg = (SimpleDraweeView) itemView.findViewById(R.id.sdv_comment_img);
            mRootView = (LinearLayout) itemView.findViewById(R.id.rl_root);
            mTopLine = itemView.findViewById(R.id.view_line_top);
            mBottomLine = itemView.findViewById(R.id.view_line_bottom);
            mDoatImg = (ImageView) itemView.findViewById(R.id.iv_dot);
            mContentView = (RelativeLayout) itemView.findViewById(R.id.rl_content);
        }
    }

    /**
     * Session-row holder; after ButterKnife.bind the fields are also assigned explicitly through
     * findViewById.
     */
    class SessionHolder extends RecyclerView.ViewHolder {
        TextView mSession;
        View mLineView;

        public SessionHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mSession = (TextView) itemView.findViewById(R.id.tv_session);
            mLineView = itemView.findViewById(R.id.view_line);
        }
    }

    /**
     * Takes effect only for rows bound afterwards, since onBindHoder attaches the click listener
     * during binding.
     */
    public void setOnImageClickListener(OnImageClick listener) {
        this.mOnImageClickListener = listener;
    }

    /**
     * Callback for taps on a message image; position is the adapter position at the time the row
     * was bound.
     */
    public interface OnImageClick {
        void onImageClick(View view, int position);
    }

    /**
     * Width is set to mImageWidth at once; height is chosen when Fresco reports the final image:
     * portrait 16:9 tall, landscape 9:16, square equal, using integer math, so with a width of
     * 504px portrait gives 896 and landscape 283.
     */
    public void setControllerListener(final SimpleDraweeView simpleDraweeView, String imageUrl) {

        final ViewGroup.LayoutParams lp = simpleDraweeView.getLayoutParams();
        lp.width = mImageWidth;
        BaseControllerListener controllerListener = new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
                // With no image info the height keeps whatever value the layout params already
                // had.
                if (imageInfo == null) {
                    return;
                }
                int height = imageInfo.getHeight();
                int width = imageInfo.getWidth();
                if (height > width) {
                    lp.height = mImageWidth * 16 / 9;
                } else if (width > height) {
                    lp.height = mImageWidth * 9 / 16;
                } else {
                    lp.height = mImageWidth;
                }
                // The params object was changed in place; setting it again makes the view lay out
                // with the new height.
                simpleDraweeView.setLayoutParams(lp);
            }
        };
        // The controller loads imageUrl, plays animated images automatically and reports the final
        // image to the listener above.
        DraweeController mDraweeController =
                Fresco.newDraweeControllerBuilder()
                        .setControllerListener(controllerListener)
                        .setUri(Uri.parse(imageUrl))
                        .setAutoPlayAnimations(true)
                        .build();
        simpleDraweeView.setController(mDraweeController);
    }
}
