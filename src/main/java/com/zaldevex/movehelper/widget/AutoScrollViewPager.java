/*
 * A ViewPager subclass with only the two standard constructors.
 */
package com.zaldevex.movehelper.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * ViewPager of the exam page's banner area. Callers only bind it, so it adds no behaviour of its
 * own.
 */
public class AutoScrollViewPager extends ViewPager {

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    /**
     * The attribute-set constructor is the one layout inflation calls when the pager is declared
     * in XML.
     */
    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
