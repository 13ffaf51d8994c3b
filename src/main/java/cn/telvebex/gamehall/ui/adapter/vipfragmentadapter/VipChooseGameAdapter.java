/*
 * Fills a list of VIP recommended-game cards. Each card shows a picture or an inline short video,
 * the game's icon, name and description, and a score from one of three rating sources. setData
 * replaces the items and triggers a full rebind. A full bind (empty payloads) lays out the whole
 * card. notifyVideoPlay instead posts a "video_play" or "video_stop" payload, so only that card's
 * video part is rebound. The AppState singleton holds the shared flags: videoPlayEnabled gates
 * playback, and videoPlaying and videoStopped are written both by notifyVideoPlay and by the
 * player callbacks set in bindVideo. Clicks open the game detail page, start the game, or open the
 * full-screen media viewer.
 */
package cn.telvebex.gamehall.ui.adapter.vipfragmentadapter;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.telvebex.gamehall.R;
import cn.telvebex.gamehall.bi.SimpleBIInfo;
import cn.telvebex.gamehall.config.AppState;
import cn.telvebex.gamehall.model.bean.GameDetail;
import cn.telvebex.gamehall.model.bean.PictureAndVideoBean;
import cn.telvebex.gamehall.model.bean.media.MediaBaseBean;
import cn.telvebex.gamehall.model.bean.rsp.vip.VipChooseGameBeen;
import cn.telvebex.gamehall.model.listener.NoDoubleNetClickListener;
import cn.telvebex.gamehall.ui.activity.game_detail.GameDetailActivity;
import cn.telvebex.gamehall.util.GameTypeUtil;
import cn.telvebex.gamehall.util.DensityUtil;
import cn.telvebex.gamehall.util.GameNameHelper;
import cn.telvebex.gamehall.util.MediaLauncher;
import cn.telvebex.gamehall.util.NetworkUtil;
import cn.telvebex.gamehall.util.game.GameActionHelper;
import cn.telvebex.gamehall.util.exposure.ExposureTracker;
import cn.telvebex.gamehall.util.imageutil.ImageTransitionDesc;
import cn.telvebex.gamehall.util.imageutil.ImageUrlUtil;
import cn.telvebex.gamehall.widget.image.RoundGameImageView;
import cn.telvebex.gamehall.widget.image.RoundImageViewNew;
import cn.telvebex.gamehall.widget.video.SimpleVideo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zendarel.uem.amberio.UEMAgent;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Extends the raw RecyclerView.Adapter, so the overrides at the end cast each holder to
 * VipViewHolder; onCreateViewHolder only ever returns that type, which keeps those casts valid.
 */
public class VipChooseGameAdapter extends RecyclerView.Adapter {

    /**
     * Used as the Glide context, the layout inflater's context, the context of every click
     * listener, and the context the two helpers are built with.
     */
    private Activity activity;
    private GameActionHelper gameActionHelper;
    /**
     * Owned by the adapter; every position passed to the bind methods indexes into it. Elements
     * may be null, which the bind code and canPlayVideo check for.
     */
    private ArrayList<VipChooseGameBeen.ResultDataBean> items;
    private GameNameHelper gameNameHelper;

    public interface ItemListener {
    }

    /**
     * The list starts empty, so getItemCount returns 0 until setData is called.
     */
    public VipChooseGameAdapter(Activity activity) {
        this.activity = activity;
        items = new ArrayList<>();
        gameNameHelper = new GameNameHelper(activity);
        gameActionHelper = new GameActionHelper(activity);
    }

    /**
     * Normalises a score string for display. Null or empty becomes "". A value with no dot gets
     * ".0" appended unless it is exactly "10": "8" becomes "8.0", "10" stays "10" and "8.5" is
     * unchanged. A value then starting with "." is reduced to its digits and rebuilt as digits +
     * "." + digits, so ".7" becomes "7.7".
     */
    private String formatScore(String score) {
        if (!TextUtils.isEmpty(score)) {
            if (!score.contains(".") && TextUtils.equals(score, "10") == false) {
                score = score + ".0";
            }
        } else {
            score = "";
        }
        if (!TextUtils.isEmpty(score)) {
            if (score.startsWith(".")) {
                Pattern p = Pattern.compile("[^0-9]");
                Matcher m = p.matcher(score);
                String itemScore = m.replaceAll("").trim();
                score = itemScore + "." + itemScore;
            }
        }
        return score;
    }

