/*
 * Shows a month as a seven-column grid, drawn by the inner MonthView under a row of weekday names.
 * The shown year and month and the selected day are state that both the outer view and MonthView
 * read. Every navigation call ends in scrollToCalendar, which updates the shown month, limits the
 * day to the month's length, redraws, and then notifies the year, month and date listeners in that
 * order. Marks live in mSchemes under yyyyMMdd keys, and newCalendar copies a day's mark onto each
 * Calendar it builds. A tap in MonthView is turned back into a day and reported with isClick true.
 */
package com.cmcc.valrerex.layout.view.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * A month calendar: a row of weekday names over a grid of the shown month's days. A tap on a day
 * selects it; the previous/next/current/given-date calls move to another month and select a day
 * there. Days given as marks (setSchemeDate) show their mark text under the number. Listeners
 * hear of the selected day, of a change of month and of a change of year; the day selected when
 * the date listener is set (today) is reported to it at once.
 */
public class CalendarView extends LinearLayout {

    /**
     * Sunday is at index 0, matching java.util.Calendar.SUNDAY (1) minus 1, and buildWeekBar
     * rotates from there by mWeekStart.
     */
    private static final String[] WEEK_NAMES = {"日", "一", "二", "三", "四", "五", "六"};

    private final LinearLayout mWeekBar;
    private final MonthView mMonthView;

    /**
     * Today's date, read once in the constructor; the month is 1-based like every month field
     * here.
     */
    private final int mCurYear;
    private final int mCurMonth;
    private final int mCurDay;

    /**
     * The shown month is 1 to 12; mSelected always lies in the shown month, because only
     * scrollToCalendar and taps in the grid move it.
     */
    private int mShowYear;
    private int mShowMonth;
    private Calendar mSelected;
    /** java.util.Calendar.SUNDAY or MONDAY. */
    private int mWeekStart = java.util.Calendar.MONDAY;
    /**
     * The values only supply scheme text and colour; newCalendar looks them up by the day's
     * toString().
     */
    private final Map<String, Calendar> mSchemes = new HashMap<>();

    /**
     * Any of these may be null, and each call site checks before notifying.
     */
    private OnYearChangeListener mYearChangeListener;
    private OnDateSelectedListener mDateSelectedListener;
    private OnMonthChangeListener mMonthChangeListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        java.util.Calendar now = java.util.Calendar.getInstance();
        mCurYear = now.get(java.util.Calendar.YEAR);
        // java.util.Calendar.MONTH is 0-based, so +1 gives 1 to 12.
        mCurMonth = now.get(java.util.Calendar.MONTH) + 1;
        mCurDay = now.get(java.util.Calendar.DAY_OF_MONTH);
        mShowYear = mCurYear;
        mShowMonth = mCurMonth;
        // mSchemes is still empty at this point, so the first selection has no mark until
        // setSchemeDate rebuilds it.
        mSelected = newCalendar(mCurYear, mCurMonth, mCurDay);

