/*
 * ViewPager with the two standard constructors; the nested OnPageChangeListener adds no methods to
 * ViewPager.OnPageChangeListener, so any implementation of it works wherever the base listener is
 * expected.
 */
package com.zaldevex.movehelper.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 工单详情的分页容器。页面切换回调用本类的 OnPageChangeListener，经 setOnPageChangeListener 注册。
 */
public class LazyViewPager extends ViewPager {

    public LazyViewPager(Context context) {
        super(context);
    }

    public LazyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
    }
}
