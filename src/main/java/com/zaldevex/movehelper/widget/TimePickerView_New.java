/*
 * Draws a vertical wheel over a list of strings. setData supplies the list and selected index;
 * onTouchEvent turns drag distance into moveOffset and steps selectedIndex each time the offset
 * passes half a row; onDraw paints the rows around selectedIndex shifted by moveOffset. On release
 * the offset snaps to zero and the listener receives the selected text and index. itemHeight
 * starts at 40dp for measuring and is replaced by a fifth of the real height once the size is
 * known.
 */
package com.zaldevex.movehelper.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：选中项居中，上下各两项渐小渐淡。
 * 上下拖动超过半行即换到相邻项，松手后停在该项并通知监听器。
 */
public class TimePickerView_New extends View {

    public interface OnSelectListener {
        void onSelect(String text, int index);
    }

    /**
     * 可见行数，选中行在正中
     */
    private static final int VISIBLE_ITEMS = 5;

    private List<String> dataList = new ArrayList<>();
    /**
     * Must lie within 0 to size − 1 whenever the list is non-empty, because release reads
     * dataList.get(selectedIndex).
     */
    private int selectedIndex;
    /**
     * 拖动中的偏移(px)，正值为内容下移；松手归零
     */
    private float moveOffset;
    private float lastY;
    private float itemHeight;
    private float maxTextSize;
    private float minTextSize;
    private Paint textPaint;
    private Paint linePaint;
    private OnSelectListener onSelectListener;

    public TimePickerView_New(Context context) {
        this(context, null);
    }

    public TimePickerView_New(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        float density = getResources().getDisplayMetrics().density;
        maxTextSize = 18 * density;
        minTextSize = 12 * density;
        itemHeight = 40 * density;
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.parseColor("#333333"));
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(Color.parseColor("#DDDDDD"));
        linePaint.setStrokeWidth(density);
    }

    /**
     * 设置数据和初始选中位置
     */
    public void setData(ArrayList<String> data, int selected) {
        // The list is kept by reference, so later changes by the caller appear on the next draw.
        dataList = data;
        selectedIndex = selected;
        moveOffset = 0;
        invalidate();
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.onSelectListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Keeps five rows filling the view; a height of 250 gives itemHeight 50.
        if (h > 0) {
            itemHeight = h / (float) VISIBLE_ITEMS;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 高度未给定时取五行的高度
        int height = resolveSize((int) (itemHeight * VISIBLE_ITEMS), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        float half = VISIBLE_ITEMS / 2f;
        // Runs i from −3 to 3, one row beyond each visible edge, so a row sliding in during a drag
        // is already drawn.
        for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
            int index = selectedIndex + i;
            if (index < 0 || index >= dataList.size()) {
                continue;
            }
            float y = centerY + i * itemHeight + moveOffset;
            // 离中心越远越小越淡
            float scale = Math.max(0f, 1f - Math.abs(y - centerY) / (itemHeight * half));
            // Example with itemHeight 40 (so the fade distance is 2.5 × 40 = 100): a row 40 px
            // from centre has scale 1 − 40/100 = 0.6, size 12dp + 0.6 × 6dp and alpha 80 + 105 =
            // 185; from 100 px out, scale is 0, size 12dp and alpha 80.
            textPaint.setTextSize(minTextSize + (maxTextSize - minTextSize) * scale);
            textPaint.setAlpha((int) (80 + 175 * scale));
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            // drawText takes a baseline, so subtracting half of ascent plus descent centres the
            // glyphs on y.
            canvas.drawText(dataList.get(index), getWidth() / 2f, y - (fm.ascent + fm.descent) / 2, textPaint);
        }
        // 选中行的上下边线
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Accumulates the drag; moving the finger down makes the offset positive.
                moveOffset += event.getY() - lastY;
                lastY = event.getY();
                // Each half row crossed moves the selection one item and pulls the offset back a
                // full row. Example with itemHeight 40: a 50 px drag down gives offset 50 > 20, so
                // selectedIndex drops by one and the offset becomes 10.
                while (moveOffset > itemHeight / 2 && selectedIndex > 0) {
                    selectedIndex--;
                    moveOffset -= itemHeight;
                }
                while (moveOffset < -itemHeight / 2 && selectedIndex < dataList.size() - 1) {
                    selectedIndex++;
                    moveOffset += itemHeight;
                }
                // 到了首项或末项，最多再拖半行
                moveOffset = Math.max(-itemHeight / 2, Math.min(itemHeight / 2, moveOffset));
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The wheel jumps straight to the selected row, without animation.
                moveOffset = 0;
                invalidate();
                // Fires on every release or cancel, even when the selection did not change; an
                // empty list skips it.
                if (onSelectListener != null && !dataList.isEmpty()) {
                    onSelectListener.onSelect(dataList.get(selectedIndex), selectedIndex);
                }
                break;
            default:
                break;
        }
        // Consuming every event, ACTION_DOWN included, keeps the rest of the gesture coming to
        // this view.
        return true;
    }
}