        mWeekBar = new LinearLayout(context);
        mWeekBar.setOrientation(HORIZONTAL);
        addView(mWeekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mMonthView = new MonthView(context);
        addView(mMonthView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // This must run after mWeekBar exists, since it fills that bar.
        buildWeekBar();
    }

    private void buildWeekBar() {
        mWeekBar.removeAllViews();
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < 7; i++) {
            TextView tv = new TextView(getContext());
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(0, padding, 0, padding);
            tv.setTextColor(0xff999999);
            // With MONDAY (2) as the start, i=0 gives index 1 and i=6 gives (1+6)%7=0, so Sunday
            // comes last; with SUNDAY (1) the row starts at index 0.
            tv.setText(WEEK_NAMES[(mWeekStart - 1 + i) % 7]);
            // Width 0 with weight 1 gives the seven labels equal widths, lining them up with
            // MonthView's getWidth()/7 columns.
            mWeekBar.addView(tv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    /**
     * Only the mark's text and colour are copied, so a Calendar built here keeps its old mark
     * after mSchemes changes until it is built again.
     */
    private Calendar newCalendar(int year, int month, int day) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        Calendar scheme = mSchemes.get(calendar.toString());
        if (scheme != null) {
            calendar.setScheme(scheme.getScheme());
            calendar.setSchemeColor(scheme.getSchemeColor());
        }
        return calendar;
    }

    /**
     * leadingCells and rowCount depend on mWeekStart, so the grid is measured again as well as
     * redrawn; the row count can change, for example from 5 to 6.
     */
    public void setWeekStarWithSun() {
        mWeekStart = java.util.Calendar.SUNDAY;
        buildWeekBar();
        mMonthView.requestLayout();
        mMonthView.invalidate();
    }

    public int getCurYear() {
        return mCurYear;
    }

    public int getCurMonth() {
        return mCurMonth;
    }

    public int getCurDay() {
        return mCurDay;
    }

    /**
     * Replaces the marks; each key is the marked day's toString().
     */
    public void setSchemeDate(Map<String, Calendar> schemes) {
        // Passing null leaves no marks at all.
        mSchemes.clear();
        if (schemes != null) {
            mSchemes.putAll(schemes);
        }
        // The selection is rebuilt to pick up its new mark; the drawn days need no rebuild,
        // because onDraw builds every day afresh.
        mSelected = newCalendar(mSelected.getYear(), mSelected.getMonth(), mSelected.getDay());
        mMonthView.invalidate();
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        mYearChangeListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        mMonthChangeListener = listener;
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        mDateSelectedListener = listener;
        if (listener != null) {
            // The current selection, today unless the view has been moved, is reported at once
            // with isClick false.
            listener.onDateSelected(mSelected, false);
        }
    }

    public void scrollToCurrent() {
        scrollToCalendar(mCurYear, mCurMonth, mCurDay, true);
    }

    /**
     * Shows the previous month with its first day selected.
     */
    public void scrollToPre() {
        // January wraps to December of the previous year, which also fires the year listener.
        if (mShowMonth == 1) {
            scrollToCalendar(mShowYear - 1, 12, 1, true);
        } else {
            scrollToCalendar(mShowYear, mShowMonth - 1, 1, true);
        }
    }

    /**
     * Shows the next month with its first day selected.
     */
    public void scrollToNext() {
        if (mShowMonth == 12) {
            scrollToCalendar(mShowYear + 1, 1, 1, true);
        } else {
            scrollToCalendar(mShowYear, mShowMonth + 1, 1, true);
        }
    }

    /**
     * Sets the shown month and the selected day, then notifies listeners. The day is clamped to
     * the month's length: (2023, 2, 31) selects February 28. The month counts as changed whenever
     * the year changes, even if the month number is the same. The date listener fires on every
     * call, even when nothing moved.
     */
    public void scrollToCalendar(int year, int month, int day, boolean smoothScroll) {
        // Both flags are computed before the fields are overwritten below.
        boolean yearChanged = year != mShowYear;
        boolean monthChanged = yearChanged || month != mShowMonth;
        mShowYear = year;
        mShowMonth = month;
        mSelected = newCalendar(year, month, Math.min(day, daysInMonth(year, month)));
        // requestLayout is needed because the next month may need a different number of rows.
        mMonthView.requestLayout();
        mMonthView.invalidate();
        if (yearChanged && mYearChangeListener != null) {
            mYearChangeListener.onYearChange(year);
        }
        if (monthChanged && mMonthChangeListener != null) {
            mMonthChangeListener.onMonthChange(year, month);
        }
        if (mDateSelectedListener != null) {
            mDateSelectedListener.onDateSelected(mSelected, false);
        }
    }

    private static int daysInMonth(int year, int month) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        // clear() drops the current time fields, and month - 1 converts to the 0-based month; for
        // example, (2024, 2) gives 29.
        c.clear();
        c.set(year, month - 1, 1);
        return c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
    }

    /**
     * Number of empty cells before the first day of the shown month.
     */
    private int leadingCells() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(mShowYear, mShowMonth - 1, 1);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, and +7 keeps the value non-negative before %. A
        // month starting on Sunday gives (1-2+7)%7=6 blank cells with a Monday start, and 0 with a
        // Sunday start.
        return (c.get(java.util.Calendar.DAY_OF_WEEK) - mWeekStart + 7) % 7;
    }

