/*
 * A ListView that measures itself at its full content height instead of a bounded, scrolling
 * height.
 */
package com.zaldevex.movehelper.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class WrapperListView extends ListView
{

	public WrapperListView(Context context)
	{
		super(context);
	}

	public WrapperListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public WrapperListView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// 首先拿到它子控件的数量
		int childCount = getChildCount();
		// 不显示滚动条
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		// Integer.MAX_VALUE >> 2 fits in the bits MeasureSpec leaves for size. With AT_MOST,
		// ListView measures its rows and takes their total height.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