    public void bindViewHolder(final VipViewHolder holder, final int position) {
    }

    /**
     * Handles every bind. The super call uses RecyclerView's default, which forwards to the
     * two-argument onBindViewHolder override below before this method does its own work.
     */
    public void bindViewHolder(final VipViewHolder holder, final int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        final VipChooseGameBeen.ResultDataBean listBean = items.get(position);
        // An item with no bean or no gameInfoResp returns here, so the recycled holder keeps
        // whatever content and listeners it had from its earlier item.
        if (listBean == null || listBean.gameInfoResp == null) {
            return;
        }
        // Empty payloads mean a full bind, from notifyDataSetChanged or a first bind; non-empty
        // payloads come from notifyItemChanged in notifyVideoPlay.
        if (payloads.isEmpty()) {
            if (items.get(position).videoList != null && items.get(position).videoList.size() > 0) {
                // Only the first media entry counts. Type "1" is loaded as a still image from its
                // url; any other type goes to the inline player through bindVideo. canPlayVideo
                // uses the same "1" test, so image entries never receive a play payload.
                if ("1".equals(items.get(position).videoList.get(0).type)) {
                    holder.videoImg.setVisibility(View.VISIBLE);
                    holder.videoShort.setVisibility(View.GONE);
                    RequestOptions options = new RequestOptions()
                            .placeholder(R.color.default_pic_loading_color)
                            .error(R.color.default_pic_loading_color);
                    Glide.with(activity).load(items.get(position).videoList.get(0).url).apply(options).into(holder.videoImg);
                } else {
                    holder.videoImg.setVisibility(View.GONE);
                    holder.videoShort.setVisibility(View.VISIBLE);
                    bindVideo(holder.videoShort, holder.videoTitle, holder.scoreLin, holder.videoScore, holder.videoImg, position);
                }
            } else {
                holder.videoImg.setVisibility(View.VISIBLE);
                holder.videoShort.setVisibility(View.GONE);
                RequestOptions options = new RequestOptions()
                        .placeholder(R.color.default_pic_loading_color)
                        .error(R.color.default_pic_loading_color);
                // Without any media entry the card falls back to the game's recommendPic in the
                // image view.
                Glide.with(activity).load(items.get(position).gameInfoResp.recommendPic).apply(options).into(holder.videoImg);
            }
            GameDetail gameInfo = listBean.gameInfoResp;
            if (gameInfo != null) {
                RequestOptions options = null;
                options = new RequestOptions()
                        .placeholder(R.color.default_pic_loading_color)
                        .error(R.color.default_pic_loading_color);
                Glide.with(activity).load(gameInfo.gameIcon).apply(options).into(holder.gameImg.getImageView());
                holder.gameImg.setHostGame(listBean.gameInfoResp);
                // Holders are recycled, so a mark left by a previous item is removed before the
                // VIP check decides whether to add it again.
                gameNameHelper.removeVipMark(holder.gameImg.getImageView());
                if (GameTypeUtil.isVipGame(gameInfo)) {
                    gameNameHelper.addVipMark(holder.gameImg.getImageView());
                } else {
                    gameNameHelper.removeVipMark(holder.gameImg.getImageView());
                }
                gameNameHelper.setGameName(holder.gameName, listBean.gameInfoResp);
                // The description falls back to the tags text when shortGameDesc is empty.
                holder.gameContent.setText(!TextUtils.isEmpty(gameInfo.shortGameDesc) ? gameInfo.shortGameDesc : gameInfo.tags);
                // The type is read once at bind time and captured by the click listener below.
                // Type "4" gets a different play icon, and a click on a type "1" game returns
                // before any report or launch.
                final String gameType = GameTypeUtil.getGameType(gameInfo);
                if ("4".equals(gameType)) {
                    holder.playGame.setImageResource(R.drawable.list_play);
                } else {
                    holder.playGame.setImageResource(R.drawable.playicon_nobody);
                }
                holder.playGame.setOnClickListener(new NoDoubleNetClickListener(activity) {
                    @Override
                    public void onNoDoubleClick(View v) {
                        if (TextUtils.equals(gameType, "1")) {
                            return;
                        }
                        // Reports a BI event with id memberchoice_1; replaceXXX fills the
                        // template's placeholders with a label and this game's name, and the game
                        // id is attached before submit. The game is started only after the report
                        // is sent.
                        SimpleBIInfo.Creator creator = new SimpleBIInfo.Creator("memberchoice_1", "\u4f1a\u5458\u63a8\u8350\u9875");
                        creator.rese8("\u70b9\u51fb \u4f1a\u5458\u63a8\u8350\u9875-xxx\u697c\u5c42-play\uff08xxx\u6e38\u620f\uff09").replaceXXX("\u4f1a\u5458\u6e38\u620f\u63a8\u8350", gameInfo.gameName).labelName("\u4f1a\u5458\u6e38\u620f\u63a8\u8350").gameId(gameInfo.gameId).submit();
                        gameActionHelper.startGame(listBean.gameInfoResp);
                    }
                });
            }
            // Scores are keyed by source, so if a source appears twice, the later entry wins.
            Map<String, String> map = new HashMap<>();
            ArrayList<VipChooseGameBeen.JudgeList> judgeList = listBean.judgeList;
            if (judgeList != null && !judgeList.isEmpty()) {
                for (VipChooseGameBeen.JudgeList score : listBean.judgeList) {
                    map.put(score.source, score.score);
                }
                holder.videoScore.setVisibility(View.VISIBLE);
                holder.videoTitle.setVisibility(View.VISIBLE);
                // The title is cleared first because the holder may carry an earlier item's title.
                // It is set again only when honor is non-empty, prefixed by the chosen source's
                // name.
                holder.videoTitle.setText("");
                if (!map.isEmpty()) {
                    // Only one score is shown, with source "1" checked first, then "3", then "2".
                    // For example, sources "2" with "4.5" and "1" with "8" show "8.0" with source
                    // 1's sign icon.
                    if (map.containsKey("1")) {
                        if (!TextUtils.isEmpty(items.get(position).gameInfoResp.honor))
                            holder.videoTitle.setText("Taptap" + items.get(position).gameInfoResp.honor);
                        String score = map.get("1");
                        score = formatScore(score);
                        // A score hides the score row when its formatted form is empty or starts
                        // with "0" or ".0". For example, "0" becomes "0.0" and is hidden, and
                        // "0.5" is hidden as well.
                        if (TextUtils.isEmpty(score) || score.startsWith("0") || score.startsWith(".0")) {
                            holder.videoScore.setVisibility(View.GONE);
                            holder.scoreLin.setVisibility(View.GONE);
                        } else {
                            holder.videoScore.setText(score);
                            holder.scoreLin.setVisibility(View.VISIBLE);
                            holder.scoreSign.setImageResource(R.drawable.vip_tap_tap);
                        }
                    } else if (map.containsKey("3")) {
                        if (!TextUtils.isEmpty(items.get(position).gameInfoResp.honor))
                            holder.videoTitle.setText("AppStore" + items.get(position).gameInfoResp.honor);
                        String score = map.get("3");
                        score = formatScore(score);
                        if (TextUtils.isEmpty(score) || score.startsWith("0") || score.startsWith(".0")) {
                            holder.videoScore.setVisibility(View.GONE);
                            holder.scoreLin.setVisibility(View.GONE);
                        } else {
                            holder.scoreLin.setVisibility(View.VISIBLE);
                            holder.videoScore.setText(score);
                            holder.scoreSign.setImageResource(R.drawable.vip_app_store);
                        }
                    } else if (map.containsKey("2")) {
                        if (!TextUtils.isEmpty(items.get(position).gameInfoResp.honor))
                            holder.videoTitle.setText("GooglePlay" + items.get(position).gameInfoResp.honor);
                        String score = map.get("2");
                        score = formatScore(score);
                        if (TextUtils.isEmpty(score) || score.startsWith("0") || score.startsWith(".0")) {
                            holder.videoScore.setVisibility(View.GONE);
                            holder.scoreLin.setVisibility(View.GONE);
                        } else {
                            holder.scoreLin.setVisibility(View.VISIBLE);
                            holder.videoScore.setText(score);
                            holder.scoreSign.setImageResource(R.drawable.vip_google_play);
                        }
                    } else {
                        // A judge list holding only other sources hides the score row but leaves
                        // the title and score views visible.
                        holder.scoreLin.setVisibility(View.GONE);
                    }
                } else {
                    holder.scoreLin.setVisibility(View.GONE);
                }
            } else {
                // The text is cleared so that showLayouts and bindVideo, which decide visibility
                // from this text being non-empty, keep the score hidden for this item.
                holder.videoScore.setText("");
                holder.scoreLin.setVisibility(View.GONE);
            }
            // The cast requires content to sit inside a RelativeLayout. The first card gets 15dp
            // on the left and the last card gets 15dp on the right. With one item only the
            // first-card branch runs, so that card gets the left margin alone.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.content.getLayoutParams();
            if (position == 0) {
                params.leftMargin = DensityUtil.dp2px(15.0f);
                params.rightMargin = DensityUtil.dp2px(0.0f);
            } else if (position == items.size() - 1) {
                params.leftMargin = DensityUtil.dp2px(0.0f);
                params.rightMargin = DensityUtil.dp2px(15.0f);
            } else {
                params.leftMargin = DensityUtil.dp2px(0.0f);
                params.rightMargin = DensityUtil.dp2px(0.0f);
            }
            // Sends the same kind of BI report under id memberchoice_0, then opens the game detail
            // page for this item.
            holder.bottomLayout.setOnClickListener(new NoDoubleNetClickListener(activity) {
                @Override
                public void onNoDoubleClick(View v) {
                    SimpleBIInfo.Creator creator = new SimpleBIInfo.Creator("memberchoice_0", "\u4f1a\u5458\u63a8\u8350\u9875");
                    creator.rese8("\u70b9\u51fb \u4f1a\u5458\u63a8\u8350\u9875-xxx\u697c\u5c42-play\uff08xxx\u6e38\u620f\uff09").replaceXXX("\u4f1a\u5458\u6e38\u620f\u63a8\u8350", listBean.gameInfoResp.gameName).labelName("\u4f1a\u5458\u6e38\u620f\u63a8\u8350").gameId(listBean.gameInfoResp.gameId).submit();
                    GameDetailActivity gameDetailActivity = new GameDetailActivity();
                    gameDetailActivity.startGameDetail(activity, listBean.gameInfoResp);
                }
            });
        } else {
            // Partial rebind: only start or stop the video of this item
            for (Object payload : payloads) {
                // Payloads are compared with equals, so anything other than the two flag strings
                // is ignored. On Wi-Fi the title and score overlay are hidden before auto-play.
                // Otherwise they are shown again, with the score row shown only when the score
                // text is non-empty.
                if (payload.equals("video_play")) {
                    if (NetworkUtil.isWifiConnected()) {
                        hideLayouts(holder.videoTitle, holder.scoreLin);
                    } else {
                        showLayouts(holder.videoTitle, holder.scoreLin, holder.videoScore);
                    }
                    holder.videoShort.tryAutoPlay(holder.videoShort, activity, false);
                } else if (payload.equals("video_stop")) {
                    // Stopping re-runs the whole player setup, which also restores the title and
                    // the score visibility.
                    bindVideo(holder.videoShort, holder.videoTitle, holder.scoreLin, holder.videoScore, holder.videoImg, position);
                }
            }
        }
        // Set on both full and partial binds; opens the detail page for the bean read at the top
        // of this bind.
        holder.videoImg.setOnClickListener(new NoDoubleNetClickListener(activity) {
            @Override
            public void onNoDoubleClick(View v) {
                GameDetailActivity gameDetailActivity = new GameDetailActivity();
                gameDetailActivity.startGameDetail(activity, listBean.gameInfoResp);
            }
        });

    }

