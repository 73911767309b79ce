/*
 * Builds a wheel-style date and time picker on top of WheelPicker, with up to six wheels (year,
 * month, day, hour, minute, second) whose visibility depends on the mode given to the constructor.
 * The candidate values live in six string lists that the change and generate helpers rebuild from
 * the start and end bounds, and each helper narrows the next smaller unit when the chosen date
 * touches a bound; the selected index fields point into those lists. Callers set bounds, labels
 * and flags, and optionally a selection, before the view is built. makeCenterView then fills any
 * missing data, creates the wheels and wires listeners, so scrolling one wheel rebuilds some of
 * the lists of smaller units. The pick reaches the caller through onSubmit, or through the header
 * bar's own button when that bar is shown, with the listener cast to the sub-interface that
 * matches the mode.
 */
package com.pelnetro.common.view.picker;

import android.app.Activity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.qqtheme.framework.picker.WheelPicker;
import cn.qqtheme.framework.util.DateUtils;
import cn.qqtheme.framework.widget.WheelView;

import com.pelnetro.common.R;
import com.pelnetro.common.exception.BugReporter;
import com.pelnetro.common.utils.DateUtil;
import com.pelnetro.common.utils.SystemUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

/**
 * 时间选择器
 *
 */
public class DatePicker extends WheelPicker {
    /**
     * Extra year entry, shown as text instead of a number, that changeYearData adds when
     * hasUpToNow is set. It goes after the last year when years ascend and before the first when
     * they descend, and it is never added when start and end year are equal. isUpToNow tests for
     * exactly that position, and setSelectedItem maps a negative year to it.
     */
    public static final String UptoNow = "永久";
    /**
     * Mode values choose which wheels makeCenterView shows and which listener sub-interface
     * onSubmit and the header button cast to; for example, HOUR_MIN shows only the hour and minute
     * wheels and expects an OnHourMinutePickListener.
     */
    public static final int YEAR_MONTH_DAY = 0;
    public static final int YEAR_MONTH = 1;
    public static final int MONTH_DAY = 2;
    public static final int YEAR_MONTH_DAY_WEEK_HOUR_MIN = 3;
    public static final int HOUR_MIN = 4;
    public static final int YEAR = 5;
    public static final int YEAR_MONTH_DAY_HOUR_MINUTE = 6;
    public static final int HOUR_MINUTE_SECOND = 7;

    /**
     * Marker for int parameters and fields that take one of the mode constants; with SOURCE
     * retention it has no runtime effect.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Mode {
    }
    /**
     * Notified from onCancel after the base class has done its cancel handling; when it is null,
     * cancelling notifies nobody.
     */
    private OnDateCancelListener mOnDateCancelListener;


    /**
     * Display strings for each wheel. Years are plain numbers plus the optional UptoNow entry, and
     * hours are unpadded ("0" to "23"), while months, days, minutes and seconds go through
     * DateUtils.fillZero. The lists are cleared and refilled in place, so the selected index
     * fields must be brought back in range after each rebuild.
     */
    private ArrayList<String> years = new ArrayList<>();
    private ArrayList<String> months = new ArrayList<>();
    private ArrayList<String> days = new ArrayList<>();
    private ArrayList<String> hours = new ArrayList<>();
    private ArrayList<String> mins = new ArrayList<>();
    private ArrayList<String> seconds = new ArrayList<>();

    //时间间隔
    private int intervalMin = 1;
    /**
     * Labels placed after the year, month and day wheels; with an empty label the TextView gets no
     * text but still keeps its slot in the row.
     */
    private String yearLabel = "年", monthLabel = "月", dayLabel = "日";
    private String hourLabel = "时", minLabel = "分";
    /**
     * Inclusive range bounds; by default years run from 1900 to 2049, covering the full span of
     * months, days, hours, minutes and seconds. setRangeStart and setRangeEnd only store values,
     * and no list changes until the next rebuild by setSelectedItem, makeCenterView or a wheel
     * listener.
     */
    private int startYear = 1900, startMonth = 1, startDay = 1;
    private int startHour = 0, startMinute = 0, startSecond = 0;
    private int endYear = 2049, endMonth = 12, endDay = 31;
    private int endHour = 23, endMinute = 59, endSecond = 59;
    /**
     * Positions within the matching lists, not the values themselves; index 0 is the fallback
     * whenever a value cannot be found or an index lies past the end of a rebuilt list.
     */
    private int selectedYearIndex = 0, selectedMonthIndex = 0, selectedDayIndex = 0;
    private int selectedHourIndex = 0, selectedMinIndex = 0, selectedSecondIndex = 0;
    /**
     * Resolved colour ints for the header bar's date and time texts. They are read only when
     * makeCenterView builds that bar, so setting them later does not recolour an existing view.
     */
    private int leftColor;
    private int centerColor;
    /**
     * Set at the end of makeCenterView. The moreDate and moreTime overloads of setSelectedItem
     * push new lists into the wheels only once this is true, because the wheel fields are still
     * null before then.
     */
    private boolean isInitView;


    @Mode
    private int mode = YEAR_MONTH_DAY;
    /**
     * Whether changeYearData adds the UptoNow entry. Once a negative year passed to
     * setSelectedItem turns it on, it stays on until setHasUpToNow(false) is called.
     */
    private boolean hasUpToNow = false;
    /**
     * Whether makeCenterView adds the header bar with date, time and its own confirm button. While
     * this is true, onSubmit returns at once, so only that button delivers the pick.
     */
    private boolean isShow = false;
    /**
     * Read only by changeDayData: when false, the start month shows all its days instead of
     * starting at startDay. The end month is cut at endDay either way.
     */
    private boolean isSameMonth = true;
    private OnDatePickListener onDatePickListener;

    public boolean isSameMonth() {
        return isSameMonth;
    }

    /**
     * Takes effect at the next day rebuild, not on the current list.
     */
    public void setSameMonth(boolean sameMonth) {
        isSameMonth = sameMonth;
    }

    /**
     * 是否添加“永久”选项
     *
     * @param nowAndToday the now and today
     */
    public void setHasUpToNow(boolean nowAndToday) {
        this.hasUpToNow = nowAndToday;
        // Rebuilding the years at once keeps the list and its UptoNow entry in step with the flag;
        // a year wheel that is already built is not refilled here.
        changeYearData();
    }

    /**
     * makeCenterView reads this flag only once, so it must be set before the view is built.
     */
    public void isShowTimeLayout(boolean isShow) {
        this.isShow = isShow;
    }

    /**
     * Has an effect only after makeCenterView has built the header bar with isShow true; before
     * that leftView is null and the text is dropped.
     */
    public void setLeftViewText(String text) {
        if (leftView != null) {
            leftView.setText(text);
        }
    }

    /**
     * Takes a colour resource id and resolves it against the activity; the result reaches leftView
     * only when the header bar is built afterwards.
     */
    public void setLeftViewColor(int color) {
        leftColor = ContextCompat.getColor(activity, color);
    }

    /**
     * Same as setLeftViewColor, for the centre time text.
     */
    public void setCenterViewColor(int color) {
        centerColor = ContextCompat.getColor(activity, color);
    }

    /**
     * Returns null until makeCenterView runs with the header bar enabled.
     */
    public TextView getLeftView() {
        return leftView;
    }

    public TextView getCenterView() {
        return centerView;
    }

    public void setCenterViewText(String text) {
        if (centerView != null) {
            centerView.setText(text);
        }
    }


    /**
     * Instantiates a new date picker.
     *
     * @param activity the activity
     */
    public DatePicker(Activity activity) {
        // Defaults to the year-month-day mode.
        this(activity, YEAR_MONTH_DAY);
    }

    /**
     * Instantiates a new date picker.
     *
     * @param activity the activity
     * @param mode     the mode
     */
    public DatePicker(Activity activity, @Mode int mode) {
        // Only stores the mode and builds no list, so range and flag setters called afterwards
        // still shape the data that setSelectedItem or makeCenterView produce.
        super(activity);
        this.mode = mode;
    }

    /**
     * Sets labels.
     *
     * @param yearLabel  the year label
     * @param monthLabel the month label
     * @param dayLabel   the day label
     */
    public void setLabel(String yearLabel, String monthLabel, String dayLabel) {
        // The stored labels are applied when makeCenterView builds the label TextViews; calling
        // this later does not change an existing view.
        this.yearLabel = yearLabel;
        this.monthLabel = monthLabel;
        this.dayLabel = dayLabel;
    }


