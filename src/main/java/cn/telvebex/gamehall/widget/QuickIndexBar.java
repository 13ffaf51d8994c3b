/*
 * Draws a vertical strip of 27 index labels, "热门" followed by A to Z, each in an equal slice of
 * the view's height, and reports the label under the finger while it is touched. onSizeChanged
 * must run before drawing or touch handling, because it sets the per-label height both rely on.
 * The listener hears only when the touched index changes.
 */
package cn.telvebex.gamehall.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.telvebex.gamehall.R;

public class QuickIndexBar extends View {

    private static final String[] letters = {"热门", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    private int viewHeight;
    private float letterHeight;
    private float viewWidth;

    //上一个abcd
    private int lastIndex = -1;
    private Paint paint;

    // 不需要直接创建，需要设置自定义属性
    private int indexColor;

    /**
     * Text size in px from the indexSize attribute, 12 px when unset.
     */
    private int indexSize;

    public QuickIndexBar(Context context) {
        this(context, null);
    }

    /**
     * Attributes must be read before initPaint, because createPaint copies indexSize and
     * indexColor into the paint.
     */
    public QuickIndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 获取自定义属性 读取属性文件
        readAttributes(context, attrs);
        // 初始化画笔对象
        initPaint();

        setBackgroundColor(Color.TRANSPARENT); // 设置字母条背景色
    }

    private Paint createPaint(int widthPx, Paint.Style style, int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG); // 抗锯齿（平滑边缘）
        paint.setStrokeWidth(widthPx); // 线条宽度（像素）
        paint.setStyle(style); // 填充或描边样式
        paint.setColor(color); // 颜色
        paint.setTextSize(indexSize);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        return paint;
    }

    private void initPaint() {
        this.paint = createPaint(3, Paint.Style.FILL, indexColor);
    }

    private void readAttributes(Context context, AttributeSet attrs) {

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.QuickIndexBar);
        indexSize = typedArray.getDimensionPixelSize(R.styleable.QuickIndexBar_indexSize, 12);
        indexColor = typedArray.getColor(R.styleable.QuickIndexBar_indexColor, Color.BLACK);
        typedArray.recycle();

    }


    public LetterChangeListener getLetterChangeListener() {
        return letterChangeListener;
    }

    /**
     * onDraw()内存抖动和卡顿问题
     * CPU计算没问题，刷新时一瞬间创建了很对对象，占用了过多内存
     * 系统管理者内存不够了，就会执行GC,去回收这些对象
     * GC的时候，是要占用CPU时间的，那么CPU就没有时间去刷新绘制UI了
     * 最终，导致掉帧现象
     */
    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < letters.length; i++) {
            String text = letters[i];

            //  居中显示

            float textWidth = paint.measureText(text);
            // Centers each label horizontally. Example: a 60 px wide view with 20 px wide text
            // gives startX 20.
            int startX = (int) (viewWidth / 2 - textWidth / 2);
            // 坐标系参照点 baseLine 矩形
            Rect rect = new Rect();

            // The baseline centers the glyph bounds in row i: half a row, plus half the text
            // height, plus i rows. With 40 px rows and 14 px tall text, row 2 gets 20 + 7 + 80 =
            // 107.
            paint.getTextBounds(text, 0, text.length(), rect);

            // y = 每个字母的中心y   字母有高度
            int startY = (int) (letterHeight / 2 + rect.height() / 2.0f + i * letterHeight);

            canvas.drawText(text, startX, startY, paint);
        }
    }

    /**
     * 当控件大小发生变化时会调用，第一次显示的时候也会回调
     * <p>
     * 获得自己的高度和宽度，把高度按条目数拆分，得到条目的高度
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewHeight = getMeasuredHeight();
        // Example: a 540 px tall view gives 540 / 27 = 20 px per label.
        letterHeight = 1.0f * viewHeight / letters.length;
        viewWidth = getMeasuredWidth();
    }


    /**
     * 按触摸位置计算当前索引并回调
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        int index = 0;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // 当前点中的字符的索引 = (当前触摸的Y坐标 / 每个字母的高度)
                float y = event.getY();
                // Truncating y / letterHeight gives the row. With 20 px rows, y 65 gives index 3,
                // label "C". Touches past the top or bottom give out-of-range indexes that skip
                // the callback but still become lastIndex.
                index = (int) (y / letterHeight);
                if (index != lastIndex) {
                    // 过滤掉脏数据
                    if (index >= 0 && index < letters.length) {
                        //触摸到某一个字母
                        if (letterChangeListener != null) {
                            letterChangeListener.onLetterChanged(letters[index]);
                        }
                    }
                    lastIndex = index;
                }
                break;
            case MotionEvent.ACTION_UP:
                // Resetting on release lets the next touch on the same label report again.
                lastIndex = -1;
                break;
        }

        //触发方法重绘
        invalidate();


        // Always consumes the event, so MOVE and UP keep arriving after DOWN.
        return true;

    }


    private LetterChangeListener letterChangeListener;
    //自定义接口用来索引
    public interface LetterChangeListener {
        void onLetterChanged(String letter);
    }

    //将接口暴露出去
    public void setLetterChangeListener(LetterChangeListener letterChangeListener) {
        this.letterChangeListener = letterChangeListener;
    }
}