    public VipViewHolder createVipViewHolder(ViewGroup parent, int viewType) {
        // With a null root, the item layout's own layout_ attributes are not turned into layout
        // params at inflation. The view is handed to ExposureTracker before the holder is built.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_vip_choose_game, null);
        ExposureTracker.getInstance().track((ViewGroup) view);
        return new VipViewHolder(view);
    }

    /**
     * Hides the overlay drawn over a playing video. It runs on Wi-Fi play, when the player is
     * prepared, when its start icon is clicked, and on a start without Wi-Fi whose state is not 5.
     */
    private void hideLayouts(final TextView videoTitle, final LinearLayout scoreLin) {
        if (videoTitle == null || scoreLin == null) {
            return;
        }
        videoTitle.setVisibility(View.GONE);
        scoreLin.setVisibility(View.GONE);
    }

    /**
     * The title is always shown again, but the score row only returns when the score text is
     * non-empty. That is why a full bind clears the text for items with no judge list.
     */
    private void showLayouts(final TextView videoTitle, final LinearLayout scoreLin, TextView videoScore) {
        if (videoTitle == null || scoreLin == null) {
            return;
        }
        if (!TextUtils.isEmpty(videoScore.getText().toString())) {
            scoreLin.setVisibility(View.VISIBLE);
            scoreLin.setVisibility(View.VISIBLE);
        }
        videoTitle.setVisibility(View.VISIBLE);
    }