    /**
     * @param startYear the start year
     * @param endYear   the end year
     * @deprecated replace by {@link #setRangeStart(int, int, int)} and {@link #setRangeEnd(int, int, int)}
     */
    @Deprecated
    public void setRange(int startYear, int endYear) {
        // Unlike setRangeStart and setRangeEnd, this rebuilds the year list at once; month, day
        // and time bounds stay as they were.
        this.startYear = startYear;
        this.endYear = endYear;
        this.changeYearData();
    }

    /**
     * 分钟间隔，默认为1.
     */
    public void setIntervalMin(int intervalMin) {
        // Step between generated minute entries, counted from the first minute in the range: 15
        // gives 00, 15, 30, 45, while a start minute of 10 gives 10, 25, 40, 55. The loops add the
        // step until they pass the end, so it must be positive. It applies from the next minute
        // rebuild.
        this.intervalMin = intervalMin;
    }

    /**
     * Sets range start.
     *
     * @param startYear  the start year
     * @param startMonth the start month
     * @param startDay   the start day
     */
    public void setRangeStart(int startYear, int startMonth, int startDay) {
        // Stores the bounds only; lists pick them up at the next rebuild, so call this before
        // setSelectedItem or before the picker is shown.
        this.startYear = startYear;
        this.startMonth = startMonth;
        this.startDay = startDay;
    }

    /**
     * Sets range start.
     * 小时，分钟的设置
     *
     * @param startYear  the start year
     * @param startMonth the start month
     * @param startDay   the start day
     * @param startHour  the start hour
     * @param startMin   the start min
     */
    public void setRangeStart(int startYear, int startMonth, int startDay, int startHour, int startMin) {
        // The start hour cuts the hour list only on the exact start day, and the start minute cuts
        // the minute list only in the start hour of that day; see the date-aware generateHourData
        // and generateMinuteData.
        this.startYear = startYear;
        this.startMonth = startMonth;
        this.startDay = startDay;
        this.startHour = startHour;
        this.startMinute = startMin;
    }

    /**
     * Sets range end.
     *
     * @param endYear  the end year
     * @param endMonth the end month
     * @param endDay   the end day
     */
    public void setRangeEnd(int endYear, int endMonth, int endDay) {
        this.endYear = endYear;
        this.endMonth = endMonth;
        this.endDay = endDay;
    }

    /**
     * Sets only the end time of day. With the boolean generate methods used by the time-only
     * selections it always caps the hour, minute and second lists; with the date-aware ones it
     * applies only on the end day.
     */
    public void setHMSRangeEnd(int endHour, int endMin, int endSecond) {
        this.endHour = endHour;
        this.endMinute = endMin;
        this.endSecond = endSecond;
    }

    /**
     * 结束的日期
     * @param endYear
     * @param endMonth
     * @param endDay
     * @param endHour
     * @param endMin
     */
    public void setRangeEnd(int endYear, int endMonth, int endDay, int endHour, int endMin) {
        this.endYear = endYear;
        this.endMonth = endMonth;
        this.endDay = endDay;
        this.endHour = endHour;
        this.endMinute = endMin;
    }

    /**
     * The end second is used only by generateSecondData, so it matters in HOUR_MINUTE_SECOND mode,
     * where the minute wheel listener and the seconds-aware selections rebuild the second list.
     */
    public void setRangeEnd(int endYear, int endMonth, int endDay, int endHour, int endMin, int endSecond) {
        this.endYear = endYear;
        this.endMonth = endMonth;
        this.endDay = endDay;
        this.endHour = endHour;
        this.endMinute = endMin;
        this.endSecond = endSecond;
    }

    /**
     * Sets range start.
     *
     * @param startY the start y
     * @param startM the start m
     */
    public void setRangeStart(int startY, int startM) {
        // The two arguments mean different things per mode. YEAR_MONTH_DAY is rejected with
        // IllegalArgumentException, YEAR_MONTH takes year and month, YEAR uses only the first
        // argument, and every other mode reads them as month and day. For MONTH_DAY,
        // setRangeStart(3, 10) therefore starts the range at month 3, day 10.
        if (mode == YEAR_MONTH_DAY) {
            throw new IllegalArgumentException();
        }
        if (mode == YEAR_MONTH) {
            this.startYear = startY;
            this.startMonth = startM;
        } else if (mode == YEAR) {
            this.startYear = startY;
        } else {
            // Reached by MONTH_DAY and also by the time modes, which all store the arguments as
            // start month and start day.
            this.startMonth = startY;
            this.startDay = startM;
        }
    }

    /**
     * Sets range end.
     *
     * @param endY the end y
     * @param endM the end m
     */
    public void setRangeEnd(int endY, int endM) {
        // Mirrors setRangeStart(int, int), with the same mode check and the same per-mode meaning
        // of the arguments, applied to the end bounds.
        if (mode == YEAR_MONTH_DAY) {
            throw new IllegalArgumentException();
        }
        if (mode == YEAR_MONTH) {
            this.endYear = endY;
            this.endMonth = endM;
        } else if (mode == YEAR) {
            this.endYear = endY;
        } else {
            this.endMonth = endY;
            this.endDay = endM;
        }
    }

    /**
     * Binary-searches a wheel list for a numeric value. The comparator drops one leading zero from
     * each side and compares the rest as ints, so "09" matches 9 and "0" matches 0. The binary
     * search needs ascending numeric order; when it misses or meets a non-numeric entry, an exact
     * match is looked up instead. A value still not found becomes index 0, so an out-of-range value
     * selects the first item instead of failing.
     */
    private int findItemIndex(ArrayList<String> items, int item) {
        int index;
        try {
            index = Collections.binarySearch(items, item, new Comparator<Object>() {
                @Override
                public int compare(Object lhs, Object rhs) {
                    String left = lhs.toString();
                    String right = rhs.toString();
                    if (left.length() > 1 && left.startsWith("0")) {
                        left = left.substring(1);
                    }
                    if (right.length() > 1 && right.startsWith("0")) {
                        right = right.substring(1);
                    }
                    // Subtraction serves as the comparison result; the values here are at most
                    // year-sized, so it cannot overflow.
                    return (Integer.parseInt(left) - Integer.parseInt(right));
                }
            });
        } catch (NumberFormatException e) {
            index = -1;
        }
        if (index < 0) {
            index = items.indexOf(String.valueOf(item));
        }
        if (index < 0) {
            // Month, day, minute and second entries are stored in the form DateUtils.fillZero
            // gives, so that form is tried as well as the plain one.
            index = items.indexOf(DateUtils.fillZero(item));
        }
        if (index < 0) {
            index = 0;
        }
        return index;
    }

    /**
     * Set selected item.
     *
     * @param year  the year
     * @param month the month
     * @param day   the day
     */
    public void setSelectedItem(String year, String month, String day) {
        // Only in YEAR_MONTH_DAY, YEAR_MONTH and YEAR does the UptoNow string map to year -1,
        // which the int overload turns into the UptoNow entry; month and day 1 are placeholders
        // there. In other modes the string reaches Integer.valueOf, fails and is reported like any
        // other non-numeric input.
        if (UptoNow.equals(year)) {
            if (mode == YEAR_MONTH_DAY || mode == YEAR_MONTH || mode == YEAR) {
                setSelectedItem(-1, 1, 1);
                return;
            }
        }
        try {
            // Any parse failure is posted to BugReporter and leaves the earlier lists and
            // selection untouched, since the int overload is never reached.
            setSelectedItem(Integer.valueOf(year), Integer.valueOf(month), Integer.valueOf(day));
        } catch (Exception e) {
            BugReporter.getInstance().postException(e);
        }
    }

    /**
     * Runs the plain overload. When moreDate is true and the view exists, it then pushes the
     * rebuilt year, month and day lists into their wheels together with the new selection; without
     * moreDate the wheels are not told about the change.
     */
    public void setSelectedItem(String year, String month, String day, boolean moreDate) {
        setSelectedItem(year, month, day);
        if (moreDate && isInitView) {
            yearView.setItems(years, selectedYearIndex);
            monthView.setItems(months, selectedMonthIndex);
            dayView.setItems(days, selectedDayIndex);
        }
    }

