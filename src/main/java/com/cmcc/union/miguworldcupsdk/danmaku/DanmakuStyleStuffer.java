/*
 * Renders custom danmaku (bullet comments) for chat and gift messages on top of the
 * DanmakuFlameMaster SpannedCacheStuffer. Items whose tag is a ChatPushBean get a measured size
 * and a hand-drawn layout, while items without a tag fall through to the library's normal stroke
 * and text drawing. measure sizes the item from text widths plus fixed pixel spacings.
 * drawBackground clears the cache canvas, re-measures the text widths and dispatches through
 * chatType to composite helpers that draw the rounded background, avatar, texts, emoticons, gift
 * and call images. Those helpers share state in fields: chatPushBean holds the current item, the
 * width fields hold text widths from getWordLengh, and currentLeft is a horizontal cursor each
 * drawn piece reads and advances, so widths must be measured and the cursor reset before drawing.
 */
package com.cmcc.union.miguworldcupsdk.danmaku;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;

import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.BitmapUtil;
import com.cmcc.valrerex.foundation.util.DeviceUtil;
import com.cmcc.union.miguworldcupsdk.R;
import com.cmcc.union.miguworldcupsdk.bean.ChatPushBean;
import com.cmcc.union.miguworldcupsdk.util.MiguUtils;

import java.util.List;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer;

public class DanmakuStyleStuffer extends SpannedCacheStuffer {

    /**
     * Item being handled right now; every override reassigns it from danmaku.tag before use, and
     * the private helpers read it instead of taking it as a parameter, so it is only valid for the
     * call in progress.
     */
    private ChatPushBean chatPushBean;
    /**
     * Alpha from 0 to 255 applied to text and to the outlined background; the filled backgrounds
     * use their own fixed alpha. Set by changeTransparency.
     */
    private int transparency = 255;//透明度

    private Paint roundPaint = new Paint();//绘制圆角
    private Paint headPaint = new Paint();//绘制头像
    private Rect headRect = new Rect();
    private Paint wordPaint = new Paint();//绘制文字
    private Rect wordRect = new Rect();
    private Rect wordGiftRect = new Rect();
    private Rect callRect = new Rect();
    private Rect viptRect = new Rect();
    /**
     * Copied from the danmaku's paintWidth and paintHeight in measure and again in drawBackground;
     * drawRound, drawgift and drawCall size their shapes from these.
     */
    private float danmakuW;//弹幕宽度
    private float danmakuH;//弹幕高度
    /**
     * Running x cursor for left-to-right layout: 0 means nothing has been placed yet, so the next
     * helper starts at its default inset; each helper that draws something moves it to its right
     * edge plus a gap.
     */
    private float currentLeft;//当前图片的左部位置

    /**
     * All sizes below are in pixels, converted from dp or sp for the given Context; originalSize
     * recomputes them and changeSize scales them.
     */
    private int SIZE_ONE;//1dp
    private int DMK_HEIGH;//弹幕高
    private int HEAD_FIRST_TOP;//头像距离顶部距离
    private int HEAD_HEIGH;//头像高
    private int WORD_FIRST;//文字距离头部距离
    private int VIEW_SPACE;//控件间距
    private int WORD_SIZE;//文字大小
    private int WORD_SIZE_CALL;//文字大小
    private int WORD_SIZE_VIP;//文字大小
    private int GIFT_WIDTH;//礼物宽度
    private int BROW_WIDTH;
    private int CALL_WIDTH;//call宽度
    private int ICON_WIDTH;//勋章图标或logo部宽度
    private int WORD_LENGT;//字符长度
    private int VIP_COLOR;//VIP弹幕文字底部颜色
    private int ROUND_SIZE;//圆角大小
    private int ROUND_SIZE_HEAD;//头像弧度大小

    /**
     * Converts the layout sizes once for the screen density; measuring and drawing use only these
     * pixel values, so later size changes go through changeSize.
     */
    public DanmakuStyleStuffer(Context context) {
        super();
        SIZE_ONE = DeviceUtil.dip2px(context, 1);
        DMK_HEIGH = DeviceUtil.dip2px(context, 33f);
        HEAD_FIRST_TOP = DeviceUtil.dip2px(context, 5);
        HEAD_HEIGH = DeviceUtil.dip2px(context, 24f);
        WORD_FIRST = DeviceUtil.dip2px(context, 10f);
        VIEW_SPACE = DeviceUtil.dip2px(context, 2.5f);
        WORD_SIZE = DeviceUtil.sp2px(context, 15);
        WORD_SIZE_CALL = DeviceUtil.sp2px(context, 12);
        WORD_SIZE_VIP = DeviceUtil.sp2px(context, 8);
        GIFT_WIDTH = DeviceUtil.dip2px(context, 31);
        BROW_WIDTH = DeviceUtil.dip2px(context, 25);
        CALL_WIDTH = DeviceUtil.dip2px(context, 14f);
        ICON_WIDTH = DeviceUtil.dip2px(context, 8f);
        WORD_LENGT = DeviceUtil.dip2px(context, 1f);
        VIP_COLOR = context.getResources().getColor(R.color.color_CCB344);
        ROUND_SIZE = DeviceUtil.dip2px(context, 12f);
        ROUND_SIZE_HEAD = DeviceUtil.dip2px(context, 5f);
    }

    //自定义弹幕不绘制描边
    @Override
    public void drawStroke(BaseDanmaku danmaku, String lineText, Canvas canvas, float left, float top, Paint paint) {
        // Tagged items are drawn entirely in drawBackground, so the library outline is skipped for
        // them and only untagged items get it.
        chatPushBean = (ChatPushBean) danmaku.tag;
        if (chatPushBean == null) {
            super.drawStroke(danmaku, lineText, canvas, left, top, paint);
        }
    }