    /**
     * Posts "video_play" or "video_stop" as a payload for one position, so only that item's video
     * part rebinds. The shared videoPlaying flag is set before the rebind. If the position has no
     * playable video or playback is switched off in AppState, GSYVideoManager.releaseAllVideos() is called and nothing is
     * posted.
     */
    public void notifyVideoPlay(int position, boolean isPlay) {
        if (!canPlayVideo(position) || !AppState.getInstance().videoPlayEnabled) {
            GSYVideoManager.releaseAllVideos();
            return;
        }
        // canPlayVideo has already bounded position to the list, so this loop always reaches it
        // and notifies that one index.
        for (int i = 0; i < items.size(); i++) {
            String flag = "";
            if (position == i) {
                if (isPlay) {
                    flag = "video_play";
                    AppState.getInstance().videoPlaying = true;
                } else {
                    flag = "video_stop";
                    AppState.getInstance().videoPlaying = false;
                }
                notifyItemChanged(i, flag);
                break;
            }
        }
    }

    public void setItemListener(ItemListener listener) {
    }

    /**
     * Sets up the inline player for the item at position, which must be a valid index. bindVideo
     * relies on videoScore's text already having been set by the full bind, and it reads the item
     * again from items at click time. A null item returns before any view changes.
     */
    private void bindVideo(final SimpleVideo videoShort, TextView videoTitle, LinearLayout scoreLin, TextView videoScore, final ImageView videoImg, final int position) {
        if (items.get(position) == null) {
            return;
        }
        if (!TextUtils.isEmpty(videoScore.getText().toString())) {
            videoScore.setVisibility(View.VISIBLE);
        } else {
            videoScore.setVisibility(View.GONE);
        }
        videoTitle.setVisibility(View.VISIBLE);
        if (items.get(position).videoList == null || items.get(position).videoList.isEmpty()) {
            videoImg.setVisibility(View.VISIBLE);
            videoShort.setVisibility(View.GONE);
            // With no media the image view is shown, but nothing is loaded when recommendPic is
            // empty, so a recycled image view keeps its earlier picture.
            if (!TextUtils.isEmpty(items.get(position).gameInfoResp.recommendPic)) {
                RequestOptions options = new RequestOptions()
                        .placeholder(R.color.default_pic_loading_color)
                        .error(R.color.default_pic_loading_color);
                Glide.with(activity).load(items.get(position).gameInfoResp.recommendPic).apply(options).into(videoImg);
            }
            return;
        }
        videoImg.setVisibility(View.GONE);
        videoShort.setVisibility(View.VISIBLE);
        // A fresh cover view is made on each call and set as the player's thumbnail. Its on-screen
        // bounds later feed the transition into the full-screen viewer.
        final ImageView cover = new ImageView(activity);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        String url = "";
        String fileUrl = "";
        String fileSize = "";
        // The remaining time is only set when the first entry and its fileSize are both non-null.
        if (items.get(position).videoList.get(0) != null && items.get(position).videoList.get(0).fileSize != null) {
            fileSize = items.get(position).videoList.get(0).fileSize;
            videoShort.setRemainTime(items.get(position).videoList.get(0).videoDuration);
        }
        fileUrl = items.get(position).videoList.get(0).url;
        // Portrait "1" unlocks landscape and anything else locks it. Both settings are skipped
        // when coverUrl is null, so the recycled player keeps its earlier values.
        if (items.get(position).videoList.get(0).coverUrl != null) {
            url = items.get(position).videoList.get(0).coverUrl;
            if (TextUtils.equals(items.get(position).gameInfoResp.portrait, "1")) {
                videoShort.setShowFullAnimation(false);
                videoShort.setLockLand(false);
            } else {
                videoShort.setShowFullAnimation(false);
                videoShort.setLockLand(true);
            }
        }
        RequestOptions options = new RequestOptions()
                .placeholder(R.color.default_pic_loading_color)
                .error(R.color.default_pic_loading_color);
        // The cover url stays "" when the entry has no coverUrl, and it is passed through
        // ImageUrlUtil before Glide loads it.
        Glide.with(activity).load(ImageUrlUtil.getImageUrl(url)).apply(options).into(cover);
        cover.setOnClickListener(new NoDoubleNetClickListener(activity) {
            @Override
            public void onNoDoubleClick(View v) {
                GameDetailActivity gameDetailActivity = new GameDetailActivity();
                gameDetailActivity.startGameDetail(activity, items.get(position).gameInfoResp);
            }
        });
        videoShort.getClick_view().setOnClickListener(new NoDoubleNetClickListener(activity) {
            @Override
            public void onNoDoubleClick(View v) {
                // The item is read from items at click time rather than bind time, so the media
                // list is checked again in case setData has replaced it.
                if (items.get(position).videoList != null && !items.get(position).videoList.isEmpty()) {
                    int playPosition = videoShort.getCurrentPositionWhenPlaying();
                    final VipChooseGameBeen.MediaInfo mediaInfo = items.get(position).videoList.get(0);
                    int selectedType = 0;
                    // A non-numeric type is treated as 0, both for the selected type and for the
                    // bean.
                    if (GameTypeUtil.isNumeric(mediaInfo.type))
                        selectedType = Integer.parseInt(mediaInfo.type);
                    ArrayList<ImageTransitionDesc> transitions = new ArrayList<ImageTransitionDesc>();
                    // The transition records the cover's visible rectangle and scale type, plus a
                    // Bundle with its screen left, top, width and height, so the viewer can start
                    // from where the cover sits.
                    Rect bounds = new Rect();
                    cover.getGlobalVisibleRect(bounds);
                    ImageTransitionDesc descriptor = new ImageTransitionDesc();
                    descriptor.bounds = bounds;
                    descriptor.scaleType = cover.getScaleType();
                    int[] location = new int[2];
                    cover.getLocationOnScreen(location);
                    Bundle bundle = new Bundle();
                    bundle.putInt("left", location[0]);
                    bundle.putInt("top", location[1]);
                    bundle.putInt("width", cover.getWidth());
                    bundle.putInt("height", cover.getHeight());
                    descriptor.extras = bundle;
                    transitions.add(descriptor);
                    MediaBaseBean mediaBaseBean = new MediaBaseBean();
                    mediaBaseBean.coverUrl = mediaInfo.coverUrl;
                    mediaBaseBean.fileSize = mediaInfo.fileSize;
                    mediaBaseBean.objectUrl = mediaInfo.url;
                    mediaBaseBean.portrait = GameTypeUtil.isNumeric(mediaInfo.portrait) ? Integer.parseInt(mediaInfo.portrait) : 0;
                    mediaBaseBean.type = GameTypeUtil.isNumeric(mediaInfo.type) ? Integer.parseInt(mediaInfo.type) : 0;
                    ArrayList<MediaBaseBean> mediaBaseBeans = new ArrayList<MediaBaseBean>();
                    mediaBaseBeans.add(mediaBaseBean);
                    PictureAndVideoBean pictureAndVideoBean = new PictureAndVideoBean();
                    pictureAndVideoBean.mediaBaseBeans = mediaBaseBeans;
                    // Launches the viewer with one media item, the current play position, and
                    // whether the player's state is 2.
                    MediaLauncher.launch(activity, pictureAndVideoBean, playPosition, 0, selectedType, videoShort.getCurrentState() == 2, 5, 1, transitions);
                }
            }
        });
        videoShort.setThumbImageView(cover);
        videoShort.setShrinkImageRes(R.drawable.quit_full_screen);
        videoShort.setUp(fileUrl, true, "");
        videoShort.setIsTouchWiget(false);
        videoShort.setIsTouchWigetFull(false);
        videoShort.setNeedShowWifiTip(false);
        videoShort.setShowFullAnimation(false);
        videoShort.setRotateViewAuto(false);
        videoShort.setIsTouchWiget(false);
        videoShort.setIsTouchWigetFull(false);
        videoShort.setLooping(false);
        // The tag joins the url and the position, so the same video at two positions gets distinct
        // tags; for example, url u at position 3 gives the tag u3.
        videoShort.setPlayTag(fileUrl + position);
        videoShort.setPlayPosition(position);
        videoShort.setPosition(position);
        videoShort.initStartClick(activity);
        // onPrepared and onClickStartIcon mark the shared AppState as playing and hide the overlay,
        // onClickStop marks it stopped, and onClickStartError does nothing. These are the same flags notifyVideoPlay writes.
        videoShort.setVideoAllCallBack(new GSYSampleCallBack() {
            @Override
            public void onPrepared(String url, Object... objects) {
                AppState.getInstance().videoStopped = false;
                AppState.getInstance().videoPlaying = true;
                hideLayouts(videoTitle, scoreLin);
            }

            @Override
            public void onClickStop(String url, Object... objects) {
                AppState.getInstance().videoStopped = true;
                AppState.getInstance().videoPlaying = false;
            }

            @Override
            public void onClickStartIcon(String url, Object... objects) {
                AppState.getInstance().videoPlaying = true;
                hideLayouts(videoTitle, scoreLin);
                AppState.getInstance().videoStopped = false;
            }

            @Override
            public void onClickStartError(String url, Object... objects) {
            }
        });
        // Called when playback starts without Wi-Fi. A player whose state is not 5 hides the
        // overlay and marks AppState as playing; in state 5 it is marked as not playing.
        videoShort.setStartClickNoWifiListener(new SimpleVideo.OnNoWifiStartListener() {
            @Override
            public void onNoWifiStart() {
                if (videoShort.getCurrentState() != 5) {
                    hideLayouts(videoTitle, scoreLin);
                    AppState.getInstance().videoPlaying = true;
                } else {
                    AppState.getInstance().videoPlaying = false;
                }
            }
        });
    }

