/*
 * Draws one day's schedule as a vertical timetable with hour rows from 06:00 to 24:00. Each event
 * becomes a tinted band across the area right of the time column. setEventList stores the events
 * and redraws. onDraw first draws hour labels and grid lines, tinting labels that an event covers,
 * then draws the events. drawEvents rebuilds eventRects on every pass and handleEventClick tests
 * taps against it, so hit areas match the last drawn layout. Scrolling changes the view's own
 * scrollY: directly while dragging, and through the Scroller and computeScroll after a fling.
 */
package com.zaldevex.movehelper.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v4.view.ViewConfigurationCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.zaldevex.movehelper.activity.MovingDetailActivity;
import com.zaldevex.movehelper.model.WeekViewEvent;
import com.zaldevex.movehelper.util.DateUtil;
import com.zaldevex.movehelper.util.ScreenUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 描述：搬家订单排期日历表
 */

public class ScheduleView extends View {

    private Context context;

    /**
     * 时间列宽
     */
    private float timeColumnWidth;

    /**
     * 头部高度
     */
    private float headerHeight;

    /**
     * 底部高度
     */
    private double footerHeight;

    /**
     * 每格文字高度
     */
    private int textHeight;

    /**
     * 每格高度
     */
    private float cellHeight;

    /**
     * 时间文字宽度
     */
    private float timeTextWidth;

    /**
     * 时间文字坐标
     */
    private float timeTextX;

    private int width;
    private int statusBarHeight;

    private SimpleDateFormat dateFormat;

    private float density;

    private float textSize;
    private Paint textPaint;
    private Paint gridPaint;
    private Paint eventBorderPaint;
    private Paint eventPaint;
    private Paint eventTextPaint;
    private Scroller scroller;
    private int totalHeight;

    private final int colorWarmBackground = Color.parseColor("#FFF6EA");
    private final int colorLightGray = Color.parseColor("#F2F2F2");
    private final int colorWhite = Color.parseColor("#FFFFFF");
    private final int colorOrange = Color.parseColor("#FF8000");

    private final int colorGrayText = Color.parseColor("#ACACAC");
    private final int colorDarkGray = Color.parseColor("#666666");

    private final int colorLightBg = Color.parseColor("#F2F2F2");

    private final int colorText = Color.parseColor("#666666");

    private final int colorAccent = Color.parseColor("#FF8000");

    /**
     * 表格线颜色
     */
    private final int colorGridLine = Color.parseColor("#DDDDDD");

    private final int colorMidGray = Color.parseColor("#999999");

    private List<EventRect> eventRects;

    private float downY;

    private float lastTouchX;
    private float lastTouchY;

    /**
     * A release counts as a tap only when it moved less than half of this in each axis.
     */
    private int mTouchSlop = 0;// 滑动距离阀值
    private VelocityTracker mVelocityTracker = null;
    /**
     * Vertical speed in pixels per second, since the tracker is computed with a 1000 ms unit,
     * above which a release counts as a fling.
     */
    private final double flingThreshold = 600;

    private float eventTextPadding;

    List<WeekViewEvent> eventList;

    /**
     * Pairs an event with the rectangle it was drawn in, so a tap can be mapped back to the event.
     */
    private static class EventRect {
        RectF bounds;
        WeekViewEvent event;

        EventRect(WeekViewEvent event, RectF rectF) {
            this.event = event;
            this.bounds = rectF;
        }
    }

    public ScheduleView(Context context) {
        this(context, null);
    }

    public ScheduleView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ScheduleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    /**
     * All layout sizes are derived here from screen metrics, once, at construction.
     */
    private void init() {
        scroller = new Scroller(context);
        eventRects = new ArrayList<>();
        mTouchSlop = ViewConfigurationCompat
                .getScaledPagingTouchSlop(ViewConfiguration.get(context));
        // Holds the full screen height; the drag limit and the fling end position subtract it from
        // the view height.
        statusBarHeight = ScreenUtil.getScreenHeight(context);
        /**
         * 获取屏幕宽
         */
        width = ScreenUtil.getScreenWidth(context);
        density = ScreenUtil.dipToPixels(context, 1);
        float dw = density * 10;
        textSize = density * 12;
        float hour_height = density * 40;
        eventTextPadding = density * 10;
        // width / 15 is integer division before doubling: 1080 px gives 72 * 2 = 144, and 1000 px
        // gives 66 * 2 = 132 rather than 133.3.
        timeColumnWidth = width / 15 * 2;
        headerHeight = density * 30;
        footerHeight = density * 30;
        initPaints();
        Rect rect = new Rect();
        textPaint.getTextBounds("12:00", 0, "12:00".length(), rect);
        textHeight = rect.height();

        cellHeight = hour_height + textHeight;

        // timeTextWidth starts at 0, so this takes the measured label width.
        timeTextWidth = Math.max(timeTextWidth, textPaint.measureText("12:00"));

        // Centres the label plus a 10 dp gap within the time column.
        timeTextX = (timeColumnWidth - (timeTextWidth + dw)) / 2;
        // With density 2 and a 17 px text height, cellHeight is 80 + 17 = 97, so the total is 1940
        // + 60 + 60 * 2 = 2120 px.
        totalHeight = (int) (cellHeight * 20 + headerHeight + footerHeight * density);

        dateFormat = new SimpleDateFormat("yyyyMMdd HH:mm:ss", Locale.getDefault());
    }

