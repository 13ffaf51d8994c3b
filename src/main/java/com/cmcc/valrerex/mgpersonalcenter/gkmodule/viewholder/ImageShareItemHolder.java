/*
 * Binds one video-post row in a personal-centre feed and handles taps on its share, comment, like,
 * cover, related-programme and delete controls. setData reads the item's data bean into the views
 * and keeps it in fields. onClick, updateShare, updateAction and getAction read those fields
 * later, so setData must run before any tap. Likes go through a network request that reports back
 * through a listener, and mLikePendingItem blocks repeat taps while a request is open. The like
 * count and icon are redrawn after the reply comes back, and only while this holder is still bound
 * to the item that was liked.
 */
package com.cmcc.valrerex.mgpersonalcenter.gkmodule.viewholder;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.BaseObjectListener;
import com.cmcc.valrerex.foundation.network.RetrofitNetworkManager;
import com.cmcc.valrerex.foundation.network.bean.PicsBean;
import com.cmcc.valrerex.foundation.player.Config;
import com.cmcc.valrerex.foundation.router.ActionToProbeHelper;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.share.SharePopupWindow;
import com.cmcc.valrerex.foundation.util.ChannelUtil;
import com.cmcc.valrerex.foundation.util.ImageUtil;
import com.cmcc.valrerex.foundation.util.TimeUtil;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.data.DelDynamic;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.data.ImageShareItem;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.helper.gkbean.PersonalDynamicBean;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.interactors.Item;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.model.GGuestCommentLikeObject;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.view.FontTextView;
import com.zendarel.uem.amberio.UEMAgent;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URL;

import org.json.JSONObject;

public class ImageShareItemHolder extends ItemViewHolder {
    /**
     * The item last passed to setData; it is cast to ImageShareItem for like state and context,
     * and compared by identity to tell whether the holder has since been rebound to another item.
     */
    Item mItemData;
    private TextView action_type_tv;
    private FontTextView time_tv;
    private TextView state_status_tv;
    private ImageView more_iv;
    private MGSimpleDraweeView video_image_iv;
    private RelativeLayout large_image_rl;
    private TextView video_text_title;
    private FontTextView video_commen_text_right_bottom;
    private TextView messages_count_tv;
    private TextView share_tv;
    private TextView good_cooment_tv;
    private ImageView good_comment_iv;
    /**
     * The related programme from the bound post; getAction reads it, and its row is shown only
     * when it is non-null.
     */
    private PersonalDynamicBean.BodyBean.DataBean.DynamicInfoListBean.DynamicContentBean.LongVideoBean longVieo;
    private PersonalDynamicBean.BodyBean.DataBean.DynamicInfoListBean mDynamicInfoListBean;
    private RelativeLayout del_video_dynamics;
    /**
     * The delete callback taken from the item in setData and called when the more icon is tapped.
     */
    DelDynamic mDelDynamic;

    private LinearLayout good_cooment_ll;
    /**
     * The item whose like request is still in flight, or null; it is set before the request and
     * cleared by either listener callback, so a second tap on the same item is ignored until the
     * reply arrives.
     */
    private ImageShareItem mLikePendingItem;
    private MGSimpleDraweeView related_image_iv;
    private TextView related_title_tv;

    /**
     * Finds every child view once and registers this holder as the click listener for the cover,
     * share, comment, like, more and related rows, so onClick tells them apart by view id.
     */
    public ImageShareItemHolder(@NonNull View itemView) {
        super(itemView);
        time_tv = (FontTextView) itemView.findViewById(R.id.time_tv);
        action_type_tv = (TextView) itemView.findViewById(R.id.action_type_tv);
        state_status_tv = (TextView) itemView.findViewById(R.id.state_status_tv);
        more_iv = (ImageView) itemView.findViewById(R.id.more_iv);
        large_image_rl = (RelativeLayout) itemView.findViewById(R.id.large_image_rl);
        large_image_rl.setOnClickListener(this);
        video_image_iv = (MGSimpleDraweeView) itemView.findViewById(R.id.video_image_iv);
        video_text_title = (TextView) itemView.findViewById(R.id.video_text_title);
        video_commen_text_right_bottom = (FontTextView) itemView.findViewById(R.id.video_commen_text_right_bottom);
        del_video_dynamics = (RelativeLayout) itemView.findViewById(R.id.del_video_dynamics);
        messages_count_tv = (TextView) itemView.findViewById(R.id.messages_count_tv);
        share_tv = (TextView) itemView.findViewById(R.id.share_tv);
        good_cooment_tv = (TextView) itemView.findViewById(R.id.good_cooment_tv);
        share_tv.setOnClickListener(this);
        messages_count_tv.setOnClickListener(this);
        good_comment_iv = (ImageView) itemView.findViewById(R.id.good_comment_iv);
        good_cooment_ll = (LinearLayout) itemView.findViewById(R.id.good_cooment_ll);
        good_cooment_ll.setOnClickListener(this);
        more_iv.setOnClickListener(this);
        related_movie_ll = (LinearLayout) itemView.findViewById(R.id.related_movie_ll);
        related_image_iv = (MGSimpleDraweeView) itemView.findViewById(R.id.related_image_iv);
        related_title_tv = (TextView) itemView.findViewById(R.id.related_title_tv);
        related_movie_ll.setOnClickListener(this);
    }

