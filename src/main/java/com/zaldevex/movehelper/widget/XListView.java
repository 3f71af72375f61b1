/*
 * A ListView with pull-down refresh and pull-up load-more. Touch moves resize the header, or the
 * footer's bottom margin, by the finger travel divided by 1.8. On release past the header's
 * content height, or past a 50-pixel footer margin, it calls the listener. A Scroller then
 * animates the header or footer back, applied frame by frame in computeScroll. The caller calls
 * stopRefresh or stopLoadMore when its work ends. The list registers itself as its own scroll
 * listener and forwards events to the one set by the caller.
 */
package com.zaldevex.movehelper.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zaldevex.movehelper.R;

public class XListView extends ListView implements AbsListView.OnScrollListener {

	/**
	 * -1 marks no gesture in progress; onTouchEvent then seeds it from the current event.
	 */
	private float lastY = -1;
	/**
	 * Count last reported by onScroll, used to tell when the final row, the footer, is visible.
	 */
	private int totalItems;

	private XListViewHeader header;
	private RelativeLayout headerContent;
	private TextView headerTime;
	/**
	 * Height of the header content, measured once after the first layout. Pulling the header
	 * beyond it arms a refresh.
	 */
	private int headerHeight;
	private boolean pullRefreshEnable = true;
	private boolean refreshing = false;

	private XListViewFooter footer;
	private boolean pullLoadEnable;
	private boolean loading;
	private boolean footerAdded = false;

	private Scroller scroller;
	private OnScrollListener scrollListener;
	private XListViewListener listener;

	/**
	 * 0 means the running scroller animates the header height, 1 means it animates the footer
	 * margin.
	 */
	private int scrollAction;

	public XListView(Context context) {
		super(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void updateHeaderHeight(float delta) {
		header.setVisiableHeight((int) delta + header.getVisiableHeight());

		if (pullRefreshEnable && !refreshing) { // 未处于刷新状态，更新箭头
			// For example, with headerHeight 120 a visible height of 130 shows the ready state and
			// 110 the normal one.
			if (header.getVisiableHeight() > headerHeight) {
				header.setState(XListViewHeader.STATE_READY);
			} else {
				header.setState(XListViewHeader.STATE_NORMAL);
			}
		}
		setSelection(0); // scroll to top each time
	}

	private void init(Context context) {
		scroller = new Scroller(context, new DecelerateInterpolator());
		// super is used because the overridden setOnScrollListener only stores the caller's
		// listener.
		super.setOnScrollListener(this);

		// init header view
		header = new XListViewHeader(context);
		headerContent = (RelativeLayout) header.findViewById(R.id.xlistview_header_content);
		headerTime = (TextView) header.findViewById(R.id.xlistview_header_time);
		addHeaderView(header);

		// init footer view
		footer = new XListViewFooter(context);

		// init header height
		header.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onGlobalLayout() {
				headerHeight = headerContent.getHeight();
				// Removed after the first call so later layouts don't overwrite the stored height.
				getViewTreeObserver().removeGlobalOnLayoutListener(this);
			}
		});
	}

	private void updateFooterMargin(float delta) {
		int margin = footer.getBottomMargin() + (int) delta;
		if (pullLoadEnable && !loading) {
			if (margin > 50) { // 大于一定高度后更改footer状态 提示松开加载更多
				footer.setState(XListViewFooter.STATE_READY);
			} else {
				footer.setState(XListViewFooter.STATE_NORMAL);
			}
		}
		// setBottomMargin ignores negative values, so a negative result leaves the previous
		// margin.
		footer.setBottomMargin(margin);
	}

	private void notifyScroll() {
		if (scrollListener instanceof HeaderScrollListener) {
			((HeaderScrollListener) scrollListener).onScrollChanged(this);
		}
	}

	private void resetHeader() {
		int visiableHeight = header.getVisiableHeight();
		if (visiableHeight == 0) {
			return;
		}
		// While refreshing, a header no taller than its content height stays as it is.
		if (refreshing && (visiableHeight <= headerHeight)) {
			return;
		}
		int finalHeight = 0;
		// For example, refreshing with 200 visible and headerHeight 120 animates back to 120; when
		// not refreshing it animates to 0.
		if (refreshing && visiableHeight > headerHeight) {
			finalHeight = headerHeight;
		}
		scrollAction = 0;
		// The Scroller's y runs from the current height to finalHeight over 400 ms, and
		// computeScroll applies each step.
		scroller.startScroll(0, visiableHeight, 0, finalHeight - visiableHeight,
				400);
		invalidate();
	}