    /**
     * Int counterpart of the string overload with moreDate.
     */
    public void setSelectedItem(int year, int month, int day, boolean moreDate) {
        setSelectedItem(year, month, day);
        if (moreDate && isInitView) {
            yearView.setItems(years, selectedYearIndex);
            monthView.setItems(months, selectedMonthIndex);
            dayView.setItems(days, selectedDayIndex);
        }
    }

    /**
     * Set selected item.
     *
     * @param year  the year
     * @param month the month
     * @param day   the day
     */
    public void setSelectedItem(int year, int month, int day) {
        // A negative year stands for UptoNow and switches that entry on while rebuilding the
        // years; any other value rebuilds the years with the current flag.
        if (year < 0) {
            setHasUpToNow(true);
        } else {
            changeYearData();
        }
        // Months are rebuilt before days because the day list depends on both the year and the
        // month. A year that matches neither bound, including -1, gets all twelve months unless
        // start and end year are equal.
        changeMonthData(year);
        changeDayData(year, month);
        // A value missing from a rebuilt list selects index 0; for example, day 31 in a 30-day
        // month leaves the day on the first entry, "01".
        selectedYearIndex = findItemIndex(years, year);
        selectedMonthIndex = findItemIndex(months, month);
        selectedDayIndex = findItemIndex(days, day);
        // The UptoNow entry sits last when years ascend and first when they descend, matching
        // changeYearData. When start and end year are equal there is no such entry, and index 0 is
        // the only year.
        if (year < 0) {
            if (startYear < endYear) {
                selectedYearIndex = years.size() - 1;
            } else {
                selectedYearIndex = 0;
            }
        }
    }

    /**
     * Set selected item.
     * 小时，分钟的设置
     *
     * @param year  the year
     * @param month the month
     * @param day   the day
     * @param hour  the hour
     * @param min   the min
     */
    public void setSelectedItem(int year, int month, int day, int hour, int min) {
        // Same flow as the three-value overload, plus the hour list cut for the given day and the
        // minute list cut for the given hour before their indices are looked up. For example, with
        // startHour 9 on the start day, hour 7 is not in the list and the first hour, 9, is
        // selected instead.
        if (year < 0) {
            setHasUpToNow(true);
        } else {
            changeYearData();
        }
        changeMonthData(year);
        changeDayData(year, month);
        //月，日，小时，分钟的设置
        generateHourData(year, month, day);
        generateMinuteData(year, month, day, hour);
        selectedYearIndex = findItemIndex(years, year);
        selectedMonthIndex = findItemIndex(months, month);
        selectedDayIndex = findItemIndex(days, day);
        selectedHourIndex = findItemIndex(hours, hour);
        selectedMinIndex = findItemIndex(mins, min);
        if (year < 0) {
            if (startYear < endYear) {
                selectedYearIndex = years.size() - 1;
            } else {
                selectedYearIndex = 0;
            }
        }
    }

    /**
     * Six-value variant; with moreDate and a built view it also refreshes the hour, minute and
     * second wheels.
     */
    public void setSelectedItem(int year, int month, int day, int hour, int min, int sec, boolean moreDate) {
        setSelectedItem(year, month, day, hour, min, sec);
        if (moreDate && isInitView) {
            yearView.setItems(years, selectedYearIndex);
            monthView.setItems(months, selectedMonthIndex);
            dayView.setItems(days, selectedDayIndex);
            hourView.setItems(hours, selectedHourIndex);
            minView.setItems(mins, selectedMinIndex);
            secondView.setItems(seconds,selectedSecondIndex);
        }

    }

    // 是否针对时分秒来显示选中位置
    public void setSelectedItem(int year, int month, int day, int hour, int min, int sec) {
        // Adds the second list, which is cut at the start or end second only when year, month,
        // day, hour and minute all equal that bound.
        if (year < 0) {
            setHasUpToNow(true);
        } else {
            changeYearData();
        }
        changeMonthData(year);
        changeDayData(year, month);
        //小时
        generateHourData(year, month, day);
        //分钟
        generateMinuteData(year, month, day, hour);
        //秒钟
        generateSecondData(year, month, day, hour, min);
        selectedYearIndex = findItemIndex(years, year);
        selectedMonthIndex = findItemIndex(months, month);
        selectedDayIndex = findItemIndex(days, day);
        selectedHourIndex = findItemIndex(hours, hour);
        selectedMinIndex = findItemIndex(mins, min);
        selectedSecondIndex = findItemIndex(seconds,sec);
        if (year < 0) {
            if (startYear < endYear) {
                selectedYearIndex = years.size() - 1;
            } else {
                selectedYearIndex = 0;
            }
        }
    }

    /**
     * Time-only selection. The boolean generate methods apply both bounds on every call, whatever
     * the date, so the lists run from startHour to endHour and from startMinute to endMinute in
     * intervalMin steps; the wheels are not refreshed here.
     */
    public void setSelectedItem(int hour, int min, boolean moreTime) {
        generateHourData(true, true);
        generateMinuteData(true, true);
        selectedHourIndex = findItemIndex(hours, hour);
        selectedMinIndex = findItemIndex(mins, min);

    }

    /**
     * Like the two-value time selection, plus a second list that always runs from startSecond to
     * endSecond.
     */
    public void setHMSSelectedItem(int hour,int min,int sec){
        generateHourData(true, true);
        generateMinuteData(true, true);
        generateSecondData(true, true);
        selectedHourIndex = findItemIndex(hours, hour);
        selectedMinIndex = findItemIndex(mins, min);
        selectedSecondIndex = findItemIndex(seconds,sec);
    }

    /**
     * Set selected item.
     *
     * @param year     the year
     * @param month    the month
     * @param day      the day
     * @param hour     the hour
     * @param min      the min
     * @param moreTime the more time
     */
    public void setSelectedItem(int year, int month, int day, int hour, int min, boolean moreTime) {
        // Five-value selection. With moreTime and a built view it then refreshes the five date and
        // time wheels; the second wheel is left as it is.
        setSelectedItem(year, month, day, hour, min);
        if (moreTime && isInitView) {
            yearView.setItems(years, selectedYearIndex);
            monthView.setItems(months, selectedMonthIndex);
            dayView.setItems(days, selectedDayIndex);
            hourView.setItems(hours, selectedHourIndex);
            minView.setItems(mins, selectedMinIndex);
        }
    }

    /**
     * Set selected item.
     *
     * @param yearOrMonth  the year or month
     * @param monthOrDay   the month or day
     */
    public void setSelectedItem(String yearOrMonth, String monthOrDay) {
        // Unlike the three-string overload, UptoNow maps to year -1 in every mode, and the int
        // overload decides what that means.
        if (UptoNow.equals(yearOrMonth)) {
            setSelectedItem(-1, 1);
        } else {
            try {
                setSelectedItem(Integer.valueOf(yearOrMonth), Integer.valueOf(monthOrDay));
            } catch (Exception e) {
                BugReporter.getInstance().postException(e);
            }
        }
    }

    /**
     * Set selected item.
     *
     * @param year       the year
     * @param monthOrDay the month or day
     */
    public void setSelectedItem(int year, int monthOrDay) {
        // In MONTH_DAY mode the first argument is read as a month and the second as a day, and the
        // month and day lists are built for the current calendar year. With the default range,
        // setSelectedItem(2, 29) therefore keeps day 29 only when the current year is a leap year;
        // otherwise the day falls back to index 0.
        int now = Calendar.getInstance(Locale.CHINA).get(Calendar.YEAR);
        if (year < 0) {
            //“永久”只针对开始年份的
            if (mode == YEAR_MONTH_DAY || mode == YEAR_MONTH || mode == YEAR) {
                setHasUpToNow(true);
            } else {
                changeYearData();
            }
        } else {
            changeYearData();
        }
        if (mode == MONTH_DAY) {
            changeMonthData(now);
            changeDayData(now, year);
            selectedMonthIndex = findItemIndex(months, year);
            selectedDayIndex = findItemIndex(days, monthOrDay);
        } else if (year > 0) {
            changeMonthData(year);
            selectedYearIndex = findItemIndex(years, year);
            selectedMonthIndex = findItemIndex(months, monthOrDay);
        } else {
            setHasUpToNow(true);
            if (startYear < endYear) {
                selectedYearIndex = years.size() - 1;
            } else {
                selectedYearIndex = 0;
            }
        }
    }

