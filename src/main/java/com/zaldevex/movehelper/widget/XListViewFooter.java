/*
 * A list footer whose content view's bottom margin grows as the list is pulled up. It shows either
 * a hint text or a progress bar for the current load state. The owning list reads and writes the
 * margin to track the pull and to animate it back. It calls setState as thresholds are crossed.
 */
package com.zaldevex.movehelper.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldevex.movehelper.R;

public class XListViewFooter extends LinearLayout {
	public static final int STATE_NORMAL = 0;
	public static final int STATE_READY = 1;
	public static final int STATE_LOADING = 2;

	private Context context;
	private View progressBar;
	private TextView hintView;
	private View contentView;

	public XListViewFooter(Context context) {
		super(context);
		init(context);
	}

	public XListViewFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		// Inflated with no parent, so its layout params are set explicitly below.
		LinearLayout moreView = (LinearLayout) LayoutInflater.from(this.context).inflate(R.layout.xlistview_footer, null);
		addView(moreView);

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		moreView.setLayoutParams(layoutParams);
		contentView = moreView.findViewById(R.id.xlistview_footer_content);
		progressBar = moreView.findViewById(R.id.xlistview_footer_progressbar);
		hintView = (TextView) moreView.findViewById(R.id.xlistview_footer_hint_textview);
	}
	
		
	public void hide() {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentView.getLayoutParams();
		// Zero height collapses the content while the footer stays in the list.
		lp.height = 0;
		contentView.setLayoutParams(lp);
	}

	public void show() {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentView.getLayoutParams();
		lp.height = LayoutParams.WRAP_CONTENT;
		contentView.setLayoutParams(lp);
	}

	/**
	 * 设置bottomMargin，动态改变上拉加载更多
	 */
	public void setBottomMargin(int height) {
		// Negative heights are ignored, leaving the margin unchanged.
		if (height < 0) return ;
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentView.getLayoutParams();
		lp.bottomMargin = height;
		contentView.setLayoutParams(lp);
	}
	
	public int getBottomMargin() {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentView.getLayoutParams();
		return lp.bottomMargin;
	}
	
	/**
	 * 根据状态切换提示文字和进度条
	 */
	public void setState(int state) {
		// Both views are hidden first, then the one for the new state is shown. Any state other
		// than loading or ready shows the normal hint.
		hintView.setVisibility(View.INVISIBLE);
		progressBar.setVisibility(View.INVISIBLE);
		hintView.setVisibility(View.INVISIBLE);
		if (state == STATE_LOADING) {
			progressBar.setVisibility(View.VISIBLE);
		} else if (state == STATE_READY) {
			hintView.setVisibility(View.VISIBLE);
			hintView.setText(R.string.xlistview_footer_hint_ready);
		} else {
			hintView.setVisibility(View.VISIBLE);
			hintView.setText(R.string.xlistview_footer_hint_normal);
		}
	}
}