	private void resetFooter() {
		int bottomMargin = footer.getBottomMargin();
		if (bottomMargin > 0) {
			scrollAction = 1;
			scroller.startScroll(0, bottomMargin, 0, -bottomMargin, 400);
			invalidate();
		}
	}

	private void startLoadMore() {
		loading = true;
		footer.setState(XListViewFooter.STATE_LOADING);
		if (listener != null) {
			listener.onLoadMore();
		}
	}

	/**
	 * Only collapses the header. The next pull sets the normal or ready state again.
	 */
	public void stopRefresh() {
		if (refreshing) {
			refreshing = false;
			resetHeader();
		} 
	}

	public void stopLoadMore() {
		if (loading) {
			loading = false;
			footer.setState(XListViewFooter.STATE_NORMAL);
		}
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			if (scrollAction == 0) {
				header.setVisiableHeight(scroller.getCurrY());
			} else {
				footer.setBottomMargin(scroller.getCurrY());
			}
			// Triggers further computeScroll calls until the Scroller finishes.
			postInvalidate();
			notifyScroll();
		}
		super.computeScroll();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.totalItems = totalItemCount;

		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
					totalItemCount);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (lastY == -1) {
			lastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			final float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// The header takes the pull when the first row is visible and the header is already
			// open or the finger moves down.
			if (getFirstVisiblePosition() == 0
					&& (header.getVisiableHeight() > 0 || deltaY > 0)) {
				// the first item is showing, header has shown or pull down.
				updateHeaderHeight(deltaY / OFFSET_RADIO);
				notifyScroll();
			} else if (getLastVisiblePosition() == totalItems - 1
					&& (footer.getBottomMargin() > 0 || deltaY < 0)) {
				// last item, already pulled up or want to pull up.
				updateFooterMargin(-deltaY / OFFSET_RADIO);
			}
			break;
		// UP, CANCEL and any other action end the gesture.
		default:
			lastY = -1;
			if (getFirstVisiblePosition() == 0) {
				// invoke refresh
				if (pullRefreshEnable
						&& header.getVisiableHeight() > headerHeight) {
					refreshing = true;
					header.setState(XListViewHeader.STATE_REFRESHING);
					if (listener != null) {
						listener.onRefresh();
					}
				}
				resetHeader();
			} else if (getLastVisiblePosition() == totalItems - 1) {
				// invoke load more.
				if (pullLoadEnable && !loading
						&& footer.getBottomMargin() > 50) {
					startLoadMore();
				}
				resetFooter();
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// make sure XListViewFooter is the last footer view, and only add once.
		if (!footerAdded) {
			footerAdded = true;
			addFooterView(footer);
		}
		super.setAdapter(adapter);
	}

	/**
	 * you can listen ListView.OnScrollListener or this one. it will invoke
	 * onScrollChanged when header/footer scroll back.
	 */
	@Override
	public void setOnScrollListener(OnScrollListener l) {
		scrollListener = l;
	}

	/**
	 * enable or disable pull up load more feature.
	 */
	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
		// When disabled, the footer content collapses to zero height and taps on it do nothing.
		if (!pullLoadEnable) {
			footer.hide();
			footer.setOnClickListener(null);
		} else {
			// Enabling clears the loading flag so a new load can start.
			loading = false;
			footer.show();
			footer.setState(XListViewFooter.STATE_NORMAL);
			// both "pull up" and "click" will invoke load more.
			footer.setOnClickListener(new OnClickListener() {

				@Override
				@Instrumented
				public void onClick(View v) {
					VdsAgent.onClick(this, v);
					startLoadMore();
				}
			});
		}
	}

	/**
	 * enable or disable pull down refresh feature.
	 */
	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnable = enable;
		if (!pullRefreshEnable) {
			// INVISIBLE keeps the content's space. Pulling still resizes the header, but release
			// no longer starts a refresh.
			headerContent.setVisibility(View.INVISIBLE);
		} else {
			headerContent.setVisibility(View.VISIBLE);
		}
	}

	public void setRefreshTime(String time) {
		headerTime.setText(time);
	}

	public void setXListViewListener(XListViewListener l) {
		listener = l;
	}

	/**
	 * implements this interface to get refresh/load more event.
	 *
	 */
	public interface XListViewListener {
		void onRefresh();
		void onLoadMore();
	}

	/**
	 * Finger travel is divided by this, so the header or footer moves slower than the finger.
	 */
	private final static float OFFSET_RADIO = 1.8f;

	public interface HeaderScrollListener extends OnScrollListener {
		/**
		 * notify onScroll.
		 * 
		 * @param view The application's scroll view.
		 */
		void onScrollChanged(View view);
	}
}
