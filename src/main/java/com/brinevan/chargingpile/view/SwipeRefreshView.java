/*
 * Adds load-more paging on top of pull-to-refresh. After layout it finds the inner ListView and
 * installs a scroll listener. dispatchTouchEvent records finger positions, and both touch moves
 * and scroll-state changes ask canLoadMore whether to start a load. Starting a load sets
 * isTriggered and isLoading, adds the footer and calls the listener. Loading ends through
 * setLoading(false), or when onScroll sees the item count change.
 */
package com.brinevan.chargingpile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 带上拉加载更多的下拉刷新控件。里面的 ListView 滑到底、手指继续上拉时回调 OnLoadMoreListener，
 * 列表底部显示“正在加载...”，直到 setLoading(false)；列表条目数变化（新的一页到了）时也自动结束加载。
 */
public class SwipeRefreshView extends SwipeRefreshLayout {

    private final int mScaledTouchSlop;
    private final View mFooterView;
    private ListView mListView;
    private OnLoadMoreListener mListener;
    /**
     * 正在加载更多
     */
    private boolean isLoading;
    /**
     * 本次手势已触发过加载，抬手后再按下才会再次触发
     */
    private boolean isTriggered;
    /**
     * 列表至少有这么多条才能加载更多（一页的条数）
     */
    private int mItemCount;
    /**
     * 开始加载时列表的条目数
     */
    private int mLoadCount;
    private float mDownY;
    private float mLastY;

    public SwipeRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Touch slop is the platform's minimum finger travel, in pixels, for a move to count as a
        // drag; here it is the pull-up threshold.
        mScaledTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mFooterView = createFooterView(context);
    }

    private View createFooterView(Context context) {
        // Converts 12 dp to pixels, truncating; for example, density 3 gives 36 px of padding on
        // every side.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        layout.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        layout.addView(new ProgressBar(context, null, android.R.attr.progressBarStyleSmall));
        TextView textView = new TextView(context);
        textView.setText("正在加载...");
        textView.setPadding(padding, 0, 0, 0);
        layout.addView(textView);
        return layout;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The ListView is looked up on each layout until one is found, then kept; before that
        // canLoadMore always returns false.
        if (mListView == null) {
            mListView = findListView(this);
            if (mListView != null) {
                setListViewOnScroll();
            }
        }
    }

    /**
     * Searches depth-first in child order and returns the first ListView it meets; any later list
     * in the tree is ignored.
     */
    private ListView findListView(ViewGroup parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof ListView) {
                return (ListView) child;
            }
            if (child instanceof ViewGroup) {
                ListView listView = findListView((ViewGroup) child);
                if (listView != null) {
                    return listView;
                }
            }
        }
        return null;
    }

    private void setListViewOnScroll() {
        // Calling setOnScrollListener replaces any scroll listener already set on this ListView.
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (canLoadMore()) {
                    loadData();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // 新的一页已加进列表，结束加载（列表布局中，移除加载条放到布局之后）
                if (isLoading && totalItemCount != mLoadCount) {
                    // For example, if the count was 11 when loading began and a 10-row page makes
                    // it 21, the counts differ and loading ends.
                    post(() -> setLoading(false));
                }
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each new touch resets the start point and the trigger flag, so one gesture
                // starts at most one load.
                mDownY = ev.getY();
                mLastY = mDownY;
                isTriggered = false;
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                mLastY = ev.getY();
                if (canLoadMore()) {
                    loadData();
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 上拉了一段距离、列表到底、条数够一页、不在加载或刷新中
     */
    private boolean canLoadMore() {
        if (mListView == null || mListView.getAdapter() == null || mListener == null) {
            return false;
        }
        // The finger must have moved up from its down point by at least the slop; for example,
        // down at y 800 and now at 770 is 30 px, enough when the slop is 24.
        boolean pullUp = mDownY - mLastY >= mScaledTouchSlop;
        int count = mListView.getAdapter().getCount();
        // An empty adapter never counts as being at the bottom.
        boolean atBottom = count > 0 && mListView.getLastVisiblePosition() == count - 1;
        // With mItemCount left at 0, any non-empty list qualifies; after setItemCount(10), a list
        // of 8 rows never loads more.
        return pullUp && atBottom && count >= mItemCount && !isLoading && !isTriggered && !isRefreshing();
    }

    private void loadData() {
        // Both flags are set before the callback, so a listener that calls setLoading(false) right
        // away still cannot retrigger within the same gesture.
        isTriggered = true;
        setLoading(true);
        mListener.onLoadMore();
    }

    /**
     * 显示或隐藏底部的加载条
     */
    public void setLoading(boolean loading) {
        // Repeated calls with the same value do nothing, and calls made before the ListView is
        // found are dropped entirely.
        if (isLoading == loading || mListView == null) {
            return;
        }
        isLoading = loading;
        if (loading) {
            // 加载条不可点，点它不会当作列表项
            mListView.addFooterView(mFooterView, null, false);
            // Taken after the footer is added; this is the count onScroll compares against.
            mLoadCount = mListView.getAdapter().getCount();
        } else {
            mListView.removeFooterView(mFooterView);
        }
    }

    public void setItemCount(int itemCount) {
        // Minimum row count, normally one page, that the list must reach before load-more can
        // trigger.
        this.mItemCount = itemCount;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.mListener = listener;
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
