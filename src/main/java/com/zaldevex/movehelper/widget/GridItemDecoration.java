/*
 * Reserves a 1dp strip to the right of and below each RecyclerView cell through getItemOffsets,
 * then fills those strips in onDraw using the pixel size computed once in the constructor. onDraw
 * paints beneath the items, so only the gaps the offsets created show the colour.
 */
package com.zaldevex.movehelper.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zaldevex.movehelper.util.ScreenUtil;

/**
 * Grid divider: leaves a 1dp gap to the right of and below every cell and paints it grey.
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {

    private final int size;
    private final Paint paint = new Paint();

    public GridItemDecoration(Context context) {
        size = ScreenUtil.dpToPxInt(context, 1);
        paint.setColor(Color.parseColor("#DDDDDD"));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only right and bottom offsets, so the first row and first column get no line above or to
        // their left.
        outRect.set(0, 0, size, size);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Right line, then bottom line (the bottom one also covers the corner).
            c.drawRect(child.getRight(), child.getTop(), child.getRight() + size, child.getBottom(), paint);
            // Running past child.getRight() by size lets the bottom strip also fill the square
            // where the two strips meet.
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight() + size, child.getBottom() + size, paint);
        }
    }
}
