/*
 * Draws a horizontal two-color bar that splits the view's width by the ratio of two counts, iNum
 * on the left and oNum on the right. The counts come from XML attributes, setSettings or the
 * setINum/setONum methods, and each setter schedules a redraw. onDraw recomputes both widths and
 * percentages on every draw. In vote mode the two parts are separate rectangles, zero data gives
 * an all-gray bar, and the percentage strings go into the TextViews passed to setData. Otherwise
 * the right part is painted over a full-width left-colored bar.
 */
package com.cmcc.valrerex.layout.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.cmcc.valrerex.layout.R;

import java.text.DecimalFormat;

public class WorldCupPraiseView extends View {

    public WorldCupPraiseView(Context context) {
        this(context, null);
    }

    public WorldCupPraiseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 可以自定义颜色，宽度，等信息.可以根据属性的方式进行设定.
     */
    public WorldCupPraiseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        //获取配置的数值.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.MyHorizontalView, defStyle, 0);
        // Only attributes present in XML are visited, so an absent attribute keeps its field
        // initializer rather than the getter's fallback. For example, TextSize stays 20px rather
        // than 13sp.
        int n = a.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = a.getIndex(i);
            if (attr == R.styleable.MyHorizontalView_iNum) {
                iNum = a.getFloat(attr, 50);
            } else if (attr == R.styleable.MyHorizontalView_iColor) {
                iColor = a.getColor(attr, Color.RED);
            } else if (attr == R.styleable.MyHorizontalView_oNum) {
                oNum = a.getFloat(attr, 50);
            } else if (attr == R.styleable.MyHorizontalView_oColor) {
                oColor = a.getColor(attr, Color.BLUE);
            } else if (attr == R.styleable.MyHorizontalView_Inclination) {
                mInclination = a.getInt(attr, 0);
            } else if (attr == R.styleable.MyHorizontalView_iTextColor) {
                iTextColor = a.getColor(attr, Color.WHITE);
            } else if (attr == R.styleable.MyHorizontalView_oTextColor) {
                oTextColor = a.getColor(attr, Color.WHITE);
            } else if (attr == R.styleable.MyHorizontalView_TextSize) {
                TextSize = a.getDimensionPixelSize(attr, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, getResources().getDisplayMetrics()));
            } else if (attr == R.styleable.MyHorizontalView_isVote) {
                isVote = a.getBoolean(attr, false);
            }
        }
        // The TypedArray goes back to the pool and must not be read after this.
        a.recycle();
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        // The stroke width does not affect the FILL-style paths and text drawn here.
        mPaint.setStrokeWidth( 5f);
        mBound = new Rect();
    }

    /***
     * @param m 当前的数值
     * @param n 对比的数值
     */
    public void setSettings(float m, float n){
        // Both zero becomes 1 and 1, so the bar splits evenly and the sum is never zero. A single
        // zero is kept: (0, 7) gives a bar fully in the right color.
        if (n == 0 && m == 0){
            iNum = 1;
            oNum = 1;
    }else{
        iNum = m;
        oNum = n;
    }

        // postInvalidate may be called from any thread and schedules onDraw on the UI thread.
        postInvalidate();
    }

    public TextView mInTextView;
    public TextView mOutTextView;

    /**
     * Both views are needed, because onDraw updates them only when neither is null.
     */
    public void setData(TextView m, TextView n){
        mInTextView = m;

        mOutTextView = n;

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // AT_MOST is handled like EXACTLY, so under wrap_content the view takes all the space the
        // parent offers.
        int modeWidth = View.MeasureSpec.getMode(widthMeasureSpec);
        int sizeWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        int modeHeight = View.MeasureSpec.getMode(heightMeasureSpec);
        int sizeHeight = View.MeasureSpec.getSize(heightMeasureSpec);
        int width = 0;
        int height = 0;

        // Under UNSPECIFIED, the size is the current getWidth/getHeight, which is 0 before the first
        // layout, so only padding is measured.
        if (modeWidth == View.MeasureSpec.EXACTLY || modeWidth == View.MeasureSpec.AT_MOST) {
            //精确大小
            width = sizeWidth;
        } else {
            //其他，使用当前尺寸加内边距
            width = getPaddingLeft() + getWidth() + getPaddingRight();
        }
        if (modeHeight == View.MeasureSpec.EXACTLY || modeHeight == View.MeasureSpec.AT_MOST) {
            //精确大小
            height = sizeHeight;
        } else {
            //其他，使用当前尺寸加内边距
            height = getPaddingTop() + getHeight() + getPaddingBottom();
        }

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // For example, iNum 3 and oNum 1 on a width of 400 give iPre 300 and oPre 100.
        iPre = iNum / (iNum + oNum) * getWidth();
        oPre = oNum / (iNum + oNum) * getWidth();
        // The offset moves the start of the right part by that many pixels.
        int inclination = mInclination;
        if (!isVote){
            Path mPath = new Path();
            // With one side empty, there is no offset between the parts. The configured mInclination
            // is kept for later draws.
            if (iNum == 0 || oPre == 0){
                inclination = 0;
                mPadding = 0;
            }

            // Percentages are rounded to whole numbers, so a 99.6 share also reads "100%" and
            // selects the radii used for a full bar.
            String inPercent = getProValPre((iNum / (iNum + oNum)) * 100) + "%";

            String outPercent = getProValPre((oNum / (iNum + oNum)) * 100) + "%";

            RectF mRect = new RectF();
            mRect.set(0 , 0, getWidth(), getHeight());
            if (inPercent.equals("100%")){
                mPath.addRoundRect(mRect, radii, Path.Direction.CCW);
            }else{
                mPath.addRoundRect(mRect, radiileft, Path.Direction.CCW);
            }

            mPath.close();
            mPaint.setColor(iColor);
            canvas.drawPath(mPath, mPaint);
            // 右侧
            Path mPathDown = new Path();
            RectF mRectDown = new RectF();
            // The right part covers the full-width left bar from iPre plus the offset, so the left
            // color shows only up to there.
            mRectDown.set(0 + iPre + inclination, 0  , getWidth(), getHeight() );
            if (outPercent.equals("100%")){
                mPathDown.addRoundRect(mRectDown, radii, Path.Direction.CCW);
            }else{
                // radiiright rounds only the right end, so the seam with the left color stays
                // square.
                mPathDown.addRoundRect(mRectDown, radiiright, Path.Direction.CCW);
            }
            mPathDown.close();
            mPaint.setColor(oColor );
            canvas.drawPath(mPathDown, mPaint);
        }else{
            // mPadding is cleared either way. The offset is dropped only when one side is empty,
            // and only for this draw.
            if (iNum != 0 && oPre != 0){
                mPadding = 0;
            }else{
                inclination = 0;
                mPadding = 0;
            }

            String inPercent;
            String outPercent;

            // Both zero here comes from the initial zeros, XML values or
            // setINum(int)/setONum(int); setSettings never leaves both counts at zero.
            if (iNum == 0 && oNum == 0){
                // 无数据时整条显示为灰色
                inPercent = "0%";
                outPercent = "0%";
                Path mPath = new Path();
                RectF mRect = new RectF();
                mRect.set(0 , 0, getWidth(), getHeight());
                mPath.addRoundRect(mRect, radii, Path.Direction.CCW);

                mPaint.setColor(getResources().getColor(R.color.color_E8E8E8));
                canvas.drawPath(mPath, mPaint);
            }else{
                inPercent = getProValPre((iNum / (iNum + oNum)) * 100) + "%";

                outPercent = getProValPre((oNum / (iNum + oNum)) * 100) + "%";

                // 左侧
                Path mPath = new Path();
                RectF mRect = new RectF();
                // Here the left part ends at iPre, so an offset of 10 leaves a 10px gap between
                // the two colors.
                mRect.set(0, 0 , iPre, getHeight() );
                if (inPercent.equals("100%")){
                    mPath.addRoundRect(mRect, radii, Path.Direction.CCW);
                }else{
                    mPath.addRoundRect(mRect, radiileft, Path.Direction.CCW);
                }
                mPaint.setColor(iColor);
                canvas.drawPath(mPath, mPaint);

                // 右侧
                Path mPathDown = new Path();
                RectF mRectDown = new RectF();
                mRectDown .set(iPre + inclination, 0  , getWidth() , getHeight()  );
                if (outPercent.equals("100%")){
                    mPathDown.addRoundRect(mRectDown, radii, Path.Direction.CCW);
                }else{
                    mPathDown.addRoundRect(mRectDown, radiiright, Path.Direction.CCW);
                }
                mPaint.setColor(oColor);
                canvas.drawPath(mPathDown, mPaint);
            }
            // The texts are refreshed on every vote-mode draw. INVISIBLE keeps their layout space
            // reserved while showing nothing.
            if (mInTextView != null && mOutTextView != null){

                mInTextView.setText(inPercent);
                mOutTextView.setText(outPercent);
                mInTextView.setVisibility(View.INVISIBLE);
                mOutTextView.setVisibility(View.INVISIBLE);
            }

        }

        // mBound then gets the pixel bounds of these texts at TextSize, which the label positions
        // below use.
        txtInPre = getProValText(iNum);
        txtOutPre = getProValText(oNum);
        mPaint.setColor(iTextColor);
        mPaint.setTextSize(TextSize);

        mPaint.getTextBounds(txtInPre, 0, txtInPre.length(), mBound);

        // The left label sits 20px from the left edge when both counts are nonzero, or is centered
        // when only the left count is. The baseline is set half the text height below the middle.
        if (iNum != 0 && oNum != 0){
            if (isVote){
                canvas.drawText("", 20  ,  getHeight() / 2 + mBound.height() / 2, mPaint);
            }else{
                canvas.drawText("", 20  ,  getHeight() / 2 + mBound.height() / 2, mPaint);
            }
        }
        else if (iNum != 0 && oNum == 0){
            if (isVote){
                canvas.drawText("", getWidth() /2 - mBound.width() / 2   ,  getHeight() / 2 + mBound.height() / 2, mPaint);
            }else{
                canvas.drawText("", getWidth() /2 - mBound.width() / 2   ,  getHeight() / 2 + mBound.height() / 2, mPaint);
            }
        }

        mPaint.setColor(oTextColor);
        mPaint.getTextBounds(txtOutPre, 0, txtOutPre.length(), mBound);
        // Mirrors the left label: it sits 20px in from the right edge using the right text's
        // width, or is centered when only the right count is nonzero.
        if (oNum != 0 && iNum != 0){
            if (isVote){
                canvas.drawText("", getWidth() - 20  - mBound.width()  ,  getHeight() / 2 + mBound.height() / 2, mPaint);
            }else{
                canvas.drawText("", getWidth() - 20  - mBound.width()  ,  getHeight() / 2 + mBound.height() / 2, mPaint);
            }
        }
        else if (oNum != 0 && iNum == 0){
            if (isVote){
                canvas.drawText("", getWidth() /2 - mBound.width() / 2   ,  getHeight() / 2 + mBound.height() / 2, mPaint);
            }else{
                canvas.drawText("", getWidth() /2 - mBound.width() / 2   ,  getHeight() / 2 + mBound.height() / 2, mPaint);
            }

        }

    }
    /**
     * onDraw reads this on each draw, but assigning it does not schedule a redraw.
     */
    public boolean isVote = false;

    /**
     * Each array holds x/y radius pairs for the top-left, top-right, bottom-right and bottom-left
     * corners.
     */
    float[] radiileft = {100,100,100,100,100,100,100,100 };
    float[] radiiright = {0,0,100,100,100,100,0,0 };
    float[] radii = {100,100,100,100,100,100,100,100 };

    private String txtInPre;

    private String txtOutPre;

    /**
     * iPre and oPre are the pixel widths of the left and right parts, recomputed in every onDraw.
     */
    private float iNum = 0;
    private float iPre;

    private int iColor = 0xFFFF0000;


    private float oNum = 0;
    private float oPre;

    private int oColor = 0xFF0000FF;

    /**
     * Pixel offset added to where the right part starts. It comes only from the Inclination
     * attribute.
     */
    private int mInclination = 0;

    private int iTextColor = 0xFFFFFFFF;

    private int oTextColor = 0xFFFFFFFF;

    private int TextSize = 20;
    private int radiu = 0;

    private Paint mPaint;
    private Rect mBound;
    /**
     * 使用系统的工具生成字符串,保留个位数.
     */
    private String getProValText(float proVal) {
        // Groups thousands with the default locale's separator and rounds to an integer, e.g.
        // 12345.6 gives "12,346" in an English locale.
        DecimalFormat df = new DecimalFormat("###,###");
        return df.format(proVal);
    }
    private float mPadding = 0;
    /**
     * Pattern "#" keeps no fraction digits and rounds half-even, so 62.5 gives "62" and 63.5 gives
     * "64".
     */
    private String getProValPre(float proVal) {
        DecimalFormat df = new DecimalFormat("#");
        return df.format(proVal);
    }

    /**
     * Adds one and redraws. A 1:1 ratio becoming 2:1, for example, moves the split from half to
     * two thirds of the width.
     */
    public void setINum(){
        iNum = iNum + 1;
        postInvalidate();
    }

    public void setONum(){
        oNum = oNum + 1;
        postInvalidate();
    }

    /**
     * Replaces the count directly; unlike setSettings, this can leave both counts at zero.
     */
    public void setINum(int i){
        iNum = i;
        postInvalidate();
    }

    public void setONum(int i){
        oNum = i;
        postInvalidate();
    }
}