    /**
     * Sets on date picked listener.
     *
     * @param onDatePickListener the on date picked listener
     */
    public void setOnDatePickListener(OnDatePickListener onDatePickListener) {
        // The listener must implement the sub-interface that matches the mode, because onSubmit
        // and the header button cast it without a check; a mismatch throws ClassCastException when
        // the pick is delivered.
        this.onDatePickListener = onDatePickListener;
    }

    /**
     * Sets on date cancel listener.
     *
     * @param onDatePickListener the on date cancel listener
     */
    public void setOnDateCancelListener(OnDateCancelListener onDatePickListener) {
        this.mOnDateCancelListener = onDatePickListener;
    }


    /**
     * The interface On date pick listener.
     */
    public interface OnDatePickListener {
    }

    /**
     * The interface On year month day pick listener.
     */
    public interface OnYearMonthDayPickListener extends OnDatePickListener {
        /**
         * On date picked.
         *
         * @param year  the year
         * @param month the month
         * @param day   the day
         */
        void onDatePicked(String year, String month, String day);
    }

    /**
     * The interface On year month pick listener.
     */
    public interface OnYearMonthPickListener extends OnDatePickListener {
        /**
         * On date picked.
         *
         * @param year  the year
         * @param month the month
         */
        void onDatePicked(String year, String month);
    }

    /**
     * The interface On month day pick listener.
     */
    public interface OnMonthDayPickListener extends OnDatePickListener {
        /**
         * On date picked.
         *
         * @param month the month
         * @param day   the day
         */
        void onDatePicked(String month, String day);
    }

    /**
     * The interface On year month day week hour minute pick listener.
     */
    public interface OnYearMonthDayWeekHourMinutePickListener extends OnDatePickListener {
        /**
         * On date picked.
         *
         * @param year   the year
         * @param month  the month
         * @param day    the day
         * @param hour   the hour
         * @param minute the minute
         */
        void onDatePicked(String year, String month, String day, String hour, String minute);
    }

    /**
     * The interface On hour minute pick listener.
     */
    public interface OnHourMinutePickListener extends OnDatePickListener {
        /**
         * On date picked.
         *
         * @param hour   the hour
         * @param minute the minute
         */
        void onDatePicked(String hour, String minute);
    }

    /**
     * The interface On year pick listener.
     */
    public interface OnYearPickListener extends OnDatePickListener {
        /**
         * On date picked.
         *
         * @param year the year
         */
        void onDatePicked(String year);
    }

    /**
     * The interface On year month day hour minute pick listener.
     */
    public interface OnYearMonthDayHourMinutePickListener extends OnDatePickListener {
        /**
         * On date picked.
         *
         * @param year   the year
         * @param month  the month
         * @param day    the day
         * @param hour   the hour
         * @param minute the minute
         */
        void onDatePicked(String year, String month, String day, String hour, String minute);
    }

    /**
     * 时分秒选择器
     */
    public interface OnHourMinuteSecondPickListener extends OnDatePickListener{
        /**
         * Gets the hour unpadded, as stored in the hour list, and the minute and second in their
         * fillZero form.
         */
        void onDatePicked(String hour,String minute,String second);
    }

    /**
     * Header bar views, created only when isShow is true; otherwise they stay null, which the text
     * setters above check for.
     */
    TextView leftView;
    TextView centerView;
    TextView confimButton;

    /**
     * Make center view view.
     *
     * @return the view
     */
    @Override
    protected View makeCenterView() {
        // Colours come from this module's resources: focus for the selected wheel text and the
        // labels, normal for the other items, and the line colour for wheel separators.
        int textColorFocus = activity.getResources().getColor(R.color.textDark);
        int textColorNormal = activity.getResources().getColor(R.color.textLightGrey);
        int lineColor = activity.getResources().getColor(R.color.backgroundGrey);
        // When no selection was set before showing, the lists are still empty, so they are built
        // here for the current year.
        if (months.size() == 0) {
            // 数据尚未生成时，按当前年份先生成
            int currentYear = Calendar.getInstance(Locale.CHINA).get(Calendar.YEAR);
            changeYearData();
            // The month helper returns the selected month, which feeds the day helper, so months
            // must be built first.
            changeDayData(currentYear, changeMonthData(currentYear));

            if (hours.size() == 0) {
                // The nested calls rebuild the month and day lists again, but each one keeps its
                // selection, so the same month and day reach the hour and minute generators;
                // minutes are generated as if startHour were the chosen hour.
                generateHourData(currentYear, changeMonthData(currentYear), changeDayData(currentYear, changeMonthData(currentYear)));
                generateMinuteData(currentYear, changeMonthData(currentYear), changeDayData(currentYear, changeMonthData(currentYear)), startHour);
            }
        }

        // Vertical root holding, in order, the optional header bar, a one-pixel divider and the
        // horizontal row of wheels and labels.
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);

        //顶部时间栏
        if (isShow) {
            // The header shows the system date and time at the moment the view is built, not the
            // wheel selection; callers can overwrite it through setLeftViewText and
            // setCenterViewText.
            DateUtil date = new DateUtil(); // 获取当前的系统时间
            RelativeLayout timeLayout = new RelativeLayout(activity);
            //左边文字(日期)
            leftView = new TextView(activity);
            RelativeLayout.LayoutParams leftParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            leftParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            leftParams.addRule(RelativeLayout.CENTER_VERTICAL);
            leftParams.setMarginStart(SystemUtils.dip2px(activity, 10));
            leftView.setLayoutParams(leftParams);
            leftView.setTextSize(14);//14sp
            leftView.setTextColor(leftColor);
            leftView.setGravity(Gravity.START);
            // The month, day, hour and minute from DateUtil are parsed and passed through
            // fillZero, so they show in the same form as the wheel entries.
            String month=DateUtils.fillZero(Integer.parseInt(date.getMonth()));
            String day = DateUtils.fillZero(Integer.parseInt(date.getDay()));
            leftView.setText(date.getYear()+"年"+month+"月"+day+"日");
            timeLayout.addView(leftView);

            //中间文字(时分)
            centerView = new TextView(activity);
            RelativeLayout.LayoutParams centerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            centerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            centerView.setLayoutParams(centerParams);
            centerView.setTextSize(14);//14sp
            centerView.setTextColor(centerColor);
            String hour=DateUtils.fillZero(Integer.parseInt(date.getHour()));
            String min=DateUtils.fillZero(Integer.parseInt(date.getMinute()));
            centerView.setText(hour+":"+min);
            timeLayout.addView(centerView);

            //右边按钮
            confimButton = new Button(activity);
            RelativeLayout.LayoutParams confimParams = new RelativeLayout.LayoutParams(SystemUtils.dip2px(activity, 70), SystemUtils.dip2px(activity, 40));
            confimParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            confimParams.addRule(RelativeLayout.CENTER_VERTICAL);
            //组件的外边界的留白长度
            confimParams.setMargins(SystemUtils.dip2px(activity, 12), SystemUtils.dip2px(activity, 5), SystemUtils.dip2px(activity, 12), SystemUtils.dip2px(activity, 5));
            confimButton.setLayoutParams(confimParams);
            confimButton.setTextSize(14);//14sp;
            confimButton.setTextColor(activity.getResources().getColor(R.color.white));
            confimButton.setBackground(activity.getResources().getDrawable(R.drawable.selector_button_bg));
            confimButton.setText("确定");
            confirmButtonListener();
            timeLayout.addView(confimButton);

            layout.addView(timeLayout);
        }

        //分界线
        View mLineView = new View(activity);
        // The height of 1 is in pixels, not dp, so the divider stays one physical pixel thick.
        LinearLayout.LayoutParams mLinePar = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        mLineView.setLayoutParams(mLinePar);
        mLineView.setBackgroundColor(topLineColor);
        layout.addView(mLineView);

