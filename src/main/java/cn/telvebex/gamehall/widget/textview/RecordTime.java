/*
 * A TextView countdown that shows the remaining milliseconds through TimeFormatter and turns red
 * below a threshold. setmCurrentTotaltime stores remainingTime and hands whole seconds to
 * CountdownTimer. After start, each onCountDownTick lowers remainingTime by tickInterval, updates
 * text and colour, and reports to the listeners. Once remainingTime goes negative, the timer
 * stops; zero is displayed a second later, and FinishListener.onFinish follows 500 ms after that
 * on the main looper. Call setmCurrentTotaltime before start, because start with no time left and
 * a finish listener reports finish instead of running.
 */
package cn.telvebex.gamehall.widget.textview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.telvebex.gamehall.util.Logger;
import cn.telvebex.gamehall.util.timer.CountDownListener;
import cn.telvebex.gamehall.util.timer.CountdownTimer;
import cn.telvebex.gamehall.util.timer.TimeFormatter;

@SuppressLint("AppCompatCustomView")
public class RecordTime extends TextView implements CountDownListener {
    private CountdownTimer countDownTimer;
    /**
     * The default pattern; setTimeFormentType(0) switches to mm:ss, and any other value restores
     * this one.
     */
    private String timeFormat = "mm分ss秒";
    /**
     * In milliseconds; the text turns red once the remaining time falls below this, 60000 by
     * default.
     */
    private int colorChangeTime = 60 * 1000;
    private FinishListener downTimeListener;
    /**
     * Posts the delayed finish steps to the main thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * In milliseconds. It starts at 0, so the timer built in the constructor has zero total time.
     */
    private int remainingTime;
    /**
     * Milliseconds subtracted from remainingTime on each tick.
     */
    private int tickInterval = 1000;
    private boolean running;
    private String normalColor = "#ffffff";
    private TickListener tickListener;
    private TimeFormatter timeFormatter = new TimeFormatter();

    public RecordTime(Context context) {
        this(context, null);
    }

    public RecordTime(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public RecordTime(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTimer();
    }

    private void initTimer() {
        // Built while remainingTime is still 0; setmCurrentTotaltime later supplies the real
        // total.
        countDownTimer = new CountdownTimer(this, 1000, tickInterval, remainingTime);
    }

    private void scheduleFinish() {
        // Shows zero time, then tells the finish listener 500 ms later.
        setEndTimes(0);
        mainHandler.postDelayed(this::notifyFinish, 500);
    }

    private void notifyFinish() {
        if (downTimeListener != null) downTimeListener.onFinish();
    }

    @Override
    public void onCountDownFinish() {
        // Stops the timer at once and defers the zero display by 1000 ms, so the listener hears
        // onFinish about 1.5 s after the last tick.
        stop();
        mainHandler.postDelayed(this::scheduleFinish, 1000);
    }

    @Override
    public void onCountDownTick(int secondsRemain) {
        // The text uses the value before this tick's decrement, while colour and
        // onRemainingChanged use the decremented value. At 61000 the text shows 61000 and the
        // value becomes 60000, which is not below 60000, so the colour stays normal. The next tick
        // shows 60000, drops to 59000 and turns red.
        String str = timeFormatter.format(remainingTime, timeFormat);
        if (tickListener != null) tickListener.onTick(remainingTime);
        Logger.debug("test", "------------" + str + "----------" + remainingTime);
        remainingTime -= tickInterval;
        setText(str);
        setTextColor(remainingTime < colorChangeTime ? Color.RED : Color.parseColor(normalColor));
        // Finish fires one tick after zero is shown. From 1000 the tick shows 1000 and leaves 0;
        // the next shows 0 and leaves -1000, which triggers it.
        if (remainingTime < 0) {
            Logger.debug("test", "=========================倒计时结束");
            onCountDownFinish();
        } else if (downTimeListener != null) {
            downTimeListener.onRemainingChanged(remainingTime);
        }
    }

    /**
     * 设置倒计时监听器
     */
    public void setListeners(FinishListener finishListener, TickListener tickListener) {
        this.downTimeListener = finishListener;
        this.tickListener = tickListener;
    }

    public void showZeroTime() {
        String str = timeFormatter.format(0L, timeFormat);
        setTextColor(Color.RED);
        setText(str);
    }

    /**
     * 启动倒计时
     */
    public void start() {
        // Does nothing while already running.
        if (!running && countDownTimer != null) {
            // With no time left and a finish listener set, reports finish immediately instead of
            // starting.
            if (remainingTime <= 0 && downTimeListener != null) {
                downTimeListener.onFinish();
                stop();
                return;
            }
            countDownTimer.start();
            running = true;
        }
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * 结束倒计时
     */
    public void stop() {
        if (countDownTimer != null) {
            Logger.debug("test", "停止倒计时");
            countDownTimer.stop();
            running = false;
        }
    }

    public int getmCurrentTotaltime() {
        return remainingTime;
    }

    public void setEndTimes(int i) {
        // Displays the given millisecond value, but takes the colour from the current
        // remainingTime, not from the argument.
        String time = timeFormatter.format(i, timeFormat);
        setText(time);
        setTextColor(remainingTime < colorChangeTime ? Color.RED : Color.parseColor(normalColor));
    }

    /**
     * 设置最后几时间变颜色，默认60s
     */
    public void setNeedChangeColorTime(int needChangeColorTime) {
        colorChangeTime = needChangeColorTime;
    }

    /**
     * 设置颜色
     */
    public void setTextColer(String colorID) {
        // The string goes to Color.parseColor, which throws on an unparsable value at the next
        // colour update.
        this.normalColor = colorID;
    }

    /**
     * 设置时间格式
     *
     * @param format 0 mm:ss ie 其他 mm分ss秒
     */
    @SuppressLint("SimpleDateFormat")
    public void setTimeFormentType(int format) {
        timeFormat = (format == 0) ? "mm:ss" : "mm分ss秒";
    }

    /**
     * 设置倒计时
     */
    public void setmCurrentTotaltime(int time) {
        // Non-positive totals show zero in red and report finish if a listener is set.
        // remainingTime is left unchanged in that case.
        if (time <= 0) time = 0;
        final String timeText = timeFormatter.format(time, timeFormat);
        setText(timeText);
        if (time <= 0) {
            setTextColor(Color.RED);
            setText(timeText);
            if (downTimeListener != null) {
                downTimeListener.onFinish();
                stop();
            }
            running = false;
            return;
        } else if (time < colorChangeTime) {
            setTextColor(Color.RED);
        } else {
            setTextColor(Color.parseColor(normalColor));
        }
        this.remainingTime = time;
        if (countDownTimer != null) {
            // CountdownTimer takes whole seconds, so 90500 ms becomes 90; remainingTime keeps full
            // milliseconds for display.
            countDownTimer.setTotalSeconds(remainingTime / 1000);
        } else {
            countDownTimer = new CountdownTimer(this, 1000, tickInterval, remainingTime);
            countDownTimer.setTotalSeconds(time / 1000);
        }
    }

    /**
     * 设置 监听事件
     */
    public void setmDownTime(FinishListener sta) {
        // Replaces only the finish listener, leaving any tick listener from setListeners.
        this.downTimeListener = sta;
    }

    /**
     * onRemainingChanged receives milliseconds after each tick's decrement, while that value is
     * still non-negative.
     */
    public interface FinishListener {
        void onFinish();

        void onRemainingChanged(int remainingTime);
    }

    /**
     * onTick receives the millisecond value before the tick's decrement.
     */
    public interface TickListener {
        void onTick(long millisUntilFinished);
    }
}