    @Override
    public void drawText(BaseDanmaku danmaku, String lineText, Canvas canvas, float left, float top, TextPaint paint, boolean fromWoker) {
        // Same rule as drawStroke: library text is drawn only for items without a ChatPushBean,
        // since the custom text is painted by drawWord and its siblings.
        chatPushBean = (ChatPushBean) danmaku.tag;
        if (chatPushBean == null) {
            super.drawText(danmaku, lineText, canvas, left, top, paint, fromWoker);
        }
    }

    @Override
    public void measure(BaseDanmaku danmaku, TextPaint paint, boolean fromWorkerThread) {
        // For tagged items the width comes from getWhichStyle, which measures the text with
        // wordPaint and adds the fixed spacing of the chosen layout; the height is always
        // DMK_HEIGH. Both are also kept in danmakuW and danmakuH for the drawing helpers.
        chatPushBean = (ChatPushBean) danmaku.tag;
        if (chatPushBean == null) {
            super.measure(danmaku, paint, fromWorkerThread);
        } else {//自定义绘制模块
            danmaku.paintWidth = getWhichStyle(wordPaint);
            danmakuW = danmaku.paintWidth;
            danmaku.paintHeight = DMK_HEIGH;
            danmakuH = danmaku.paintHeight;
        }
    }

    @Override
    protected void drawBackground(BaseDanmaku danmaku, Canvas canvas, float left, float top) {

        // The cache canvas may still hold pixels from an earlier danmaku, so it is cleared to
        // transparent before anything is drawn.
        canvas.drawColor(0, PorterDuff.Mode.CLEAR);//清除上一条弹幕canvas缓存
        RectF rectF = new RectF();
        // Resets the layout cursor so the first helper falls back to its default left inset.
        currentLeft = 0;
        headPaint.setAntiAlias(true);
        roundPaint.setAntiAlias(true);
        wordPaint.setAntiAlias(true);
        chatPushBean = (ChatPushBean) danmaku.tag;
        if (chatPushBean != null) {
            // Re-measures the text widths for this item: the width fields are shared and may hold
            // values of another item measured since, and the text helpers advance the cursor by
            // them.
            getWordLengh(wordPaint);
            danmakuW = danmaku.paintWidth;
            danmakuH = danmaku.paintHeight;
        }
        // Runs with a null bean too; chatType then draws nothing, leaving untagged items to
        // drawStroke and drawText.
        chatType(chatPushBean, rectF, canvas, left, top);
        Log.i("dmk ", "left" + left + "  paintWidth: " + danmaku.paintWidth);
    }


    /**
     * 绘制圆角
     *
     * @param canvas     画布
     * @param left       图片左部距离
     * @param top        图片顶部距离
     * @param isVIP      是否为当前人
     * @param isGiftVipt 礼物vip
     */
    private void drawRound(Canvas canvas, float left, float top, boolean isVIP, boolean isGiftVipt) {
        // The first flag (callers pass the bold flag, taken from isMyself) gives a white outline
        // of width WORD_LENGT using transparency. Otherwise a gift VIP gets a VIP_COLOR fill at
        // alpha 160, and everything else a white fill at alpha 65. The first flag wins when both
        // are true.
        if (isVIP) {
            roundPaint.setStyle(Paint.Style.STROKE);//设置画笔空心
            roundPaint.setStrokeWidth(WORD_LENGT);
            roundPaint.setColor(Color.WHITE);
            roundPaint.setAlpha(transparency);
        } else if (isGiftVipt) {
            roundPaint.setStyle(Paint.Style.FILL);//设置画笔实心
            roundPaint.setColor(VIP_COLOR);
            roundPaint.setAlpha(160);
        } else {
            roundPaint.setStyle(Paint.Style.FILL);//设置画笔实心
            roundPaint.setColor(0xffffffff);
            roundPaint.setAlpha(65);
        }
        // Covers the whole measured danmaku, danmakuW by danmakuH, from the given origin;
        // ROUND_SIZE is the corner radius on both axes.
        RectF roundRectF = new RectF(left, top, left + danmakuW, top + danmakuH);
        canvas.drawRoundRect(roundRectF, ROUND_SIZE, ROUND_SIZE, roundPaint);//绘制圆角
    }

