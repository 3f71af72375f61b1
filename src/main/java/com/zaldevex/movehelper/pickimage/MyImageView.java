/*
 * Fresco SimpleDraweeView subclass that reports its measured width and height to an optional
 * listener. The report comes after each measure pass, so a caller can size images to the view once
 * layout knows its dimensions.
 */
package com.zaldevex.movehelper.pickimage;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

public class MyImageView extends SimpleDraweeView {
    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private OnMeasureListener onMeasureListener;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Runs after super.onMeasure so getMeasuredWidth and getMeasuredHeight hold this pass's
        // result. onMeasure can run several times per layout, so the listener may fire repeatedly.
        if(onMeasureListener!=null){
            onMeasureListener.onMeasured(getMeasuredWidth(),getMeasuredHeight());
        }
    }

    public void setOnMeasureListener(OnMeasureListener onMeasureListener) {
        this.onMeasureListener = onMeasureListener;
    }

    public interface OnMeasureListener{
        public void onMeasured(int width,int height);
    }
}