    @Override
    public void setData(Item itemData) {
        // Defaults used when the post is not of type "VIDEO": the views are then cleared to empty
        // text and the comment label.
        String createTime = "";
        String actionType = "";
        String imageURL = "";
        String title = "";
        String timeDuration = "";
        long messageCount = 0;
        mItemData = itemData;
        // Any exception, such as a failed cast or a null content bean, is caught and logged, so
        // the row may be left partly bound instead of crashing the list.
        try {
            // The more (delete) icon is shown only on the user's own posts.
            if (itemData.getMine()) {
                more_iv.setVisibility(View.VISIBLE);
            } else {
                more_iv.setVisibility(View.GONE);
            }
            mDynamicInfoListBean = (PersonalDynamicBean.BodyBean.DataBean.DynamicInfoListBean) itemData.getData();
            if ("VIDEO".equals(mDynamicInfoListBean.getDynamicType())) {
                createTime = TimeUtil.converTime(mDynamicInfoListBean.getCreateTime());
                actionType = "发布了";
                PicsBean bean = new PicsBean();
                // Missing pictures leave the PicsBean empty, and selectImage picks the URL from
                // whatever resolutions are set.
                if (mDynamicInfoListBean.getDynamicContent().getPics() != null) {
                    bean.setHighResolutionH(mDynamicInfoListBean.getDynamicContent().getPics().getHighResolutionH());
                    bean.setHighResolutionV(mDynamicInfoListBean.getDynamicContent().getPics().getHighResolutionV());
                    bean.setLowResolutionH(mDynamicInfoListBean.getDynamicContent().getPics().getLowResolutionH());
                    bean.setLowResolutionV(mDynamicInfoListBean.getDynamicContent().getPics().getLowResolutionV());
                }

                imageURL = ImageUtil.selectImage(bean, false);

                title = mDynamicInfoListBean.getDynamicContent().getName();
                // The duration string is parsed as an integer; if it is missing or not a number,
                // the error is logged and the duration label stays empty.
                try {
                    timeDuration = TimeUtil.getNoHourTime(Integer.parseInt(mDynamicInfoListBean.getDynamicContent().getCDuration()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                messageCount = mDynamicInfoListBean.getDynamicContent().getParentCommentCount();
                //已删除资源需要添加提示蒙层
                if (TextUtils.equals(mDynamicInfoListBean.getDynamicContent().getSourceDelFlag(), "1")) {
                    large_image_rl.setVisibility(View.GONE);
                    del_video_dynamics.setVisibility((View.VISIBLE));
                } else {
                    large_image_rl.setVisibility(View.VISIBLE);
                    del_video_dynamics.setVisibility((View.GONE));
                }
            }
            time_tv.setText(createTime);
            action_type_tv.setText(actionType);
            // INVISIBLE rather than GONE, so the status view keeps its space in the layout.
            state_status_tv.setVisibility(View.INVISIBLE);

            video_image_iv.setImageURI(imageURL);
            video_text_title.setText(title);
            video_commen_text_right_bottom.setText(timeDuration);
            setMessageCount(messageCount);
            //评论数
            messages_count_tv.setVisibility(View.VISIBLE);
            longVieo = mDynamicInfoListBean.getDynamicContent().getLongVideo();
            // With no related programme the row is hidden, so getAction is reached only when
            // longVieo is non-null.
            if (null == longVieo) {
                related_movie_ll.setVisibility(View.GONE);
            } else {
                related_movie_ll.setVisibility(View.VISIBLE);
                PicsBean bean = new PicsBean();
                if (longVieo.getPics() != null) {
                    bean.setHighResolutionH(longVieo.getPics().getHighResolutionH());
                    bean.setHighResolutionV(longVieo.getPics().getHighResolutionV());
                    bean.setLowResolutionH(longVieo.getPics().getLowResolutionH());
                    bean.setLowResolutionV(longVieo.getPics().getLowResolutionV());
                }

                String relatedImageURL = ImageUtil.selectImage(bean, false);

                related_image_iv.setImageURI(relatedImageURL);
                related_title_tv.setText(longVieo.getName());
            }
            // This cast means the item must be an ImageShareItem, or the catch below skips the
            // rest of the binding.
            setCommonLike(((ImageShareItem) itemData).getLikeCount());
            mDelDynamic = itemData.getDelDynamic();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Formats the comment count: zero or less shows the label text, 1 to 9999 shows the number
     * itself, and larger counts are shown in units of ten thousand truncated to one decimal. For
     * example, 12345 / 10000 = 1.2345, which rounds down to 1.2 and shows "1.2万".
     */
    private void setMessageCount(long count) {
        if (count <= 0) {
            messages_count_tv.setText("评论");
        } else if (count > 0 && count < 10000) {
            messages_count_tv.setText("" + count);
        } else if (count >= 10000) {
            double i = count;
            BigDecimal bigDecimal = new BigDecimal(i / 10000).setScale(1, RoundingMode.DOWN);
            double countd = bigDecimal.doubleValue();
            messages_count_tv.setText(countd + "万");
        }
    }

    /**
     * Formats the like count with the same rules as setMessageCount, then sets the icon to liked
     * or not liked from the bound item's state.
     */
    private void setCommonLike(long count) {
        if (count <= 0) {
            good_cooment_tv.setText("赞");
        } else if (count > 0 && count < 10000) {
            good_cooment_tv.setText("" + count);
        } else if (count >= 10000) {
            double i = count;
            BigDecimal bigDecimal = new BigDecimal(i / 10000).setScale(1, RoundingMode.DOWN);
            double countd = bigDecimal.doubleValue();
            good_cooment_tv.setText(countd + "万");
        }
        boolean hasLike = ((ImageShareItem) mItemData).isHasLike();
        good_comment_iv.setImageResource(hasLike ? R.drawable.icon_liked_short_video : R.drawable.icon_good_comment);
    }

    @Override
    public void onClick(View view) {
        UEMAgent.onClick(view);
        int id = view.getId();
        if (id == R.id.share_tv) {
            // Share, comment and like are all blocked when the post does not allow sharing, and
            // each shows its own message instead.
            if (!mDynamicInfoListBean.isAllowShare()) {
                UiUtil.showMessage(view.getContext().getResources().getString(R.string.personal_image_share), Toast.LENGTH_SHORT);
                return;
            }
            updateShare();
        } else if (id == R.id.messages_count_tv) {
            if (!mDynamicInfoListBean.isAllowShare()) {
                UiUtil.showMessage(view.getContext().getResources().getString(R.string.personal_image_comment), Toast.LENGTH_SHORT);
                return;
            }
            // A probe event is recorded before the comment tap is routed to the same page as a tap
            // on the cover.
            ActionToProbeHelper.MySetCommonPro("INTERACTION_COMMENT", "G_GUEST", null);
            RouterRule.getInstance().processAction(view.getContext(), updateAction());
        } else if (id == R.id.large_image_rl) {
            RouterRule.getInstance().processAction(view.getContext(), updateAction());
        } else if (id == R.id.good_cooment_ll) {
            if (!mDynamicInfoListBean.isAllowShare()) {
                UiUtil.showMessage(view.getContext().getResources().getString(R.string.personal_image_like), Toast.LENGTH_SHORT);
                return;
            }
            final ImageShareItem likedItem = (ImageShareItem) mItemData;
            // Ignores a tap while a request for this same item is still open; a tap on a different
            // item bound later may still start its own request.
            if (mLikePendingItem == likedItem) {
                return;
            }
            mLikePendingItem = likedItem;
            // The request carries the post's mid and the current like state, which tells it
            // whether to like or unlike; object.isHasLike() keeps that starting state for the
            // reply handler.
            final GGuestCommentLikeObject object = new GGuestCommentLikeObject(RetrofitNetworkManager.getInstance(likedItem.getmContext()), mDynamicInfoListBean.getDynamicContent().getMid(), likedItem.isHasLike());
            object.refresh();
            object.setListener(new BaseObjectListener() {
                @Override
                public void dataObjectChanged(BaseObject dataObject, int wichType) {
                    // Clears the pending guard only if it still points at this item, so a newer
                    // pending item is not cleared by an older reply.
                    if (mLikePendingItem == likedItem) {
                        mLikePendingItem = null;
                    }
                    try {

                        String data = dataObject.getData().toString();
                        Log.e("hhhhhhhhhh", data);
                        // Only a JSON code of 200 changes the state; other codes leave the count
                        // and icon as they were.
                        int code = new JSONObject(data).optInt("code");
                        if (code == 200) {
                            // Flips the item's like state relative to the state captured when the
                            // request was sent, not its current value.
                            likedItem.setHasLike(!object.isHasLike());
                            if (object.isHasLike()) {
                                //已经赞过，点击取消赞
                                likedItem.setLikeCount(likedItem.getLikeCount() - 1);
                                // The holder may have been rebound to another row while the
                                // request ran, so the views are redrawn only if it still shows
                                // likedItem.
                                if (mItemData == likedItem) {
                                    setCommonLike(likedItem.getLikeCount());
                                }
                            } else if (mItemData != likedItem) {
                                // The holder now shows a different item, so the count is raised at
                                // once with no animation.
                                likedItem.setLikeCount(likedItem.getLikeCount() + 1);
                            } else {
                                //取消赞过，点击赞过
                                showLikeAnim(R.drawable.anim_like_short_video, new LikeRunnable() {
                                    @Override
                                    public void run() {
                                        // super.run() stops and releases the animation before the
                                        // count goes up and the view is redrawn.
                                        super.run();
                                        likedItem.setLikeCount(likedItem.getLikeCount() + 1);
                                        if (mItemData == likedItem) {
                                            setCommonLike(likedItem.getLikeCount());
                                        }
                                    }
                                });
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void dataObjectFailed(BaseObject baseObject, int requestType, JSONObject jsonObject) {
                    if (mLikePendingItem == likedItem) {
                        mLikePendingItem = null;
                    }
                }
            });

        } else if (id == R.id.related_movie_ll) {
            RouterRule.getInstance().processAction(view.getContext(), getAction());
        } else if (id == R.id.more_iv) {
            //点击删除
            mDelDynamic.onClickDelDynamic(mDynamicInfoListBean.getDynamicId(),false);
        }
    }

    /**
     * Posted to run after the like animation ends; its run stops the AnimationDrawable it was
     * given and drops the reference, and subclasses add their own work after calling super.
     */
    private class LikeRunnable implements Runnable {
        @Override
        public void run() {
            if (drawable != null) {
                drawable.stop();
                drawable = null;
            }
        }

        AnimationDrawable drawable;
    }

    /**
     * Plays the frame animation on the like icon and posts the runnable once every frame has
     * played. For example, 3 frames of 40 ms each give a 120 ms delay. If the drawable is not an
     * AnimationDrawable, the runnable is never posted and its run never happens.
     */
    private void showLikeAnim(int drawableID, LikeRunnable runnable) {
        if (good_comment_iv != null) {
            //播放动画
            good_comment_iv.setImageResource(drawableID);
            Drawable drawable = good_comment_iv.getDrawable();
            if (drawable instanceof AnimationDrawable) {
                AnimationDrawable atrawable = (AnimationDrawable) drawable;
                int allDuration = 0;
                for (int i = 0; i < atrawable.getNumberOfFrames(); i++) {
                    allDuration += atrawable.getDuration(i);
                }
                atrawable.start();
                runnable.drawable = atrawable;
                good_comment_iv.postDelayed(runnable, allDuration);
            }
        }
    }

    private void updateShare() {
        // Nothing happens without a content id. A missing name, short name or picture set falls
        // back to an empty title, description or picture URL.
        if (mDynamicInfoListBean.getDynamicContent().getContentID() != null) {
            String url = getShareUrl(mDynamicInfoListBean.getDynamicContent().getContentID());
            String headTitle = "";
            String endDescription = "";
            String sharePicUrl = "";
            if (mDynamicInfoListBean.getDynamicContent().getName() != null) {
                headTitle = mDynamicInfoListBean.getDynamicContent().getName();
            }
            if (mDynamicInfoListBean.getDynamicContent().getShortName() != null) {
                endDescription = mDynamicInfoListBean.getDynamicContent().getShortName();
            }
            if (mDynamicInfoListBean.getDynamicContent().getPics() != null) {
                PicsBean bean = new PicsBean();
                bean.setHighResolutionH(mDynamicInfoListBean.getDynamicContent().getPics().getHighResolutionH());
                bean.setHighResolutionV(mDynamicInfoListBean.getDynamicContent().getPics().getHighResolutionV());
                bean.setLowResolutionH(mDynamicInfoListBean.getDynamicContent().getPics().getLowResolutionH());
                bean.setLowResolutionV(mDynamicInfoListBean.getDynamicContent().getPics().getLowResolutionV());

                sharePicUrl = ImageUtil.selectImage(bean, false);
            }
            // The stored context is cast to Activity, so the item must have been built with an
            // Activity context for the popup to open.
            SharePopupWindow sharePopupWindow = new SharePopupWindow((Activity) (((ImageShareItem) mItemData).getmContext()), null, mDynamicInfoListBean.getDynamicContent().getContentID(), "VOD", headTitle, endDescription, url, sharePicUrl, "G_GUEST");
            sharePopupWindow.show();
            sharePopupWindow.setPromotionResourceType("POMS_PROGRAM");
            // A failure to register the share probe is logged and does not affect the popup that
            // is already shown.
            try {
                RouterRule.getInstance().addProbeIntercepter("G_GUEST", "USER_INTERACTION_SHARE", mDynamicInfoListBean.getDynamicContent().getContentID());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 生成带 channelid 的分享链接，出错时返回空串
     */
    public String getShareUrl(String id) {
        // Puts the channel id at the front of the base URL's query. With a base of the form
        // "prefix?q", the result is "prefix?channelid=<channel>&q" followed by id. If the base
        // cannot be parsed as a URL, the fallback is the base, then id, then
        // "&channelid=<channel>".
        StringBuilder builder = new StringBuilder();
        builder.append(Config.URL_H5);
        try {
            try {
                URL url = new URL(builder.toString());
                String query = url.getQuery();
                // If the base has no "?", indexOf gives -1, so the prefix taken is empty.
                String chanl = builder.substring(0, builder.indexOf("?") + 1);
                return new StringBuilder(chanl).append("channelid=".concat(ChannelUtil.getChannelId())).append("&" + query + id).toString();
            } catch (Exception e) {
                e.printStackTrace();
                return builder.append(id).append("&channelid=".concat(ChannelUtil.getChannelId())).toString();
            }
        } catch (Throwable e) {
            return "";
        }
    }

    /**
     * Builds a router action from the post's own action, with the location fixed to "G_GUEST"; the
     * cover and comment taps both use it.
     */
    private ActionBean updateAction() {
        ActionBean actionBean = new ActionBean();
        actionBean.type = mDynamicInfoListBean.getAction().getType();
        actionBean.params.pageID = mDynamicInfoListBean.getAction().getParams().getPageID();
        actionBean.type = mDynamicInfoListBean.getAction().getType();
        actionBean.params.frameID = mDynamicInfoListBean.getAction().getParams().getFrameID();
        actionBean.params.contentID = mDynamicInfoListBean.getAction().getParams().getContentID();
        actionBean.params.index = mDynamicInfoListBean.getAction().getParams().getIndex();
        actionBean.params.location = "G_GUEST";
        return actionBean;
    }

    private LinearLayout related_movie_ll;

    /**
     * Builds the same kind of action from the related programme; longVieo is set in setData and
     * can only be tapped while its row is visible.
     */
    private ActionBean getAction() {
        ActionBean actionBean = new ActionBean();
        actionBean.type = longVieo.getAction().getType();
        actionBean.params.pageID = longVieo.getAction().getParams().getPageID();
        actionBean.type = longVieo.getAction().getType();
        actionBean.params.frameID = longVieo.getAction().getParams().getFrameID();
        actionBean.params.contentID = longVieo.getAction().getParams().getContentID();
        actionBean.params.index = longVieo.getAction().getParams().getIndex();
        actionBean.params.location = "G_GUEST";
        return actionBean;
    }
}