    /**
     * 绘制头像
     *
     * @param rectF      头像位置大小
     * @param headBitmap 头像图片
     * @param wearBitmap vip标致
     * @param canvas     画布
     * @param left       图片左部距离
     * @param top        图片顶部距离
     * @param isHead     头像
     * @param isGiftVipt 礼物vip
     */
    private void drawHead(RectF rectF, Bitmap headBitmap, Bitmap wearBitmap, Canvas canvas, float left, float top, boolean isHead, boolean isGiftVipt) {
        // With a usable avatar it is drawn through BitmapUtil.getEllipseBitmap as a HEAD_HEIGH
        // square, inset HEAD_FIRST_TOP from the top-left, and the cursor moves past it plus two
        // gaps.
        if (headBitmap != null && !headBitmap.isRecycled()) {
            float headL = left + HEAD_FIRST_TOP;
            float headT = top + HEAD_FIRST_TOP;
            float headR = headL + HEAD_HEIGH;
            float headB = headT + HEAD_HEIGH;
            currentLeft = headR + VIEW_SPACE * 2;
            rectF.set(headL, headT, headR, headB);
            canvas.drawBitmap(BitmapUtil.getEllipseBitmap(headBitmap), null, rectF, headPaint);//绘制头像
            // The badge is a square of side 2*HEAD_FIRST_TOP. Its left edge is at left+HEAD_HEIGH
            // and its bottom is level with the avatar's bottom, so it sits over the avatar's lower
            // right corner.
            if (isHead && wearBitmap != null && !wearBitmap.isRecycled()) {
                float thR = left + HEAD_HEIGH;
                float thT = top + HEAD_HEIGH - HEAD_FIRST_TOP;
                rectF.set(thR, thT, thR + HEAD_FIRST_TOP * 2, thT + HEAD_FIRST_TOP * 2);
                canvas.drawBitmap(wearBitmap, null, rectF, headPaint);
            }
        } else {
            // Without an avatar, only the badge can be drawn, and only when both flags are true.
            // It goes at the WORD_FIRST inset, 2*HEAD_FIRST_TOP+VIEW_SPACE below top, and the
            // cursor moves past it. If neither image is drawn, currentLeft keeps its value.
            if (isHead && isGiftVipt && wearBitmap != null && !wearBitmap.isRecycled()) {
                float vipL = left + WORD_FIRST;
                float vipT = top + HEAD_FIRST_TOP * 2 + VIEW_SPACE;
                float vipR = vipL + HEAD_FIRST_TOP * 2;
                float vipB = vipT + HEAD_FIRST_TOP * 2;
                currentLeft = vipR + VIEW_SPACE * 2;
                rectF.set(vipL, vipT, vipR, vipB);
                canvas.drawBitmap(wearBitmap, null, rectF, headPaint);//绘制VIP
            }
        }
    }

    /**
     * 绘制文字
     *
     * @param wordStr 文字
     * @param canvas  画布
     * @param left    消息左部距离
     */
    private void drawWord(String wordStr, Canvas canvas, float left) {
        // Empty or null text draws nothing and leaves the cursor where it was.
        if (TextUtils.isEmpty(wordStr)) {
            return;
        }
        int color;
        // Chat messages may carry a text color in extend.getC(). A string that Color.parseColor
        // rejects is ignored and the text stays white, and other types are always white.
        if (chatPushBean != null && MSG.equals(chatPushBean.getType())) {
            color = Color.WHITE;
            try {
                if (chatPushBean.getExtend() != null && chatPushBean.getExtend().getC() != null)
                    color = Color.parseColor(chatPushBean.getExtend().getC());
            } catch (Exception e) {

            }
        } else {
            color = Color.WHITE;
        }

        wordPaint.setColor(color);
        wordPaint.setTextSize(WORD_SIZE);
        wordPaint.setAlpha(transparency);
        // Only the height of wordRect is used, for the baseline; the horizontal advance uses
        // contentWidth from getWordLengh.
        wordPaint.getTextBounds(wordStr, 0, wordStr.length(), wordRect);
        float wordL;
        // After an avatar or badge the text continues at the cursor; as the first element it
        // starts WORD_FIRST in from left. Either way the cursor moves to the text's end plus
        // 2*VIEW_SPACE.
        if (currentLeft > 0) {
            wordL = currentLeft;
            currentLeft = wordL + contentWidth + VIEW_SPACE * 2;
        } else {
            wordL = left + WORD_FIRST;
            currentLeft = wordL + contentWidth + VIEW_SPACE * 2;
        }
        // The baseline is 2*HEAD_FIRST_TOP plus the glyph height, moved up 2*SIZE_ONE for text
        // containing Chinese and down 2*SIZE_ONE otherwise, so the two cases differ by 4*SIZE_ONE.
        if (MiguUtils.isContainChinese(wordStr)) {
            canvas.drawText(wordStr, wordL, HEAD_FIRST_TOP * 2 + wordRect.height() - SIZE_ONE * 2, wordPaint);
        } else {
            canvas.drawText(wordStr, wordL, HEAD_FIRST_TOP * 2 + wordRect.height() + SIZE_ONE * 2, wordPaint);
        }

    }

    /**
     * 绘制文字 gift
     *
     * @param wordStr 文字
     * @param canvas  画布
     * @param left    消息左部距离
     * @param top     消息顶部距离
     */
    private void drawGiftWord(String wordStr, Canvas canvas, float left, float top) {
        if (TextUtils.isEmpty(wordStr)) {
            return;
        }
        // The gift phrase is drawn in yellow at WORD_SIZE after the sender's name. It advances by
        // giftCountWiddth, which getWordLengh measured from the same string that giftWord builds.
        wordPaint.setColor(Color.YELLOW);
        wordPaint.setTextSize(WORD_SIZE);
        wordPaint.setAlpha(transparency);
        wordPaint.getTextBounds(wordStr, 0, wordStr.length(), wordGiftRect);
        float wordGiftL;
        if (currentLeft > 0) {
            wordGiftL = currentLeft;
            currentLeft = wordGiftL + giftCountWiddth + VIEW_SPACE * 2;
        } else {
            wordGiftL = left + WORD_FIRST;
            currentLeft = wordGiftL + giftCountWiddth + VIEW_SPACE * 2;
        }
        // Uses the same baseline rule as Chinese text in drawWord.
        canvas.drawText(wordStr, wordGiftL, HEAD_FIRST_TOP * 2 + wordGiftRect.height() - SIZE_ONE * 2, wordPaint);
    }