    /**
     * dstY is a distance from the current scrollY, not a target; the Scroller covers it in 500 ms
     * while computeScroll applies each step.
     */
    private void animateScrollBy(int dstY) {
        scroller.startScroll(0, getScrollY(), 0, dstY, 500);
        invalidate();
    }

    /**
     * Row i is hour i + 6, so 19 rows run from 06:00 to 24:00; the first four hours get a leading
     * zero.
     */
    private void drawTimeLines(Canvas canvas) {
        int i = 0;
        while (i < 19) {
            String textHour = (i < 4 ? "0" + (i + 6) : i + 6) + ":00";
            boolean increasePrinted = false;
            // Each event covering this hour redraws the label at the same spot in its own colour,
            // so with overlapping events the last covering event in the list wins.
            for (int eventIndex = 0; eventIndex < eventList.size(); eventIndex++) {
                WeekViewEvent tempEvent = eventList.get(eventIndex);
                long startTime = tempEvent.getStartTime();
                long endTime = tempEvent.getEndTime();
                int startHour = Integer.valueOf(DateUtil.formatHour(startTime));
                int endHour = Integer.valueOf(DateUtil.formatHour(endTime));
                String startMinute = DateUtil.formatMinutes(startTime);
                textPaint.setColor(colorText);
                // Starts with minutes round up and the end hour is inclusive: an event from 08:30
                // to 10:00 tints 09:00 and 10:00 but not 08:00.
                if (Integer.valueOf(startMinute) > 0) {
                    startHour++;
                }
                if (i + 6 >= startHour && i + 6 <= endHour) {
                    switch (tempEvent.getTransactionType()) {
                        case 2:
                            increasePrinted = true;
                            textPaint.setColor(colorOrange);
                            break;
                        case 3:
                        case 4:
                        case 5:
                            increasePrinted = true;
                            textPaint.setColor(colorGrayText);
                            break;
                        case 1:
                            increasePrinted = true;
                            textPaint.setColor(colorDarkGray);
                            break;
                        default:
                            increasePrinted = true;
                            textPaint.setColor(colorText);
                            break;
                    }
                    canvas.drawText(textHour, timeTextX, headerHeight + cellHeight * i, textPaint);
                }
            }
            // Uncovered hours use colorText, which the loop restores on each iteration and which
            // is also the paint's initial colour.
            if (!increasePrinted) {
                canvas.drawText(textHour, timeTextX, headerHeight + cellHeight * i, textPaint);
            }
            // The line sits half a text height above the baseline so it crosses the label's
            // middle; drawEvents uses the same offset so bands meet these lines.
            canvas.drawLine(timeColumnWidth, headerHeight - textHeight / 2 + cellHeight * i, width,
                    headerHeight - textHeight / 2 + cellHeight * i, gridPaint);
            i++;
        }
        canvas.save();
    }

    private void drawEventTitle(Canvas canvas, RectF bounds, WeekViewEvent event) {

        // A baseline (band height + text height) / 2 below the top centres the text: a 100 px band
        // with 20 px text puts the baseline at top + 60.
        float nameHeight = (bounds.bottom - bounds.top + textHeight) / 2;
        if (!TextUtils.isEmpty(event.getTransactionTypeStr())) {
            canvas.drawText(event.getTransactionTypeStr(), bounds.left + eventTextPadding,
                    bounds.top + nameHeight, eventTextPaint);
        }
    }