        // Wheels and labels sit side by side in a fixed order: year, label, month, label, day,
        // label, hour, ':', minute, ':', second. The mode switch below only hides entries and
        // never reorders them.
        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER);
        layout.addView(linearLayout);

        // Every wheel takes textSize, lineVisible and offset from the WheelPicker base as they
        // stand here, so the base setters must run before the view is built.
        yearView = new WheelView(activity);
        yearView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        yearView.setTextSize(textSize);
        yearView.setTextColor(textColorNormal, textColorFocus);
        yearView.setLineVisible(lineVisible);
        yearView.setLineColor(lineColor);
        yearView.setOffset(offset);
        linearLayout.addView(yearView);

        yearTextView = new TextView(activity);
        yearTextView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        yearTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        yearTextView.setTextColor(textColorFocus);
        if (!TextUtils.isEmpty(yearLabel)) {
            yearTextView.setText(yearLabel);
        }
        linearLayout.addView(yearTextView);

        monthView = new WheelView(activity);
        monthView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        monthView.setTextSize(textSize);
        monthView.setTextColor(textColorNormal, textColorFocus);
        monthView.setLineVisible(lineVisible);
        monthView.setLineColor(lineColor);
        monthView.setOffset(offset);
        linearLayout.addView(monthView);

        monthTextView = new TextView(activity);
        monthTextView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        monthTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        monthTextView.setTextColor(textColorFocus);
        if (!TextUtils.isEmpty(monthLabel)) {
            monthTextView.setText(monthLabel);
        }
        linearLayout.addView(monthTextView);

        dayView = new WheelView(activity);
        dayView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dayView.setTextSize(textSize);
        dayView.setTextColor(textColorNormal, textColorFocus);
        dayView.setLineVisible(lineVisible);
        dayView.setLineColor(lineColor);
        dayView.setOffset(offset);
        linearLayout.addView(dayView);

        dayTextView = new TextView(activity);
        dayTextView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dayTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        dayTextView.setTextColor(textColorFocus);
        if (!TextUtils.isEmpty(dayLabel)) {
            dayTextView.setText(dayLabel);
        }
        linearLayout.addView(dayTextView);

        hourView = new WheelView(activity);
        hourView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        hourView.setTextSize(textSize);
        hourView.setTextColor(textColorNormal, textColorFocus);
        hourView.setLineVisible(lineVisible);
        hourView.setLineColor(lineColor);
        hourView.setOffset(offset);
        linearLayout.addView(hourView);

        hourTextView = new TextView(activity);
        hourTextView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        hourTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        hourTextView.setTextColor(textColorFocus);
        // The ':' after the hour is hidden by default and shown only in HOUR_MIN and
        // HOUR_MINUTE_SECOND, so the date-and-time modes show hour and minute with no separator.
        hourTextView.setText(":");
        hourTextView.setVisibility(View.GONE);
        linearLayout.addView(hourTextView);

        minView = new WheelView(activity);
        minView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        minView.setTextSize(textSize);
        minView.setTextColor(textColorNormal, textColorFocus);
        minView.setLineVisible(lineVisible);
        minView.setLineColor(lineColor);
        minView.setOffset(offset);
        linearLayout.addView(minView);

        minTextView = new TextView(activity);
        minTextView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        minTextView.setText(":");
        minTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        minTextView.setTextColor(textColorFocus);
        minTextView.setVisibility(View.GONE);
        linearLayout.addView(minTextView);

        secondView = new WheelView(activity);
        secondView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        secondView.setTextSize(textSize);
        secondView.setTextColor(textColorNormal, textColorFocus);
        secondView.setLineVisible(lineVisible);
        secondView.setLineColor(lineColor);
        secondView.setOffset(offset);
        linearLayout.addView(secondView);

        // Every view starts out visible except the two ':' labels, and each mode hides what it
        // does not use; YEAR_MONTH_DAY_WEEK_HOUR_MIN and YEAR_MONTH_DAY_HOUR_MINUTE end up with
        // the same wheels. The year listener treats GONE as hidden by the mode and leaves those
        // views alone.
        if (mode == YEAR_MONTH) {
            dayView.setVisibility(View.GONE);
            dayTextView.setVisibility(View.GONE);

            hourView.setVisibility(View.GONE);
            hourTextView.setVisibility(View.GONE);
            minView.setVisibility(View.GONE);
            minTextView.setVisibility(View.GONE);
            secondView.setVisibility(View.GONE);
        } else if (mode == MONTH_DAY) {
            yearView.setVisibility(View.GONE);
            yearTextView.setVisibility(View.GONE);

            hourView.setVisibility(View.GONE);
            hourTextView.setVisibility(View.GONE);
            minView.setVisibility(View.GONE);
            minTextView.setVisibility(View.GONE);
            secondView.setVisibility(View.GONE);
        } else if (mode == YEAR_MONTH_DAY_WEEK_HOUR_MIN) {
            hourView.setVisibility(View.VISIBLE);
            minView.setVisibility(View.VISIBLE);
            secondView.setVisibility(View.GONE);
        } else if (mode == HOUR_MIN) {
            yearView.setVisibility(View.GONE);
            monthView.setVisibility(View.GONE);
            dayView.setVisibility(View.GONE);
            yearTextView.setVisibility(View.GONE);
            monthTextView.setVisibility(View.GONE);
            dayTextView.setVisibility(View.GONE);

            hourView.setVisibility(View.VISIBLE);
            hourTextView.setVisibility(View.VISIBLE);
            minView.setVisibility(View.VISIBLE);
            secondView.setVisibility(View.GONE);
        } else if (mode == YEAR) {
            monthView.setVisibility(View.GONE);
            monthTextView.setVisibility(View.GONE);
            dayView.setVisibility(View.GONE);
            dayTextView.setVisibility(View.GONE);

            hourView.setVisibility(View.GONE);
            hourTextView.setVisibility(View.GONE);
            minView.setVisibility(View.GONE);
            secondView.setVisibility(View.GONE);
        } else if (mode == YEAR_MONTH_DAY_HOUR_MINUTE) {
            hourView.setVisibility(View.VISIBLE);
            minView.setVisibility(View.VISIBLE);
            secondView.setVisibility(View.GONE);
        } else if (mode == YEAR_MONTH_DAY) {
            hourView.setVisibility(View.GONE);
            hourTextView.setVisibility(View.GONE);
            minView.setVisibility(View.GONE);
            secondView.setVisibility(View.GONE);

        }
        else if(mode == HOUR_MINUTE_SECOND){
            yearView.setVisibility(View.GONE);
            monthView.setVisibility(View.GONE);
            dayView.setVisibility(View.GONE);
            yearTextView.setVisibility(View.GONE);
            monthTextView.setVisibility(View.GONE);
            dayTextView.setVisibility(View.GONE);

            hourTextView.setVisibility(View.VISIBLE);
            minTextView.setVisibility(View.VISIBLE);
        }

        // 月日模式不需要年份
        if (mode != MONTH_DAY) {
            if (!TextUtils.isEmpty(yearLabel)) {
                yearTextView.setText(yearLabel);
            }
            // Years are rebuilt here from the current range and flag, so a range set after
            // setSelectedItem still shapes the year wheel; the stored year index is kept as a
            // position.
            changeYearData();
            // Index 0 uses the one-argument setItems; any other index is passed on so the wheel
            // opens on the stored selection.
            if (selectedYearIndex == 0) {
                yearView.setItems(years);
            } else {
                yearView.setItems(years, selectedYearIndex);
            }
            yearView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
                @Override
                public void onSelected(boolean isUserScroll, int selectedIndex, String item) {
                    selectedYearIndex = selectedIndex;
                    boolean isUpToNow = isUpToNow(selectedYearIndex);
                    // For a real year the smaller units are rebuilt in order (months, days, hours,
                    // minutes) and their wheels refilled. An index past the end of a shorter list
                    // falls back to 0 before use, because hours.get and mins.get would throw
                    // otherwise. Choosing UptoNow leaves the lists as they were.
                    if (!isUpToNow) {
                        // trimZero converts the wheel text to the int year used by the helpers.
                        int year = DateUtils.trimZero(item);
                        changeDayData(year, changeMonthData(year));
                        generateHourData(year, changeMonthData(year), changeDayData(year, changeMonthData(year)));

                        dayView.setItems(days, selectedDayIndex);

                        if (hours != null && selectedHourIndex > hours.size() - 1) {
                            selectedHourIndex = 0;
                        }
                        hourView.setItems(hours, selectedHourIndex);

                        // The minute list depends on the hour now selected, so the hour list is
                        // rebuilt and its index checked before this line.
                        generateMinuteData(year, changeMonthData(year), changeDayData(year, changeMonthData(year)), Integer.valueOf(hours.get(selectedHourIndex)));

                        monthView.setItems(months, selectedMonthIndex);
                        if (mins != null && selectedMinIndex > mins.size() - 1) {
                            selectedMinIndex = 0;
                        }
                        minView.setItems(mins, selectedMinIndex);

                    }
                    // 选中“永久”时隐藏月、日
                    if (monthView.getVisibility() != View.GONE) {
                        // INVISIBLE keeps the wheel's width in the row, so the layout does not
                        // shift; wheels already GONE for the mode are skipped and stay removed.
                        monthView.setVisibility(isUpToNow ? View.INVISIBLE : View.VISIBLE);
                        monthTextView.setVisibility(isUpToNow ? View.INVISIBLE : View.VISIBLE);
                    }
                    // The year label is hidden next to UptoNow, which carries no unit. HOUR_MIN
                    // and HOUR_MINUTE_SECOND are excluded so their year label stays GONE.
                    if (mode != HOUR_MIN && mode != HOUR_MINUTE_SECOND) {
                        yearTextView.setVisibility(isUpToNow ? View.INVISIBLE : View.VISIBLE);
                    }
                    if (dayView.getVisibility() != View.GONE) {
                        dayView.setVisibility(isUpToNow ? View.INVISIBLE : View.VISIBLE);
                        dayTextView.setVisibility(isUpToNow ? View.INVISIBLE : View.VISIBLE);
                    }
                }
            });


        }

        // The month wheel and its listener are set up in every mode, including the modes that hide
        // it.
        if (!TextUtils.isEmpty(monthLabel)) {
            monthTextView.setText(monthLabel);
        }
        if (selectedMonthIndex == 0) {
            monthView.setItems(months);
        } else {
            monthView.setItems(months, selectedMonthIndex);
        }
        monthView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(boolean isUserScroll, int selectedIndex, String item) {
                selectedMonthIndex = selectedIndex;
                // In YEAR_MONTH no smaller unit is shown, so only the index is stored. Otherwise
                // days are rebuilt for the selected year and this month, then hours for the
                // selected day and minutes for the selected hour, each index going back to 0 if it
                // no longer fits. Seconds are not rebuilt here.
                if (mode != YEAR_MONTH) {
                    // The year index is brought back in range before use, since the year list may
                    // have shrunk after it was stored.
                    if (years != null && selectedYearIndex > years.size() - 1) {
                        selectedYearIndex = 0;
                    }
                    changeDayData(DateUtils.trimZero(years.get(selectedYearIndex)), DateUtils.trimZero(item));
                    dayView.setItems(days, selectedDayIndex);

                    // changeDayData already tries to keep the index inside the new list; this
                    // check guards the days.get call below.
                    if (days != null && selectedDayIndex > days.size() - 1) {
                        selectedDayIndex = 0;
                    }
                    // Hours are rebuilt for the selected day, so the start or end day cuts the
                    // list at startHour or endHour.
                    generateHourData(DateUtils.trimZero(years.get(selectedYearIndex)), DateUtils.trimZero(item), DateUtils.trimZero(days.get(selectedDayIndex)));

                    if (hours != null && selectedHourIndex > hours.size() - 1) {
                        selectedHourIndex = 0;
                    }
                    generateMinuteData(DateUtils.trimZero(years.get(selectedYearIndex)), DateUtils.trimZero(item), DateUtils.trimZero(days.get(selectedDayIndex)), Integer.valueOf(hours.get(selectedHourIndex)));

                    hourView.setItems(hours, selectedHourIndex);

                    if (mins != null && selectedMinIndex > mins.size() - 1) {
                        selectedMinIndex = 0;
                    }

                    minView.setItems(mins, selectedMinIndex);

                }
            }
        });


        // The day wheel is wired in every mode except YEAR_MONTH; in MONTH_DAY mode its listener
        // uses whatever year the stored year index points to.
        if (mode != YEAR_MONTH) {
            if (!TextUtils.isEmpty(dayLabel)) {
                dayTextView.setText(dayLabel);
            }
            dayView.setItems(days, selectedDayIndex);
            dayView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
                @Override
                public void onSelected(boolean isUserScroll, int selectedIndex, String item) {
                    selectedDayIndex = selectedIndex;
                    if (years != null && selectedYearIndex > years.size() - 1) {
                        selectedYearIndex = 0;
                    }
                    if (months != null && selectedMonthIndex > months.size() - 1) {
                        selectedMonthIndex = 0;
                    }
                    // A new day can move into or out of the start or end day, so hours and then
                    // minutes are rebuilt.
                    generateHourData(DateUtils.trimZero(years.get(selectedYearIndex)), DateUtils.trimZero(months.get(selectedMonthIndex)), DateUtils.trimZero(item));

                    if (hours != null && selectedHourIndex > hours.size() - 1) {
                        selectedHourIndex = 0;
                    }
                    // Hour entries are unpadded, and the "0" entry is mapped to 0 directly instead
                    // of going through trimZero.
                    int hour = TextUtils.equals(hours.get(selectedHourIndex), "0") ? 0 : DateUtils.trimZero(hours.get(selectedHourIndex));
                    generateMinuteData(DateUtils.trimZero(years.get(selectedYearIndex)), DateUtils.trimZero(months.get(selectedMonthIndex)), DateUtils.trimZero(item), hour);
                    if (hours != null && selectedHourIndex > hours.size() - 1) {
                        selectedHourIndex = 0;
                    }
                    hourView.setItems(hours, selectedHourIndex);

                    if (mins != null && selectedMinIndex > mins.size() - 1) {
                        selectedMinIndex = 0;
                    }

                    minView.setItems(mins, selectedMinIndex);

                }
            });
        }
        // Hour, minute and second listeners are attached only in the four modes that show time.
        if (mode == YEAR_MONTH_DAY_WEEK_HOUR_MIN || mode == HOUR_MIN || mode == YEAR_MONTH_DAY_HOUR_MINUTE || mode == HOUR_MINUTE_SECOND) {
            hourView.setItems(hours, selectedHourIndex);
            hourView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
                @Override
                public void onSelected(boolean isUserScroll, int selectedIndex, String item) {
                    selectedHourIndex = selectedIndex;
                    if (hours != null && selectedHourIndex > hours.size() - 1) {
                        selectedHourIndex = 0;
                    }
                    // Hour entries are plain integers, so Integer.valueOf reads them directly.
                    int hour = Integer.valueOf(hours.get(selectedHourIndex));
                    //年月日下标可能越界，先校正
                    if (years != null && selectedYearIndex > years.size() - 1) {
                        selectedYearIndex = 0;
                    }
                    if (months != null && selectedMonthIndex > months.size() - 1) {
                        selectedMonthIndex = 0;
                    }
                    if (days != null && selectedDayIndex > days.size() - 1) {
                        selectedDayIndex = 0;
                    }
                    // Minutes are rebuilt for the full selected date and this hour. For example,
                    // on the end day with endHour 18 and endMinute 30, choosing 18 cuts the
                    // minutes at 30, while choosing 17 gives the full hour.
                    generateMinuteData(DateUtils.trimZero(years.get(selectedYearIndex)), DateUtils.trimZero(months.get(selectedMonthIndex)), DateUtils.trimZero(days.get(selectedDayIndex)), hour);

                    if (mins != null && selectedMinIndex > mins.size() - 1) {
                        selectedMinIndex = 0;
                    }
                    minView.setItems(mins, selectedMinIndex);

                }
            });
            // The minute and second wheels are filled with whatever lists exist now; the second
            // list stays empty until a seconds-aware selection or the minute listener in
            // HOUR_MINUTE_SECOND mode fills it.
            minView.setItems(mins, selectedMinIndex);
            minView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
                @Override
                public void onSelected(boolean isUserScroll, int selectedIndex, String item) {
                    selectedMinIndex = selectedIndex;
                    // Only HOUR_MINUTE_SECOND rebuilds seconds; the other time modes just record
                    // the minute index.
                    if (mode==HOUR_MINUTE_SECOND){
                        if (hours != null && selectedHourIndex > hours.size() - 1) {
                            selectedHourIndex = 0;
                        }
                        if (mins!=null && selectedMinIndex > mins.size() - 1) {
                            selectedMinIndex = 0;
                        }
                        int hour = Integer.valueOf(hours.get(selectedHourIndex));
                        int min = Integer.valueOf(mins.get(selectedMinIndex));
                        //年月日下标可能越界，先校正
                        if (years != null && selectedYearIndex > years.size() - 1) {
                            selectedYearIndex = 0;
                        }
                        if (months != null && selectedMonthIndex > months.size() - 1) {
                            selectedMonthIndex = 0;
                        }
                        if (days != null && selectedDayIndex > days.size() - 1) {
                            selectedDayIndex = 0;
                        }
                        // Seconds are cut at startSecond or endSecond only when the selected date,
                        // hour and minute all equal that bound.
                        generateSecondData(DateUtils.trimZero(years.get(selectedYearIndex)), DateUtils.trimZero(months.get(selectedMonthIndex)), DateUtils.trimZero(days.get(selectedDayIndex)), hour,min);
                        if (seconds!=null && selectedSecondIndex>seconds.size()-1){
                            selectedSecondIndex = 0;
                        }
                        secondView.setItems(seconds,selectedSecondIndex);
                    }
                }
            });

            secondView.setItems(seconds,selectedSecondIndex);
            secondView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
                @Override
                public void onSelected(boolean isUserScroll, int selectedIndex, String item) {
                    // No smaller unit depends on the second, so only the index is stored.
                    selectedSecondIndex = selectedIndex;
                }
            });

        }
        // From here on, the moreDate and moreTime overloads of setSelectedItem may push lists into
        // the wheels.
        isInitView = true;


        return layout;
    }

    /**
     * Rebuilds the years from the range. Start equal to end gives one year and never UptoNow; a
     * lower start gives ascending years with UptoNow appended; a higher start gives UptoNow first,
     * then descending years. For example, start 2022 and end 2020 with UptoNow on gives UptoNow,
     * 2022, 2021, 2020. The stored year index is not adjusted.
     */
    private void changeYearData() {
        years.clear();
        if (startYear == endYear) {
            years.add(String.valueOf(startYear));
        } else if (startYear < endYear) {
            for (int i = startYear; i <= endYear; i++) {
                String year = String.valueOf(i);
                years.add(year);
            }
            if (hasUpToNow) {
                years.add(UptoNow);
            }
        } else {
            if (hasUpToNow) {
                years.add(UptoNow);
            }
            for (int i = startYear; i >= endYear; i--) {
                String year = String.valueOf(i);
                years.add(year);

            }
        }
    }

    /**
     * Mirrors where changeYearData places the UptoNow entry, so the two must change together; the
     * first check covers the cases where no such entry exists.
     */
    private boolean isUpToNow(int index) {
        if (!hasUpToNow || startYear == endYear) {
            return false;
        }
        if (startYear < endYear) {
            return index == years.size() - 1;
        } else {
            return index == 0;
        }

    }

    /**
     * Rebuilds the months for the given year and returns the selected month as an int. The old
     * month string is read before clearing and searched for afterwards, so the selection survives
     * by value. With startYear 2020 and startMonth 6, moving to 2020 from March gives 06 to 12;
     * March is missing, so the index becomes 0 and 6 is returned. When start and end year are
     * equal, the list always runs from startMonth to endMonth, whatever year is passed.
     */
    private int changeMonthData(int currentYear) {
        String oldMonthStr = null;
        if (months.size() > selectedMonthIndex) {
            oldMonthStr = months.get(selectedMonthIndex);
        }
        months.clear();
        if (startYear == endYear) {
            for (int i = startMonth; i <= endMonth; i++) {
                months.add(DateUtils.fillZero(i));
            }
        } else if (currentYear == startYear) {
            for (int i = startMonth; i <= 12; i++) {
                months.add(DateUtils.fillZero(i));
            }
        } else if (currentYear == endYear) {
            for (int i = 1; i <= endMonth; i++) {
                months.add(DateUtils.fillZero(i));
            }
        } else {
            for (int i = 1; i <= 12; i++) {
                months.add(DateUtils.fillZero(i));
            }
        }
        selectedMonthIndex = oldMonthStr == null || !months.contains(oldMonthStr) ? 0 : months.indexOf(oldMonthStr);
        return DateUtils.trimZero(months.get(selectedMonthIndex));
    }

    /**
     * Rebuilds the days for the given year and month and returns the selected day as an int, or 0
     * if anything in the body throws, in which case the exception is only printed. The start month
     * begins at startDay when isSameMonth is set, the end month stops at endDay, and every other
     * month runs to the length DateUtils.calculateDaysInMonth reports.
     */
    private int changeDayData(int currentYear, int currentMonth) {
        try {
            String oldDayStr = null;
            if (days.size() > selectedDayIndex) {
                oldDayStr = days.get(selectedDayIndex);
            }
            days.clear();
            int maxDays = DateUtils.calculateDaysInMonth(currentYear, currentMonth);
            if (currentYear == startYear && currentMonth == startMonth && isSameMonth) {
                //如果是同一个月的话，继续截取
                for (int i = startDay; i <= maxDays; i++) {
                    days.add(DateUtils.fillZero(i));
                }
                // In the cut branches the selection is kept by value and falls back to index 0
                // when the old day is gone.
                selectedDayIndex = oldDayStr == null || !days.contains(oldDayStr) ? 0 : days.indexOf(oldDayStr);

            } else if (currentYear == endYear && currentMonth == endMonth && isSameMonth) {
                for (int i = 1; i <= endDay; i++) {
                    days.add(DateUtils.fillZero(i));
                }
                selectedDayIndex = oldDayStr == null || !days.contains(oldDayStr) ? 0 : days.indexOf(oldDayStr);

            } else if (currentYear == endYear && currentMonth == endMonth) {
                for (int i = 1; i <= endDay; i++) {
                    days.add(DateUtils.fillZero(i));
                }
                selectedDayIndex = oldDayStr == null || !days.contains(oldDayStr) ? 0 : days.indexOf(oldDayStr);

            } else {
                for (int i = 1; i <= maxDays; i++) {
                    days.add(DateUtils.fillZero(i));
                }
                // Here the selection is kept by position. In a full month, position i is day i +
                // 1, so a day past the new month's end moves to the last day: index 30, the 31st,
                // in a 28-day February becomes index 27, the 28th.
                if (selectedDayIndex >= maxDays) {
                    selectedDayIndex = days.size() - 1;
                }
            }

            return DateUtils.trimZero(days.get(selectedDayIndex));
        }catch (Exception e){
            e.printStackTrace();
        }
        // Reached only after an exception; callers then pass day 0 on to the hour and minute
        // generators.
        return 0;
    }

    /**
     * Time-only hour list used by the time-only selections. Each flag applies its bound
     * unconditionally, so true, true yields startHour to endHour.
     */
    private void generateHourData(boolean isStart, boolean isEnd) {
        hours.clear();
        int start = isStart ? startHour : 0;
        int end = isEnd ? endHour : 23;
        for (int i = start; i <= end; i++) {
            hours.add(i + "");
        }
    }

    /**
     * Date-aware hour list: startHour applies only on the exact start date and endHour only on the
     * exact end date. On a day that is both, such as in a single-day range, the list runs from
     * startHour to endHour.
     */
    private void generateHourData(int currentYear, int currentMonth, int currentDay) {
        hours.clear();
        int end = 23;
        int start = 0;
        if (startYear == currentYear && startMonth == currentMonth && startDay == currentDay) {
            start = startHour;
        }
        if (endYear == currentYear && endMonth == currentMonth && endDay == currentDay) {
            end = endHour;
        }
        for (int i = start; i <= end; i++) {
            hours.add(i + "");
        }
    }

    /**
     * 按时间间隔生成分钟数据
     *
     * @param isStart
     * @param isEnd
     */
    private void generateMinuteData(boolean isStart, boolean isEnd) {
        mins.clear();
        int start = isStart ? startMinute : 0;
        int end = isEnd ? endMinute : 59;
        // Entries step by intervalMin from the start, so the end minute itself appears only if it
        // falls on that step.
        for (int i = start; i <= end; i += intervalMin) {
            mins.add(DateUtils.fillZero(i));
        }
    }

    /**
     * Time-only second list with a fixed step of one; the flags work as in the boolean
     * generateHourData.
     */
    private void generateSecondData(boolean isStart,boolean isEnd){
        seconds.clear();
        int start = isStart ? startSecond : 0;
        int end = isEnd ? endSecond : 59;
        for (int i = start;i<=end;i++){
            seconds.add(DateUtils.fillZero(i));
        }
    }

    /**
     * Date-aware minute list: the start minute applies only when date and hour equal the start
     * bound, and the end minute likewise for the end bound; otherwise the list runs from 00 to 59
     * in intervalMin steps.
     */
    private void generateMinuteData(int currentYear, int currentMonth, int currentDay, int currentHour) {
        mins.clear();
        int end = 59;
        int start = 0;
        if (startYear == currentYear && startMonth == currentMonth && startDay == currentDay && startHour == currentHour) {
            start = startMinute;
        }
        if (endYear == currentYear && endMonth == currentMonth && endDay == currentDay && endHour == currentHour) {
            end = endMinute;
        }
        for (int i = start; i <= end; i += intervalMin) {
            mins.add(DateUtils.fillZero(i));
        }
    }

    /**
     * Date-aware second list: a bound applies only when date, hour and minute all equal it.
     */
    private void generateSecondData(int currentYear, int currentMonth, int currentDay, int currentHour,int currentMin){
        seconds.clear();
        int end = 59;
        int start = 0;
        if (startYear == currentYear && startMonth == currentMonth && startDay == currentDay
                && startHour == currentHour && startMinute == currentMin) {
            start = startSecond;
        }
        if (endYear == currentYear && endMonth == currentMonth && endDay == currentDay
                && endHour == currentHour && endMinute == currentMin) {
            end = endSecond;
        }
        for (int i = start; i <= end; i ++) {
            seconds.add(DateUtils.fillZero(i));
        }
    }

    /**
     * Wires the header bar button; makeCenterView calls it right after creating confimButton,
     * which is null before then.
     */
    private void confirmButtonListener() {
        confimButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a pick listener the click does nothing, and nothing here dismisses the
                // picker.
                if (onDatePickListener == null) {
                    return;
                }
                // Year, month and day are read in every mode, time-only ones included, so those
                // lists and indices must be valid even when their wheels are hidden.
                String year = getSelectedYear();
                String month = getSelectedMonth();
                String day = getSelectedDay();

                // Casts the listener to the sub-interface for the current mode; YEAR_MONTH_DAY and
                // any unknown mode fall through to the year-month-day callback.
                switch (mode) {
                    case HOUR_MIN:
                        String hour = getSelectedHour();
                        String minute = getSelectedMinute();
                        ((OnHourMinutePickListener) onDatePickListener).onDatePicked(hour, minute);
                        break;
                    case MONTH_DAY:
                        ((OnMonthDayPickListener) onDatePickListener).onDatePicked(month, day);
                        break;
                    case YEAR:
                        ((OnYearPickListener) onDatePickListener).onDatePicked(year);
                        break;
                    case YEAR_MONTH:
                        ((OnYearMonthPickListener) onDatePickListener).onDatePicked(year, month);
                        break;
                    case YEAR_MONTH_DAY_WEEK_HOUR_MIN:
                        String hour1 = getSelectedHour();
                        String minute1 = getSelectedMinute();
                        ((OnYearMonthDayWeekHourMinutePickListener) onDatePickListener).onDatePicked(year, month, day, hour1, minute1);
                        break;
                    case HOUR_MINUTE_SECOND:
                        String hour3 = getSelectedHour();
                        String minute3 = getSelectedMinute();
                        String second3 = getSelectedSecond();
                        ((OnHourMinuteSecondPickListener) onDatePickListener).onDatePicked(hour3, minute3,second3);
                        break;
                    case YEAR_MONTH_DAY_HOUR_MINUTE:
                        String hour2 = getSelectedHour();
                        String minute2 = getSelectedMinute();
                        ((OnYearMonthDayHourMinutePickListener) onDatePickListener).onDatePicked(year, month, day, hour2, minute2);
                        break;
                    default:
                        ((OnYearMonthDayPickListener) onDatePickListener).onDatePicked(year, month, day);
                        break;
                }
            }
        });
    }

    @Override
    protected void onSubmit() {
        // Skipped while the header bar is shown, so the pick is delivered only through the header
        // button.
        if (onDatePickListener == null || isShow) {
            return;
        }
        String year = getSelectedYear();
        String month = getSelectedMonth();
        String day = getSelectedDay();

        String hour;
        String minute;
        String second;
        // Same mode dispatch as the header button. The values are the stored strings, so months,
        // days, minutes and seconds arrive in fillZero form, hours unpadded, and the year possibly
        // as the UptoNow text.
        switch (mode) {
            case HOUR_MIN:
                hour = getSelectedHour();
                minute = getSelectedMinute();
                ((OnHourMinutePickListener) onDatePickListener).onDatePicked(hour, minute);
                break;
            case MONTH_DAY:
                ((OnMonthDayPickListener) onDatePickListener).onDatePicked(month, day);
                break;
            case YEAR_MONTH:
                ((OnYearMonthPickListener) onDatePickListener).onDatePicked(year, month);
                break;
            case YEAR_MONTH_DAY_WEEK_HOUR_MIN:
                hour = getSelectedHour();
                minute = getSelectedMinute();
                ((OnYearMonthDayWeekHourMinutePickListener) onDatePickListener).onDatePicked(year, month, day, hour, minute);
                break;
            case YEAR:
                ((OnYearPickListener) onDatePickListener).onDatePicked(year);
                break;
            case YEAR_MONTH_DAY_HOUR_MINUTE:
                hour = getSelectedHour();
                minute = getSelectedMinute();
                ((OnYearMonthDayHourMinutePickListener) onDatePickListener).onDatePicked(year, month, day, hour, minute);
                break;
            case HOUR_MINUTE_SECOND:
                hour = getSelectedHour();
                minute = getSelectedMinute();
                second = getSelectedSecond();
                ((OnHourMinuteSecondPickListener) onDatePickListener).onDatePicked(hour, minute,second);
                break;
            default:
                ((OnYearMonthDayPickListener) onDatePickListener).onDatePicked(year, month, day);
                break;
        }
    }

    /**
     * Gets selected year.
     *
     * @return the selected year
     */
    public String getSelectedYear() {
        // Returns the list entry, which may be the UptoNow text rather than a number; throws
        // IndexOutOfBoundsException if the index lies past the end of the list.
        return years.get(selectedYearIndex);
    }

    /**
     * Gets selected month.
     *
     * @return the selected month
     */
    public String getSelectedMonth() {
        // Returned in the form fillZero stored it.
        return months.get(selectedMonthIndex);
    }

    /**
     * Gets selected day.
     *
     * @return the selected day
     */
    public String getSelectedDay() {
        // Returned in the form fillZero stored it.
        return days.get(selectedDayIndex);
    }

    /**
     * Gets selected hour.
     *
     * @return the selected hour
     */
    public String getSelectedHour() {
        // Unpadded, for example "7" rather than "07".
        return hours.get(selectedHourIndex);
    }

    /**
     * Gets selected minute.
     *
     * @return the selected minute
     */
    public String getSelectedMinute() {
        return mins.get(selectedMinIndex);
    }

    /**
     * The second list is empty until a seconds-aware selection or the minute listener in
     * HOUR_MINUTE_SECOND mode has filled it.
     */
    public String getSelectedSecond() { return seconds.get(selectedSecondIndex);}

    @Override
    protected void onCancel() {
        // The base cancel handling runs first, then the optional cancel listener.
        super.onCancel();
        if (mOnDateCancelListener != null) {
            mOnDateCancelListener.cancel();
        }
    }

    /**
     * 年月日时分秒，所有的对象
     */
    WheelView yearView;
    /**
     * Wheels and label TextViews are created in makeCenterView and stay null until then, which is
     * why the moreDate and moreTime overloads check isInitView first.
     */
    TextView yearTextView;
    WheelView monthView;
    TextView monthTextView;
    WheelView dayView;
    TextView dayTextView;
    WheelView hourView;
    TextView hourTextView;
    WheelView minView;
    TextView minTextView;
    WheelView secondView;

    /**
     * Kept apart from OnDatePickListener; cancel is its only callback, invoked from onCancel.
     */
    public interface OnDateCancelListener {
        /**
         * On date cancel.
         */
        void cancel();
    }
}