    /**
     * 绘制礼物
     */
    private void drawgift(RectF rectF, Bitmap wearBitmap, Canvas canvas, float left, float top) {
        // The gift image is a square of side danmakuH, the full danmaku height, starting at top.
        // With no cursor it starts at WORD_FIRST without adding left, and only one VIEW_SPACE
        // follows it.
        if (wearBitmap != null && !wearBitmap.isRecycled()) {
            float l;
            if (currentLeft > 0) {
                l = currentLeft;
            } else {
                l = WORD_FIRST;
            }
            float r = l + danmakuH;
            float b = top + danmakuH;
            currentLeft = r + VIEW_SPACE;
            rectF.set(l, top, r, b);
            canvas.drawBitmap(wearBitmap, null, rectF, headPaint);//绘制礼物
        }
    }

    /**
     * 绘制表情
     */
    private void drawBrow(RectF rectF, Bitmap wearBitmap, Canvas canvas, float left, float top) {
        // Each emoticon is a BROW_WIDTH square, 3*SIZE_ONE below top. It is called once per bitmap
        // and chains along the cursor, so two emoticons after the text take 2*BROW_WIDTH plus two
        // single gaps.
        if (wearBitmap != null && !wearBitmap.isRecycled()) {
            float l;
            if (currentLeft > 0) {
                l = currentLeft;
            } else {
                l = WORD_FIRST;
            }
            float t = top + SIZE_ONE * 3;
            float r = l + BROW_WIDTH;
            float b = t + BROW_WIDTH;
            currentLeft = r + VIEW_SPACE;
            rectF.set(l, t, r, b);
            canvas.drawBitmap(wearBitmap, null, rectF, headPaint);//绘制表情
        }
    }

    /**
     * 绘制call
     */
    private void drawCall(RectF rectF, Bitmap wearBitmap, Canvas canvas, float left, float top) {
        // The call image is danmakuH wide and WORD_FIRST+HEAD_FIRST_TOP tall, its top
        // WORD_FIRST-2*SIZE_ONE below top. It is placed at the cursor left by the gift image.
        if (wearBitmap != null && !wearBitmap.isRecycled()) {
            float l;
            if (currentLeft > 0) {
                l = currentLeft;
            } else {
                l = WORD_FIRST;
            }
            float t = top + WORD_FIRST - SIZE_ONE * 2;
            float r = l + danmakuH;
            float b = t + WORD_FIRST + HEAD_FIRST_TOP;
            currentLeft = r + VIEW_SPACE;
            rectF.set(l, t, r, b);
            canvas.drawBitmap(wearBitmap, null, rectF, headPaint);//绘制Call
        }
    }


    /**
     * 绘制文字 call
     *
     * @param wordStr 文字
     * @param canvas  画布
     * @param left    消息左部距离
     * @param top     消息顶部距离
     */
    private void drawCallCount(String wordStr, Canvas canvas, float left, float top) {
        // Empty text draws nothing; callWord returns null when the extend has no C value.
        if (TextUtils.isEmpty(wordStr)) {
            return;
        }
        wordPaint.setColor(Color.WHITE);
        // Smaller WORD_SIZE_CALL text. Its advance is callCountWiddth, which getWordLengh measures
        // at the same size, and its baseline starts from 3*HEAD_FIRST_TOP instead of 2*.
        wordPaint.setTextSize(WORD_SIZE_CALL);
        wordPaint.setAlpha(transparency);
        wordPaint.getTextBounds(wordStr, 0, wordStr.length(), callRect);
        float wordGiftL;
        if (currentLeft > 0) {
            wordGiftL = currentLeft;
            currentLeft = wordGiftL + callCountWiddth + VIEW_SPACE * 2;
        } else {
            wordGiftL = left + WORD_FIRST;
            currentLeft = wordGiftL + callCountWiddth + VIEW_SPACE * 2;
        }
        canvas.drawText(wordStr, wordGiftL, HEAD_FIRST_TOP * 3 + callRect.height() - SIZE_ONE * 2, wordPaint);
    }


    /**
     * 绘制文字 vip
     *
     * @param wordStr 文字
     * @param canvas  画布
     * @param left    消息左部距离
     * @param top     消息顶部距离
     */
    private void drawVIP(String wordStr, Canvas canvas, float left, float top) {
        // Called only for gift VIPs; returns early when vipWord found no R value.
        if (TextUtils.isEmpty(wordStr)) {
            return;
        }
        wordPaint.setColor(Color.YELLOW);
        wordPaint.setTextSize(WORD_SIZE_VIP);
        wordPaint.setAlpha(transparency);
        // The bold typeface applies only to this text and the previous typeface is restored
        // afterwards.
        Typeface typeface = wordPaint.getTypeface();
        wordPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
        wordPaint.getTextBounds(wordStr, 0, wordStr.length(), viptRect);
        float wordGiftL;
        if (currentLeft > 0) {
            wordGiftL = currentLeft;
            // Only one VIEW_SPACE follows the VIP tag, against two after the other texts.
            currentLeft = wordGiftL + vipWiddth + VIEW_SPACE;
        } else {
            wordGiftL = left + WORD_FIRST;
            currentLeft = wordGiftL + vipWiddth + VIEW_SPACE;
        }
        canvas.drawText(wordStr, wordGiftL, HEAD_FIRST_TOP * 3 + viptRect.height(), wordPaint);
        wordPaint.setTypeface(typeface);
    }

    /**
     * Text widths in pixels, written by getWordLengh and read by the draw helpers to advance
     * currentLeft; zero for parts the current item does not have.
     */
    float contentWidth = 0;
    float giftCountWiddth = 0;
    float callCountWiddth = 0;
    float vipWiddth = 0;