    /**
     * The list must be non-null, since ArrayList.addAll throws NullPointerException on null. The
     * elements are copied into the adapter's own list, so later changes to the caller's list need
     * another setData.
     */
    public void setData(List<VipChooseGameBeen.ResultDataBean> list) {
        if (!items.isEmpty()) {
            items.clear();
        }
        items.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Checks the bounds first so the get calls cannot go out of range. For example, position 2 in
     * a list of size 2 gives false. A first entry of type "1" is a picture and gives false, while
     * a null type gives true.
     */
    public boolean canPlayVideo(int position) {
        return position >= 0 &&
                items.size() > position &&
                items.get(position) != null &&
                items.get(position).videoList != null &&
                items.get(position).videoList.size() > 0 &&
                !"1".equals(items.get(position).videoList.get(0).type);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        UEMAgent.addRecyclerViewClick(holder);
        bindViewHolder((VipViewHolder) holder, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        UEMAgent.addRecyclerViewClick(holder);
        bindViewHolder((VipViewHolder) holder, position, payloads);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createVipViewHolder(parent, viewType);
    }

    /**
     * Looks up each child view once per inflated card. Each cast requires the matching widget type
     * in item_vip_choose_game.
     */
    class VipViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout content;
        SimpleVideo videoShort;
        RoundImageViewNew videoImg;
        TextView videoTitle;
        TextView videoScore;
        RoundGameImageView gameImg;
        TextView gameName;
        TextView gameContent;
        ImageView playGame;
        RelativeLayout bottomLayout;
        LinearLayout scoreLin;
        ImageView scoreSign;

        VipViewHolder(View itemView) {
            super(itemView);
            content = (RelativeLayout) itemView.findViewById(R.id.content);
            videoShort = (SimpleVideo) itemView.findViewById(R.id.video_short);
            videoImg = (RoundImageViewNew) itemView.findViewById(R.id.video_img);
            videoTitle = (TextView) itemView.findViewById(R.id.video_title);
            videoScore = (TextView) itemView.findViewById(R.id.video_score);
            gameImg = (RoundGameImageView) itemView.findViewById(R.id.game_img);
            gameName = (TextView) itemView.findViewById(R.id.game_name);
            gameContent = (TextView) itemView.findViewById(R.id.game_content);
            playGame = (ImageView) itemView.findViewById(R.id.play_game);
            bottomLayout = (RelativeLayout) itemView.findViewById(R.id.bottom_layout);
            scoreLin = (LinearLayout) itemView.findViewById(R.id.score_lin);
            scoreSign = (ImageView) itemView.findViewById(R.id.score_sign);
        }
    }
}
