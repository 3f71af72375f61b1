/*
 * A list header whose visible height is the height of an inner container, which the owning list
 * resizes as the user pulls down. setState switches between an arrow with rotation animations and
 * a progress bar, and updates the hint text. It compares against the previous state to choose the
 * arrow animation. The container starts at height 0 and the header uses bottom gravity, so pulling
 * reveals it from its lower edge.
 */
package com.zaldevex.movehelper.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zaldevex.movehelper.R;

public class XListViewHeader extends LinearLayout {
	public static final int STATE_NORMAL = 0;
	public static final int STATE_READY = 1;
	public static final int STATE_REFRESHING = 2;

	private LinearLayout container;
	private ImageView arrow;
	private TextView hintView;
	
	private int state = STATE_NORMAL;

	private ProgressBar progressBar;

	private Animation rotateUp;
	private Animation rotateDown;
	
	private final int ROTATE_DURATION = 180 ;// 动画持续长度

	public XListViewHeader(Context context) {
		super(context);
		init(context);
	}
	
	public XListViewHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	private void init(Context context) {
		// 顶部状态栏整体布局
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, 0);
		container = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
		addView(container, lp);
		setGravity(Gravity.BOTTOM);

		arrow = (ImageView) findViewById(R.id.xlistview_header_arrow);
		hintView = (TextView)findViewById(R.id.xlistview_header_hint_textview);

		progressBar = (ProgressBar) findViewById(R.id.xlistview_header_progressbar);

		// rotateUp turns the arrow from 0 to -180 degrees about its centre, and rotateDown turns
		// it back. Fill-after keeps the end angle.
		rotateUp = new RotateAnimation(0.0f, -180.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateUp.setDuration(ROTATE_DURATION);
		rotateUp.setFillAfter(true);
		rotateDown = new RotateAnimation(-180.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateDown.setDuration(ROTATE_DURATION);
		rotateDown.setFillAfter(true);
	}
	
	public int getVisiableHeight() {
		// Reports the container's laid-out height, so a change made by setVisiableHeight shows
		// here only after the next layout.
		return container.getHeight();
	}

	public void setState(int state) {
		// Repeating the current state does nothing, so animations aren't restarted on every move
		// event.
		if (state == this.state) return ;
		if (state == STATE_REFRESHING) {	// 显示进度
			arrow.clearAnimation();
			arrow.setVisibility(View.INVISIBLE);
			progressBar.setVisibility(View.VISIBLE);
		} else {	// 显示箭头
			arrow.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.INVISIBLE);
		}
        switch (state){	// 按状态设置简单的文字提示
            case STATE_NORMAL:
				// Coming from ready, the arrow turns back down; coming from refreshing, its
				// animation is cleared.
				if (this.state == STATE_READY) {
					arrow.startAnimation(rotateDown);
				}
                if (this.state == STATE_REFRESHING){
                    arrow.clearAnimation();
                }
                hintView.setText(R.string.xlistview_header_hint_normal);
                break;
            case STATE_READY:
                if (this.state != STATE_READY){
                    arrow.clearAnimation();
                    arrow.startAnimation(rotateUp);
                    hintView.setText(R.string.xlistview_header_hint_ready);
                }
                break;
            case STATE_REFRESHING:
                hintView.setText(R.string.xlistview_header_hint_loading);
                break;
            default:
        }
		// Stored last so the switch above can compare against the previous state.
		this.state = state;
	}
	
	public void setVisiableHeight(int height) {
		// Negative heights are clamped to 0.
		if (height < 0) height = 0;
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) container.getLayoutParams();
		lp.height = height;
		container.setLayoutParams(lp);
	}
}