    /**
     * 获取文字长度
     */
    public float getWordLengh(Paint mWordPaint) {

        // Cleared first so widths from a previous item never carry over; only the parts present
        // for this item are set below.
        contentWidth = 0;
        giftCountWiddth = 0;
        callCountWiddth = 0;
        vipWiddth = 0;

        // Reads the shared chatPushBean, not a parameter, so the caller must set it first. Each
        // measurement sets the paint's text size, so mWordPaint keeps the last size used.
        if (chatPushBean != null) {
            if (MSG.equals(chatPushBean.getType())) {
                // With emoticons present only getMsgEnd is measured, the text the draw path
                // renders in that case; a null message counts as width 0.
                String msg = chatPushBean.getBrowBitmap() != null ? chatPushBean.getMsgEnd() : chatPushBean.getMsg();
                if (msg == null) {
                    msg = "";
                }
                mWordPaint.setTextSize(WORD_SIZE);
                contentWidth = mWordPaint.measureText(msg);
                Log.i("dmkdmk", "contentWidthz： " + contentWidth);
            } else if (GIFT.equals(chatPushBean.getType())) {
                if (chatPushBean.getUser() != null) {
                    String msg = chatPushBean.getUser().getName();
                    if (msg == null) {
                        msg = "";
                    }
                    mWordPaint.setTextSize(WORD_SIZE);
                    contentWidth = mWordPaint.measureText(msg);
                    Log.i("dmkdmk", "contentWidthz： " + contentWidth);
                }
                if (chatPushBean.getExtend() != null) {
                    // Builds the same string as giftWord, so the cursor after the gift phrase
                    // matches what drawGiftWord prints.
                    String msg = ApplicationContext.application.getString(R.string.wdcup_has_give) +
                            chatPushBean.getExtend().getF() +
                            ApplicationContext.application.getString(R.string.wdcup_word_ge) +
                            chatPushBean.getExtend().getN();
                    mWordPaint.setTextSize(WORD_SIZE);
                    giftCountWiddth = mWordPaint.measureText(msg);
                    Log.i("dmkdmk", "giftCountWiddth： " + giftCountWiddth);

                    // Call text is measured only when a call value and a team number are present,
                    // matching the dmkCorpsGift path. callWord supplies the number, so F 2 and C
                    // "10" give "+20".
                    if (!TextUtils.isEmpty(chatPushBean.getExtend().getC()) && !TextUtils.isEmpty(chatPushBean.getTeamNo())) {
                        boolean isGiftVipt = chatPushBean.getUser() != null && 1 == chatPushBean.getUser().getVipLevel();
                        msg = callWord(isGiftVipt);
                        mWordPaint.setTextSize(WORD_SIZE_CALL);
                        callCountWiddth = mWordPaint.measureText(msg);
                        Log.i("dmkdmk", "callCountWiddth： " + callCountWiddth);
                    }

                    // The VIP tag is measured only for VIP level 1 with an R value and a team
                    // number; it reads "VIP+" followed by R, as vipWord builds it.
                    if (!TextUtils.isEmpty(chatPushBean.getExtend().getR()) && chatPushBean.getUser() != null && 1 == chatPushBean.getUser().getVipLevel() && !TextUtils.isEmpty(chatPushBean.getTeamNo())) {
                        msg = "VIP+" + chatPushBean.getExtend().getR();
                        mWordPaint.setTextSize(WORD_SIZE_VIP);
                        vipWiddth = mWordPaint.measureText(msg);
                        Log.i("dmkdmk", "vipWiddth： " + vipWiddth);
                    }
                }
            }
        }

        Log.i("dmkdmk", "all： " + contentWidth + giftCountWiddth + callCountWiddth + vipWiddth);
        // Sum of all measured parts; getWhichStyle adds the fixed spacing of the layout on top.
        return contentWidth + giftCountWiddth + callCountWiddth + vipWiddth;
    }