    private int rowCount() {
        // Ceiling division: 6 blanks plus 31 days is 37, and (37+6)/7=6 rows; 0 blanks plus 28
        // days gives 4 rows.
        return (leadingCells() + daysInMonth(mShowYear, mShowMonth) + 6) / 7;
    }

    /**
     * Reads the outer view's fields directly. Drawing and tap handling share one geometry: columns
     * are getWidth()/7 wide and rows are 52dp high.
     */
    private class MonthView extends View {

        private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint mSchemePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint mSelectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final float mDensity;

        MonthView(Context context) {
            super(context);
            mDensity = getResources().getDisplayMetrics().density;
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            mTextPaint.setTextSize(15 * mDensity);
            mSchemePaint.setTextAlign(Paint.Align.CENTER);
            mSchemePaint.setTextSize(10 * mDensity);
            mSelectPaint.setColor(0xffbe9546);
        }

        private float rowHeight() {
            return 52 * mDensity;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // The height is rows times row height, whatever the height spec says.
            setMeasuredDimension(width, (int) (rowHeight() * rowCount()));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float cellWidth = getWidth() / 7f;
            float rowHeight = rowHeight();
            int lead = leadingCells();
            int days = daysInMonth(mShowYear, mShowMonth);
            for (int day = 1; day <= days; day++) {
                // Example with 6 blank cells: day 1 is cell 6 (row 0, column 6), and day 2 is cell
                // 7 (row 1, column 0).
                int cell = lead + day - 1;
                float cx = (cell % 7 + 0.5f) * cellWidth;
                float top = (cell / 7) * rowHeight;
                Calendar calendar = newCalendar(mShowYear, mShowMonth, day);
                // equals compares only year, month and day, so the marks do not affect selection.
                boolean selected = calendar.equals(mSelected);
                boolean today = mShowYear == mCurYear && mShowMonth == mCurMonth && day == mCurDay;
                if (selected) {
                    // The radius is half the smaller cell side less 2dp, so neighbouring circles
                    // do not touch.
                    canvas.drawCircle(cx, top + rowHeight / 2, Math.min(cellWidth, rowHeight) / 2 - 2 * mDensity, mSelectPaint);
                }
                // Selected (white on the circle) wins over today (gold), and other days are dark
                // grey.
                mTextPaint.setColor(selected ? Color.WHITE : today ? 0xffbe9546 : 0xff333333);
                canvas.drawText(String.valueOf(day), cx, top + rowHeight / 2, mTextPaint);
                // Null or empty mark text draws nothing; the mark sits 14dp below the number's
                // baseline.
                if (calendar.getScheme() != null && calendar.getScheme().length() > 0) {
                    mSchemePaint.setColor(selected ? Color.WHITE : calendar.getSchemeColor());
                    canvas.drawText(calendar.getScheme(), cx, top + rowHeight / 2 + 14 * mDensity, mSchemePaint);
                }
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // Returning true for DOWN is what makes the view receive the later UP of the same
                // gesture.
                return true;
            }
            // Only UP selects a day, and not before the view has a width.
            if (event.getAction() != MotionEvent.ACTION_UP || getWidth() == 0) {
                return super.onTouchEvent(event);
            }
            int column = (int) (event.getX() / (getWidth() / 7f));
            int row = (int) (event.getY() / rowHeight());
            // This is the inverse of onDraw's cell mapping: with 6 blank cells, a tap in row 1,
            // column 0 gives 1*7+0-6+1 = 2.
            int day = row * 7 + column - leadingCells() + 1;
            // Taps on blank cells, or beyond the last column, are consumed without changing the
            // selection.
            if (column < 0 || column > 6 || day < 1 || day > daysInMonth(mShowYear, mShowMonth)) {
                return true;
            }
            // The selection is set directly rather than through scrollToCalendar, so the month and
            // year listeners stay silent.
            mSelected = newCalendar(mShowYear, mShowMonth, day);
            invalidate();
            if (mDateSelectedListener != null) {
                mDateSelectedListener.onDateSelected(mSelected, true);
            }
            return true;
        }
    }

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnDateSelectedListener {
        /**
         * isClick is true only for taps in the grid; it is false for the first report on
         * registration and after each scrollToCalendar.
         */
        void onDateSelected(Calendar calendar, boolean isClick);
    }
}