    /**
     * x and y are content coordinates; edges are excluded and the first match wins. Any hit
     * consumes the tap, but only type 2 events with an order number open MovingDetailActivity,
     * passing the employee order code as workId.
     */
    private boolean handleEventClick(float x, float y) {
        for (EventRect eventRect : eventRects) {
            if (eventRect != null && x > eventRect.bounds.left && x < eventRect.bounds.right
                    && y > eventRect.bounds.top && y < eventRect.bounds.bottom) {
                Log.e("ScheduleView", "onEventClick: " + eventRect.event.getTransactionType() + " ,"
                        + eventRect.event.getTransactionTypeStr());
                // 0 is SoundEffectConstants.CLICK, played only when sound effects are enabled for
                // the view.
                playSoundEffect(0);
                if (eventRect.event.getTransactionType() == 2) {
                    if (eventRect.event.getOrderNumber() != null) {
                        Intent intent = new Intent(context, MovingDetailActivity.class);
                        intent.putExtra("workId", eventRect.event.getEmployeeOrderCode());
                        context.startActivity(intent);
                    }
                }
                return true;
            }
        }
        return false;
    }

    private void initPaints() {
        textPaint = new Paint();
        textPaint.setColor(colorText);
        textPaint.setTextSize(textSize);
        textPaint.setStyle(Paint.Style.STROKE);
        textPaint.setAntiAlias(true);

        gridPaint = new Paint();
        gridPaint.setColor(colorGridLine);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setAntiAlias(true);

        eventBorderPaint = new Paint();
        eventBorderPaint.setColor(colorMidGray);
        eventBorderPaint.setStyle(Paint.Style.STROKE);
        eventBorderPaint.setAntiAlias(true);

        eventPaint = new Paint();
        eventPaint.setColor(colorLightBg);
        eventPaint.setAntiAlias(true);

        eventTextPaint = new Paint();
        eventTextPaint.setColor(colorAccent);
        eventTextPaint.setStyle(Paint.Style.STROKE);
        eventTextPaint.setAntiAlias(true);
        eventTextPaint.setTextSize(textSize);
    }