    /**
     * 获取弹幕宽度
     */
    private float getWhichStyle(Paint mWordPaint) {
        // Stays 0 for any other type, and for gifts without a user.
        float width = 0;
        if (chatPushBean != null && MSG.equals(chatPushBean.getType())) {
            // For hot-word chat with no team number, only WORD_FIRST padding goes on each side:
            // text of 100 px with WORD_FIRST at 20 px gives 140 px.
            if (chatPushBean.isHotwords()) {//和正常弹幕一样名字不加粗
                if (TextUtils.isEmpty(chatPushBean.getTeamNo())) {//无角标
                    // A non-null emoticon list adds BROW_WIDTH per bitmap plus 10*SIZE_ONE, even
                    // when the list is empty.
                    if (chatPushBean.getBrowBitmap() != null) {//带表情
                        width = getWordLengh(mWordPaint) + WORD_FIRST * 2 + BROW_WIDTH * chatPushBean.getBrowBitmap().size() + SIZE_ONE * 10;
                    } else {//纯文字
                        width = getWordLengh(mWordPaint) + WORD_FIRST * 2;
                    }
                } else {//有角标
                    // With a team number, the avatar width HEAD_HEIGH and two gaps replace one
                    // WORD_FIRST.
                    if (chatPushBean.getBrowBitmap() != null) {//带表情
                        width = getWordLengh(mWordPaint) + HEAD_HEIGH + VIEW_SPACE * 2 + WORD_FIRST + BROW_WIDTH * chatPushBean.getBrowBitmap().size() + SIZE_ONE * 10;
                    } else {//纯文字
                        width = getWordLengh(mWordPaint) + HEAD_HEIGH + VIEW_SPACE * 2 + WORD_FIRST;
                    }
                }
            } else {
                // 无角标 有角标 显示加粗的名字
                if (!TextUtils.isEmpty(chatPushBean.getTeamNo())) {
                    // Non-hot-word chat with a team number reserves four gaps beside the avatar
                    // instead of two; the emoticon term is the same as above.
                    width = getWordLengh(mWordPaint) + HEAD_HEIGH + VIEW_SPACE * 4 + WORD_FIRST + (chatPushBean.getBrowBitmap() != null ? BROW_WIDTH * chatPushBean.getBrowBitmap().size() + SIZE_ONE * 10 : 0);
                    Log.i("dmkdmkdmk", "HEAD_HEIGH： " + HEAD_HEIGH + "VIEW_SPACE" + VIEW_SPACE + "WORD_FIRST" + WORD_FIRST);
                } else {
                    width = getWordLengh(mWordPaint) + WORD_FIRST * 2 + (chatPushBean.getBrowBitmap() != null ? BROW_WIDTH * chatPushBean.getBrowBitmap().size() + SIZE_ONE * 10 : 0);
                    Log.i("dmkdmkdmk", "WORD_FIRST： " + WORD_FIRST * 2);
                }
            }
        } else if (chatPushBean != null && GIFT.equals(chatPushBean.getType())) {//礼物消息
            // A gift with a team number adds the avatar, gift and call widths, 20 gaps and
            // WORD_FIRST, plus one more gap for VIPs. Without a team number there is no avatar or
            // call, and a VIP adds ICON_WIDTH and one gap.
            if (chatPushBean.getUser() != null) {
                if (!TextUtils.isEmpty(chatPushBean.getTeamNo())) {
                    boolean isGiftVipt = 1 == chatPushBean.getUser().getVipLevel();
                    if (isGiftVipt) {
                        width = getWordLengh(mWordPaint) + HEAD_HEIGH + GIFT_WIDTH + CALL_WIDTH + VIEW_SPACE * 21 + WORD_FIRST;
                    } else {
                        width = getWordLengh(mWordPaint) + HEAD_HEIGH + GIFT_WIDTH + CALL_WIDTH + VIEW_SPACE * 20 + WORD_FIRST;
                    }
                } else {
                    boolean isGiftVipt = 1 == chatPushBean.getUser().getVipLevel();
                    if (isGiftVipt) {
                        width = getWordLengh(mWordPaint) + ICON_WIDTH + GIFT_WIDTH + VIEW_SPACE * 9 + WORD_FIRST * 2;
                    } else {
                        width = getWordLengh(mWordPaint) + GIFT_WIDTH + VIEW_SPACE * 8 + WORD_FIRST * 2;
                    }
                }
            }
        }
        Log.i("dmkdmk", "wieth： " + width);
        return width;
    }


    /**
     * 聊天弹幕
     *
     * @param rectF      绘制图片位置
     * @param wordStr    文字
     * @param canvas     画布
     * @param left       左部距离
     * @param top        顶部距离
     * @param isBlod     是否加粗
     * @param browBitmap 表情
     */
    private void dmkWord(RectF rectF, String wordStr, Canvas canvas, float left, float top, boolean isBlod, List<Bitmap> browBitmap) {//加粗和非加粗
        // Only the bold case gets a background, the white outline; plain chat text has none. The
        // text goes first, then the emoticons chain after it along the cursor.
        if (isBlod) {//加粗
            drawRound(canvas, left, top, isBlod, false);
            drawWord(wordStr, canvas, left);
        } else {
            drawWord(wordStr, canvas, left);
        }
        if (browBitmap != null && browBitmap.size() > 0) {
            for (int i = 0; i < browBitmap.size(); i++) {
                //加载表情
                drawBrow(rectF, browBitmap.get(i), canvas, left, top);
            }
        }
    }

    /**
     * 聊天弹幕
     *
     * @param rectF       绘制图片位置
     * @param headBitmap  头像图片
     * @param wearBitmap  vip标致
     * @param wordStr     文字
     * @param canvas      画布
     * @param left        左部距离
     * @param top         顶部距离
     * @param isBlod      是否加粗
     * @param browBitmap  表情
     * @param isGiftVipt  是否是vip
     */
    private void dmkWordCorps(RectF rectF, Bitmap headBitmap, Bitmap wearBitmap, String wordStr, Canvas canvas, float left, float top, boolean isBlod, List<Bitmap> browBitmap, boolean isGiftVipt) {//加粗和非加粗
        // Background and avatar are drawn when the item is bold or the sender is VIP; otherwise
        // the text starts at the WORD_FIRST inset. drawHead receives isGiftVipt as its isHead
        // flag, so the badge appears only for VIPs.
        if (isBlod || isGiftVipt) {//加粗
            drawRound(canvas, left, top, isBlod, false);
            drawHead(rectF, headBitmap, wearBitmap, canvas, left, top, isGiftVipt, false);
        }
        drawWord(wordStr, canvas, left);
        if (browBitmap != null && browBitmap.size() > 0) {
            for (int i = 0; i < browBitmap.size(); i++) {
                //加载表情
                drawBrow(rectF, browBitmap.get(i), canvas, left, top);
            }
        }
    }

    /**
     * 礼物弹幕
     */
    private void dmkGift(RectF rectF, Bitmap wearBitmap, Bitmap iconBitmap, String leftWord, String middleWord, Canvas canvas, float left, float top, boolean isBlod, boolean isGiftVipt, boolean isHead) {
        // Order matters: the name, gift phrase and gift image each start at the cursor left by the
        // previous one.
        drawRound(canvas, left, top, false, isGiftVipt);
        // No avatar is passed, so drawHead takes its no-avatar branch. There the icon is drawn
        // only when isGiftVipt is true, because it arrives as drawHead's isHead and isHead arrives
        // as the last flag.
        drawHead(rectF, null, iconBitmap, canvas, left, top, isGiftVipt, isHead);
        drawWord(leftWord, canvas, left);
        drawGiftWord(middleWord, canvas, left, top);
        drawgift(rectF, wearBitmap, canvas, left, top);
    }

