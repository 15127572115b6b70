/*
 * Bottom dialog for choosing a time between a begin and an end instant. It is built in code as a
 * title row with cancel and confirm, plus three NumberPickers for day, hour and minute. The day
 * column lists one entry per calendar day in the range. mSelectedTime holds the choice; every
 * picker change updates it, clamps it to the range and recomputes the hour and minute bounds. show
 * sets the initial time, and confirm hands the result to the Callback.
 */
package com.brinevan.chargingpile.app.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 时间选择器: 底部弹框,在开始与结束时间之间选日期(及时、分)
 */
public class CustomDatePicker implements View.OnClickListener {

    /**
     * 选好时间
     */
    public interface Callback {
        void onTimeSelected(long timestamp);
    }

    private final Context mContext;
    private final Callback mCallback;
    /**
     * The bounds are parsed once in the constructor with hours and minutes, and the range is
     * inclusive at both ends.
     */
    private final Calendar mBeginTime = Calendar.getInstance();
    private final Calendar mEndTime = Calendar.getInstance();
    /**
     * The current choice: pickers are set from it, write back into it, and confirm reports it.
     */
    private final Calendar mSelectedTime = Calendar.getInstance();
    private final Dialog mPickerDialog;
    private final NumberPicker mDayPicker;
    private final NumberPicker mHourPicker;
    private final NumberPicker mMinutePicker;
    private final TextView mCancelTv;
    /**
     * Also picks the parse pattern in show and decides whether confirm zeroes the hour and minute.
     */
    private boolean mCanShowPreciseTime;
    private boolean mScrollLoop = true;

