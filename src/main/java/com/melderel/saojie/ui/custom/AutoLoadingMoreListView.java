package com.melderel.saojie.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.melderel.saojie.R;

/**
 * A ListView that asks its listener for the next page when the user scrolls to the last row.
 * Two flags drive it: load-more on or off (the footer shows only while on) and a load in progress.
 * The listener is called once per load; onLoadMoreComplete allows the next call.
 */
public class AutoLoadingMoreListView extends ListView implements AbsListView.OnScrollListener {

	private TransformChangedListener loadingMoreListener;
	private View footerContent;
	private boolean loadMoreEnabled = false;
	private boolean loading = false;
	/**
	 * Stays idle until the user drags or flings, which gates both scroll callbacks.
	 */
	private int scrollState = SCROLL_STATE_IDLE;

	public AutoLoadingMoreListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		View footer = LayoutInflater.from(context).inflate(R.layout.list_loading_more_footer, this, false);
		footerContent = footer.findViewById(R.id.llLoadingMore);
		footerContent.setVisibility(View.GONE);
		// Not selectable, so a tap on the footer never reaches the item click listeners, which
		// index their data by position.
		addFooterView(footer, null, false);
		// The view listens to itself; a later call to setOnScrollListener would replace this and
		// stop auto loading.
		super.setOnScrollListener(this);
	}

	public void setOnLoadingMoreListener(TransformChangedListener listener) {
		this.loadingMoreListener = listener;
	}

	/** More pages may exist: show the footer and load when the end is reached. */
	public void enableLoadMore() {
		loadMoreEnabled = true;
		footerContent.setVisibility(View.VISIBLE);
	}

	/** No more pages: hide the footer and stop asking. */
	public void disableLoadMore() {
		loadMoreEnabled = false;
		footerContent.setVisibility(View.GONE);
	}

	/** The current load has finished, so the next scroll to the end may load again. */
	public void onLoadMoreComplete() {
		loading = false;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		this.scrollState = scrollState;
		// Also checks when a drag or fling starts, in case the last row is already visible.
		if (scrollState != SCROLL_STATE_IDLE) {
			checkLoadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Only a user scroll loads: layouts of a short list also report onScroll.
		if (scrollState != SCROLL_STATE_IDLE) {
			checkLoadMore();
		}
	}

	private void checkLoadMore() {
		// Returns with no listener set, while load-more is off, or while a load is still waiting
		// for onLoadMoreComplete.
		if (loadingMoreListener == null || !loadMoreEnabled || loading) {
			return;
		}
		// Example: an empty list with only the footer gives getCount 1 and dataCount 0, so no
		// load.
		int dataCount = getCount() - getHeaderViewsCount() - getFooterViewsCount();
		// The last position is the footer, so this holds once the footer comes into view.
		if (dataCount > 0 && getLastVisiblePosition() >= getCount() - 1) {
			// Set before the call, so scroll events during the listener do not start a second
			// load.
			loading = true;
			loadingMoreListener.onTransformChanged();
		}
	}
}