    /**
     * Corps礼物弹幕
     */
    private void dmkCorpsGift(RectF rectF, Bitmap headBitmap, Bitmap iconBitmap, Bitmap giftBitmap, Bitmap callBitmap, String leftWord, String middleWord, String callWord, String vipWord, Canvas canvas, float left, float top, boolean isBlod, boolean isGiftVipt, boolean isHead) {
        // Draws left to right: background, avatar with badge, name, gift phrase, gift image, call
        // image, call count and, for VIPs only, the VIP tag. Each starts where the cursor was
        // left.
        drawRound(canvas, left, top, false, isGiftVipt);
        drawHead(rectF, headBitmap, iconBitmap, canvas, left, top, isGiftVipt, isHead);
        drawWord(leftWord, canvas, left);
        drawGiftWord(middleWord, canvas, left, top);
        drawgift(rectF, giftBitmap, canvas, left, top);
        drawCall(rectF, callBitmap, canvas, left, top);
        drawCallCount(callWord, canvas, left, top);
        if (isGiftVipt) {
            drawVIP(vipWord, canvas, left, top);
        }
    }

    /**
     * 改变弹幕大小
     */
    public void changeSize(float scale, Context context) {
        // Starts from the unscaled sizes so repeated calls do not compound. The int casts
        // truncate, so a 5 px VIEW_SPACE at scale 0.9 becomes 4. WORD_LENGT, ROUND_SIZE and
        // ROUND_SIZE_HEAD are not scaled, and with a null context the scale applies to the current
        // values.
        originalSize(context);
        DMK_HEIGH = (int) (DMK_HEIGH * scale);
        HEAD_FIRST_TOP = (int) (HEAD_FIRST_TOP * scale);
        HEAD_HEIGH = (int) (HEAD_HEIGH * scale);
        WORD_FIRST = (int) (WORD_FIRST * scale);
        VIEW_SPACE = (int) (VIEW_SPACE * scale);
        WORD_SIZE = (int) (WORD_SIZE * scale);
        WORD_SIZE_CALL = (int) (WORD_SIZE_CALL * scale);
        WORD_SIZE_VIP = (int) (WORD_SIZE_VIP * scale);
        GIFT_WIDTH = (int) (GIFT_WIDTH * scale);
        BROW_WIDTH = (int) (BROW_WIDTH * scale);
        CALL_WIDTH = (int) (CALL_WIDTH * scale);
        ICON_WIDTH = (int) (ICON_WIDTH * scale);
        SIZE_ONE = (int) (SIZE_ONE * scale);
    }

    /**
     * 透明度
     */
    public void changeTransparency(float scale, Context context) {
        // Above 0.5 the text is fully opaque; at or below it alpha is scale*255 truncated, so 0.4
        // gives 102. VIP_COLOR is also reloaded through originalTransparency.
        originalTransparency(context);
        if (scale > 0.5) {
            transparency = 255;
        } else {
            transparency = (int) (scale * 255);
        }

    }

    /**
     * 复原
     */
    public void originalSize(Context context) {
        // A null context leaves every size as it is.
        if (null != context) {
            SIZE_ONE = DeviceUtil.dip2px(context, 1);
            DMK_HEIGH = DeviceUtil.dip2px(context, 33f);
            HEAD_FIRST_TOP = DeviceUtil.dip2px(context, 5);
            HEAD_HEIGH = DeviceUtil.dip2px(context, 24f);
            WORD_FIRST = DeviceUtil.dip2px(context, 10f);
            VIEW_SPACE = DeviceUtil.dip2px(context, 2.5f);
            WORD_SIZE = DeviceUtil.sp2px(context, 15);
            WORD_SIZE_CALL = DeviceUtil.sp2px(context, 12);
            WORD_SIZE_VIP = DeviceUtil.sp2px(context, 8);
            GIFT_WIDTH = DeviceUtil.dip2px(context, 31);
            BROW_WIDTH = DeviceUtil.dip2px(context, 35);
            CALL_WIDTH = DeviceUtil.dip2px(context, 14f);
            ICON_WIDTH = DeviceUtil.dip2px(context, 8f);
            WORD_LENGT = DeviceUtil.dip2px(context, 1f);
            ROUND_SIZE = DeviceUtil.dip2px(context, 15f);
            ROUND_SIZE_HEAD = DeviceUtil.dip2px(context, 5f);
        }
    }

    /**
     * Resets transparency to 255 even when context is null; VIP_COLOR is reloaded only with a
     * context.
     */
    public void originalTransparency(Context context) {
        if (null != context) {
            VIP_COLOR = context.getResources().getColor(R.color.color_CCB344);
        }
        transparency = 255;
    }

    /**
     * Compared as MSG.equals(type), so a null type matches neither constant.
     */
    public static final String MSG = "msg";
    public static final String GIFT = "gift";

