/*
 * Behaves exactly as ScrollView, adding only the three standard constructors so it can be named in
 * layout XML.
 */
package com.zaldevex.movehelper.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that wraps the exam page. Callers use only the ScrollView API (smoothScrollTo).
 */
public class InterceptScrollView extends ScrollView {

    public InterceptScrollView(Context context) {
        super(context);
    }

    public InterceptScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