    /**
     * @param beginDateStr 开始时间,格式 yyyy-MM-dd HH:mm(可带秒)
     * @param endDateStr   结束时间,格式同上
     */
    public CustomDatePicker(Context context, Callback callback, String beginDateStr, String endDateStr) {
        mContext = context;
        mCallback = callback;
        // An unparseable string yields 0, the epoch, as the bound.
        mBeginTime.setTimeInMillis(DateFormatUtils.str2Long(beginDateStr, true));
        mEndTime.setTimeInMillis(DateFormatUtils.str2Long(endDateStr, true));

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setOrientation(LinearLayout.HORIZONTAL);
        mCancelTv = createButton("取消");
        TextView confirmTv = createButton("确定");
        View space = new View(context);
        titleBar.addView(mCancelTv);
        // Zero width with weight 1 lets the spacer take the free width, pushing confirm to the
        // right edge.
        titleBar.addView(space, new LinearLayout.LayoutParams(0, 1, 1));
        titleBar.addView(confirmTv);
        root.addView(titleBar);

        LinearLayout pickers = new LinearLayout(context);
        pickers.setOrientation(LinearLayout.HORIZONTAL);
        pickers.setGravity(Gravity.CENTER);
        mDayPicker = new NumberPicker(context);
        mHourPicker = new NumberPicker(context);
        mMinutePicker = new NumberPicker(context);
        // Hours and minutes show as two digits, so 7 appears as 07.
        NumberPicker.Formatter twoDigits = value -> String.format(Locale.CHINA, "%02d", value);
        mHourPicker.setFormatter(twoDigits);
        mMinutePicker.setFormatter(twoDigits);
        for (NumberPicker picker : new NumberPicker[]{mDayPicker, mHourPicker, mMinutePicker}) {
            // Keeps the inner edit field from taking focus, so values change only by scrolling.
            picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            picker.setOnValueChangedListener((p, oldVal, newVal) -> onPickerChanged(p));
            pickers.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT,
                    picker == mDayPicker ? 2 : 1));
        }
        root.addView(pickers);

        mPickerDialog = new Dialog(context);
        mPickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mPickerDialog.setContentView(root);
        Window window = mPickerDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        initDays();
    }

    private TextView createButton(String text) {
        TextView button = new TextView(mContext);
        button.setText(text);
        button.setTextSize(16);
        button.setTextColor(Color.parseColor("#034EA0"));
        int padding = Math.round(12 * mContext.getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding, padding, padding);
        button.setOnClickListener(this);
        return button;
    }

    /**
     * 日期列: 开始日到结束日
     */
    private void initDays() {
        // Counts days by stepping a copy from the begin day's midnight until it passes the end
        // day's midnight, so both end days count. For example, begin 22:00 on one day and end
        // 08:00 two days later gives three labels.
        Calendar day = dayStart(mBeginTime);
        Calendar endDay = dayStart(mEndTime);
        int count = 0;
        Calendar temp = (Calendar) day.clone();
        while (!temp.after(endDay)) {
            count++;
            temp.add(Calendar.DAY_OF_MONTH, 1);
        }
        // An end before the begin gives a count of 0, but one label is still made so the picker
        // has a valid 0 to 0 range.
        String[] days = new String[Math.max(count, 1)];
        SimpleDateFormat format = new SimpleDateFormat("MM月dd日 E", Locale.CHINA);
        for (int i = 0; i < days.length; i++) {
            days[i] = format.format(day.getTime());
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        // Clearing the labels first keeps the old array from being paired with the new range while
        // min and max change.
        mDayPicker.setDisplayedValues(null);
        mDayPicker.setMinValue(0);
        mDayPicker.setMaxValue(days.length - 1);
        mDayPicker.setDisplayedValues(days);
    }

    private static Calendar dayStart(Calendar calendar) {
        Calendar day = (Calendar) calendar.clone();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day;
    }

    /**
     * 显示选择器
     *
     * @param dateStr 初始时间,格式 yyyy-MM-dd HH:mm(可带秒);超出范围时取最近的一端
     */
    public void show(String dateStr) {
        long time = DateFormatUtils.str2Long(dateStr, mCanShowPreciseTime);
        // The initial time is clamped into the range. A parse failure gives 0 and is clamped like
        // any other value.
        if (time < mBeginTime.getTimeInMillis()) {
            time = mBeginTime.getTimeInMillis();
        } else if (time > mEndTime.getTimeInMillis()) {
            time = mEndTime.getTimeInMillis();
        }
        mSelectedTime.setTimeInMillis(time);
        // The day index is the whole-day difference of the two midnights. For example, a selection
        // two calendar days after the begin day gives index 2, whatever its hour.
        long days = (dayStart(mSelectedTime).getTimeInMillis() - dayStart(mBeginTime).getTimeInMillis()) / (24 * 60 * 60 * 1000L);
        mDayPicker.setValue((int) days);
        updateTimeRange();
        mPickerDialog.show();
    }

    /**
     * The day column replaces only the year, month and day of mSelectedTime and keeps its hour and
     * minute. The hour and minute columns replace one field each.
     */
    private void onPickerChanged(NumberPicker picker) {
        if (picker == mDayPicker) {
            Calendar day = dayStart(mBeginTime);
            day.add(Calendar.DAY_OF_MONTH, mDayPicker.getValue());
            mSelectedTime.set(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        } else if (picker == mHourPicker) {
            mSelectedTime.set(Calendar.HOUR_OF_DAY, mHourPicker.getValue());
        } else {
            mSelectedTime.set(Calendar.MINUTE, mMinutePicker.getValue());
        }
        updateTimeRange();
    }

    /**
     * 时、分列的范围: 开始日不早于开始时间,结束日不晚于结束时间
     */
    private void updateTimeRange() {
        // Clamping here catches moves that leave the range. For example, with begin at 09:30 on
        // the first day, moving a 08:00 selection back to that day gives 08:00, which becomes
        // 09:30.
        if (mSelectedTime.before(mBeginTime)) {
            mSelectedTime.setTimeInMillis(mBeginTime.getTimeInMillis());
        } else if (mSelectedTime.after(mEndTime)) {
            mSelectedTime.setTimeInMillis(mEndTime.getTimeInMillis());
        }
        boolean beginDay = isSameDay(mSelectedTime, mBeginTime);
        boolean endDay = isSameDay(mSelectedTime, mEndTime);
        // Only the begin day limits the lowest hour and only the end day limits the highest; other
        // days offer 0 to 23.
        int minHour = beginDay ? mBeginTime.get(Calendar.HOUR_OF_DAY) : 0;
        int maxHour = endDay ? mEndTime.get(Calendar.HOUR_OF_DAY) : 23;
        setRange(mHourPicker, minHour, maxHour, mSelectedTime.get(Calendar.HOUR_OF_DAY));
        int hour = mSelectedTime.get(Calendar.HOUR_OF_DAY);
        // Minute bounds narrow only in the first hour of the begin day and the last hour of the
        // end day. For example, begin 09:30 gives minutes 30 to 59 in hour 9 of that day and 0 to
        // 59 in later hours.
        int minMinute = beginDay && hour == minHour ? mBeginTime.get(Calendar.MINUTE) : 0;
        int maxMinute = endDay && hour == maxHour ? mEndTime.get(Calendar.MINUTE) : 59;
        setRange(mMinutePicker, minMinute, maxMinute, mSelectedTime.get(Calendar.MINUTE));
    }

    private void setRange(NumberPicker picker, int min, int max, int value) {
        picker.setMinValue(min);
        picker.setMaxValue(max);
        // The picker value is clamped into the new bounds; mSelectedTime is already in range after
        // updateTimeRange.
        picker.setValue(Math.min(Math.max(value, min), max));
        picker.setWrapSelectorWheel(mScrollLoop);
    }

    private static boolean isSameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    @Override
    public void onClick(View v) {
        // Any click other than cancel confirms. Without precise time the result is midnight of the
        // chosen day, and seconds and milliseconds are zeroed in both cases.
        if (v != mCancelTv) {
            if (!mCanShowPreciseTime) {
                mSelectedTime.set(Calendar.HOUR_OF_DAY, 0);
                mSelectedTime.set(Calendar.MINUTE, 0);
            }
            mSelectedTime.set(Calendar.SECOND, 0);
            mSelectedTime.set(Calendar.MILLISECOND, 0);
            mCallback.onTimeSelected(mSelectedTime.getTimeInMillis());
        }
        mPickerDialog.dismiss();
    }

    /**
     * 点击弹框外或返回键是否关闭
     */
    public void setCancelable(boolean cancelable) {
        mPickerDialog.setCancelable(cancelable);
    }

    /**
     * 是否可选时、分
     */
    public void setCanShowPreciseTime(boolean canShowPreciseTime) {
        // When hidden, show parses only the date and confirm reports midnight.
        mCanShowPreciseTime = canShowPreciseTime;
        int visibility = canShowPreciseTime ? View.VISIBLE : View.GONE;
        mHourPicker.setVisibility(visibility);
        mMinutePicker.setVisibility(visibility);
    }

    /**
     * 是否循环滚动
     */
    public void setScrollLoop(boolean canLoop) {
        mScrollLoop = canLoop;
        mDayPicker.setWrapSelectorWheel(canLoop);
        mHourPicker.setWrapSelectorWheel(canLoop);
        mMinutePicker.setWrapSelectorWheel(canLoop);
    }

    /**
     * 弹出时是否有滑入动画
     */
    public void setCanShowAnim(boolean canShowAnim) {
        Window window = mPickerDialog.getWindow();
        if (window != null) {
            // 0 removes any window animation; the input-method style gives the slide-up.
            window.setWindowAnimations(canShowAnim ? android.R.style.Animation_InputMethod : 0);
        }
    }
}