    /**
     * 聊天类型
     */
    private void chatType(ChatPushBean pushBean, RectF rectF, Canvas canvas, float left, float top) {
        // Picks the layout from the type, the hot-word flag and the team number. isMyself becomes
        // the bold flag, and VIP level 1 marks a VIP sender.
        if (pushBean != null) {
            if (MSG.equals(pushBean.getType())) {
                boolean isGiftVipt = pushBean.getUser() != null && 1 == pushBean.getUser().getVipLevel();
                if (pushBean.isHotwords()) {//和正常弹幕一样名字不加粗
                    if (TextUtils.isEmpty(pushBean.getTeamNo())) {//无角标
                        // When an emoticon list is present the text drawn is getMsgEnd, the same
                        // string getWordLengh measured.
                        if (pushBean.getBrowBitmap() != null) {//带表情
                            dmkWord(rectF, pushBean.getMsgEnd(), canvas, left, top, pushBean.isMyself(), pushBean.getBrowBitmap());
                        } else {//纯文字
                            dmkWord(rectF, pushBean.getMsg(), canvas, left, top, pushBean.isMyself(), pushBean.getBrowBitmap());
                        }
                    } else {//有角标
                        if (pushBean.getBrowBitmap() != null) {//带表情
                            dmkWordCorps(rectF, pushBean.getHeadBitmap(), pushBean.getIconBitmap(), pushBean.getMsgEnd(), canvas, left, top, pushBean.isMyself(), pushBean.getBrowBitmap(), isGiftVipt);
                        } else {//纯文字
                            dmkWordCorps(rectF, pushBean.getHeadBitmap(), pushBean.getIconBitmap(), pushBean.getMsg(), canvas, left, top, pushBean.isMyself(), pushBean.getBrowBitmap(), isGiftVipt);
                        }
                    }
                } else {// 无角标 有角标 显示加粗的名字
                    if (!TextUtils.isEmpty(pushBean.getTeamNo())) {//有角标
                        dmkWordCorps(rectF, pushBean.getHeadBitmap(), pushBean.getIconBitmap(), pushBean.getBrowBitmap() != null ? pushBean.getMsgEnd() : pushBean.getMsg(), canvas, left, top, pushBean.isMyself(), pushBean.getBrowBitmap(), isGiftVipt);
                    } else {//无角标
                        dmkWord(rectF, pushBean.getBrowBitmap() != null ? pushBean.getMsgEnd() : pushBean.getMsg(), canvas, left, top, pushBean.isMyself(), pushBean.getBrowBitmap());
                    }
                }
            } else if (GIFT.equals(pushBean.getType())) {//礼物消息
                // Gifts are drawn only when both user and extend exist; otherwise the cleared
                // canvas stays empty.
                if (!TextUtils.isEmpty(pushBean.getTeamNo())) {//是否有角标
                    if (pushBean.getUser() != null && pushBean.getExtend() != null) {
                        boolean isGiftVipt = 1 == pushBean.getUser().getVipLevel();
                        // giftWord, callWord and vipWord read the shared chatPushBean, which
                        // drawBackground set to this same bean.
                        dmkCorpsGift(rectF, pushBean.getHeadBitmap(), pushBean.getIconBitmap(), pushBean.getGiftBitmap(), pushBean.getCallBitmap(), pushBean.getUser().getName(), giftWord(), callWord(isGiftVipt), vipWord(), canvas, left, top, pushBean.isMyself(), isGiftVipt, true);
                    }
                } else {
                    if (pushBean.getUser() != null && pushBean.getExtend() != null) {
                        boolean isGiftVipt = 1 == pushBean.getUser().getVipLevel();
                        dmkGift(rectF, pushBean.getGiftBitmap(), pushBean.getIconBitmap(), pushBean.getUser().getName(), giftWord(), canvas, left, top, pushBean.isMyself(), isGiftVipt, true);
                    }
                }
            }
        }
    }

    /**
     * 送出第几个
     */
    private String giftWord() {
        // Joins two string resources with extend F and N. Without an extend it returns null, which
        // drawGiftWord treats as empty.
        String giftstr = null;
        if (chatPushBean != null && chatPushBean.getExtend() != null) {
            giftstr = ApplicationContext.application.getString(R.string.wdcup_has_give) +
                    chatPushBean.getExtend().getF() +
                    ApplicationContext.application.getString(R.string.wdcup_word_ge) +
                    chatPushBean.getExtend().getN();
        }

        return giftstr;
    }

    /**
     * call值得增加
     */
    private String callWord(boolean isGiftVipt) {
        // The total call is F times C, scaled by R for VIPs when R parses above 0. F 2, C "10" and
        // R "1.5" give "+30" for a VIP and "+20" otherwise, and the VIP product is truncated to
        // int.
        String callstr = null;
        if (chatPushBean != null && chatPushBean.getExtend() != null && chatPushBean.getExtend().getC() != null) {
            try {
                int number = chatPushBean.getExtend().getF();//给几次
                float promoted = Float.valueOf(chatPushBean.getExtend().getR());//vip call 增值倍数
                int call = Integer.valueOf(chatPushBean.getExtend().getC());//call 数
                if (promoted > 0 && isGiftVipt) {
                    callstr = "+" + (int) (number * call * promoted);
                } else {
                    callstr = "+" + (number * call);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // If R or C fails to parse (Float.valueOf on a null R throws as well), the raw C
                // string is shown instead, such as "+10".
                callstr = "+" + chatPushBean.getExtend().getC();
            }
        }
        return callstr;
    }

    /**
     * VIP值得增加
     */
    private String vipWord() {
        // Returns null when there is no R value, so drawVIP draws nothing.
        String vipstr = null;
        if (chatPushBean != null && chatPushBean.getExtend() != null && chatPushBean.getExtend().getR() != null) {
            vipstr = "VIP+" + chatPushBean.getExtend().getR();
        }
        return vipstr;
    }
}
