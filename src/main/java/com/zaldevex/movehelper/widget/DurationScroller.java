/*
 * A Scroller whose scroll animations run for the requested duration multiplied by a settable
 * factor.
 */
package com.zaldevex.movehelper.widget;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * 按比例调整滚动动画时长的Scroller。
 *
 */
public class DurationScroller extends Scroller {

	private double durationScale = 1D;
	public DurationScroller(Context context, Interpolator interpolator) {
		super(context, interpolator);
	}

	public void setDurationScale(double scale){
		this.durationScale = scale;
	}
	
	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		// A scale of 0.5 turns a 400 ms scroll into 200 ms; the product is truncated to an int.
		super.startScroll(startX, startY, dx, dy, (int)(duration*durationScale));
	}
}