    /**
     * Each event becomes minutes after 06:00, mapped onto the same grid drawTimeLines uses.
     */
    private void drawEvents(Canvas canvas) {
        // 每次绘制时重建点击区域
        eventRects.clear();
        for (int i = 0; i < eventList.size(); i++) {
            WeekViewEvent event = eventList.get(i);
            long startTime = event.getStartTime();
            long endTime = event.getEndTime();
            String startDate = DateUtil.formatWithPattern(startTime, "HHmm");
            String endDate = DateUtil.formatWithPattern(endTime, "HHmm");
            int tempStartTime = Integer.valueOf(startDate.substring(0, 2)).intValue();
            int tempEndTime = Integer.valueOf(endDate.substring(0, 2)).intValue();
            // Starts before 06:00 are moved to 06:00 of the same day, since the grid has no
            // earlier row.
            if (tempStartTime < 6) {
                String startDay = DateUtil.formatWithPattern(startTime, "yyyyMMdd");
                try {
                    startTime = dateFormat.parse(startDay + " 06:00:00").getTime();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                startDate = "0600";
            }
            String endDay = DateUtil.formatWithPattern(endTime, "yyyyMMdd");
            String eventDay = DateUtil.formatWithPattern(startTime, "yyyyMMdd");
            // An end on a later day is set to 24:00 of the start day; the default lenient parsing
            // reads that as the next midnight, and endDate 2400 stops the band at the last line.
            if (tempEndTime > 24 || endDay.compareTo(eventDay) > 0) {
                try {
                    endTime = dateFormat.parse(eventDay + " 24:00:00").getTime();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                endDate = "2400";
            }
            // 08:30 gives (8 - 6) * 60 + 30 = 150; the 2400 clamp gives 1080, the 24:00 line.
            int startMin =
                    (Integer.valueOf(startDate.substring(0, 2)).intValue() - 6) * 60 +
                            Integer.valueOf(startDate.substring(2, 4)).intValue();
            int endMin =
                    (Integer.valueOf(endDate.substring(0, 2)).intValue() - 6) * 60 +
                            Integer.valueOf(endDate.substring(2, 4)).intValue();
            // Skips events without positive duration and those ending before 06:00, whose endMin
            // is negative.
            if (endTime - startTime > 0 && endMin >= 0) {
                RectF bounds = new RectF();
                bounds.left = timeColumnWidth;
                bounds.right = width;
                // Whole hours move by cellHeight and leftover minutes by a sixtieth of it:
                // startMin 150 puts the top 2.5 cells below the 06:00 line.
                bounds.top = headerHeight - textHeight / 2 + cellHeight * (startMin / 60) + cellHeight / 60 * (startMin % 60);
                bounds.bottom = headerHeight - textHeight / 2 + cellHeight * (endMin / 60) + cellHeight / 60 * (endMin % 60);

                switch (event.getTransactionType()) {
                    case 2:
                        eventPaint.setColor(colorWarmBackground);
                        eventTextPaint.setColor(colorOrange);
                        break;
                    case 3:
                    case 4:
                    case 5:
                        eventPaint.setColor(colorLightGray);
                        eventTextPaint.setColor(colorGrayText);
                        break;
                    default:
                        eventPaint.setColor(colorWhite);
                        eventTextPaint.setColor(colorGrayText);
                        break;
                }
                // Every event passing the range check is tappable, including type 1, which gets no
                // fill or title.
                eventRects.add(new EventRect(event, bounds));
                if (event.getTransactionType() != 1) {
                    // setColor also sets alpha from the colour, so translucency has to be applied
                    // after the switch.
                    eventPaint.setAlpha(155);
                    canvas.drawRect(bounds, eventPaint);
                    drawEventTitle(canvas, bounds, event);
                    // The separating line compares only with the next event in list order and is
                    // drawn when it starts exactly at this band's end.
                    if (i < eventList.size() - 1 && endTime == eventList.get(i + 1).getStartTime()) {
                        eventBorderPaint.setStrokeWidth(density);
                        canvas.drawLine(bounds.left, bounds.bottom + density * 0.5f, bounds.right,
                                bounds.bottom + density * 0.5f, eventBorderPaint);
                    }
                }
                canvas.save();
            }
        }
    }

    @Override
    public void computeScroll() {
        // While the Scroller runs, each call moves to its current position and invalidates, which
        // leads to the next frame and the next call.
        if (this.scroller.computeScrollOffset()) {
            this.scrollTo(this.scroller.getCurrX(), this.scroller.getCurrY());
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Before setEventList is called, an empty list is used, so only the time grid appears.
        if (eventList == null) {
            eventList = new ArrayList<>();
        }
        // Events come after the grid so their translucent bands lie over the lines.
        drawTimeLines(canvas);
        drawEvents(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The height is always totalHeight whatever the parent allows; only the width follows the
        // measure spec.
        setMeasuredDimension(getMeasuredWidth(), totalHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // downY stays at the press point for the whole gesture, while lastTouchY follows
                // the finger during moves.
                lastTouchX = event.getRawX();
                lastTouchY = event.getRawY();
                downY = lastTouchY;
                break;
            case MotionEvent.ACTION_UP:
                VelocityTracker tracker = mVelocityTracker;
                tracker.computeCurrentVelocity(1000);
                // The tap's y is shifted by scrollY into content coordinates before the hit test.
                if (Math.abs(event.getRawY() - downY) < mTouchSlop / 2
                        && Math.abs(event.getRawX() - lastTouchX) < mTouchSlop / 2) {
                    return handleEventClick(event.getX(), event.getY() + getScrollY());
                }
                // A fast release jumps to an end: a net upward drag beyond the slop scrolls to
                // totalHeight minus statusBarHeight, a downward one back to 0, each passed as a
                // delta from the current scrollY.
                if (Math.abs((int) tracker.getYVelocity()) > flingThreshold) {
                    if (downY - lastTouchY > mTouchSlop) {
                        this.animateScrollBy((this.totalHeight - this.getScrollY()) - statusBarHeight);
                    } else if (downY - lastTouchY < -mTouchSlop) {
                        this.animateScrollBy(0 - this.getScrollY());
                    }
                }
                if (mVelocityTracker != null) {
                    mVelocityTracker.recycle();
                    mVelocityTracker = null;
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves up. lastTouchY changes only in the unclamped
                // branch, so at a limit the next move is measured from the last unclamped point.
                int distance = (int) (lastTouchY - event.getRawY());
                if (getScrollY() + distance < 0) {
                    scrollTo(0, 0);
                } else if (getScrollY() + distance > getHeight() - statusBarHeight) {
                    scrollTo(0, (getHeight() - statusBarHeight));
                } else {
                    scrollBy(0, distance);
                    //当上滑或下滑时，要更新lastTouchY
                    lastTouchY = event.getRawY();
                }
                break;
        }
        // Returning true keeps this view receiving the rest of every gesture.
        return true;
    }

    /**
     * Keeps the given list itself, so later changes to it show on the next redraw.
     */
    public void setEventList(List<WeekViewEvent> events) {
        this.eventList = events;
        invalidate();
    }
}
