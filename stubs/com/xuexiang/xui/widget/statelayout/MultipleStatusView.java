// Stand-in for XUI's MultipleStatusView: a RelativeLayout that switches between its own content
// children (declared in the layout) and loading, empty and error views built in Java. The retry
// listener is set on the empty and error views.
package com.xuexiang.xui.widget.statelayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xuexiang.xui.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class MultipleStatusView extends RelativeLayout {

    private static final int STATUS_CONTENT = 0x00;
    private static final int STATUS_LOADING = 0x01;
    private static final int STATUS_EMPTY = 0x02;
    /**
     * Only four states exist in this stub. XUI's MultipleStatusView also has a no-network state
     * with its own view.
     */
    private static final int STATUS_ERROR = 0x03;

    private final List<View> mStatusViews = new ArrayList<>();
    private final List<View> mHiddenContent = new ArrayList<>();
    private View mLoadingView;
    private TextView mEmptyView;
    private TextView mErrorView;
    private int mViewStatus = STATUS_CONTENT;
    private OnClickListener mOnRetryClickListener;

    public MultipleStatusView(Context context) {
        this(context, null);
    }

    public MultipleStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getViewStatus() {
        return mViewStatus;
    }

    public void setOnRetryClickListener(OnClickListener onRetryClickListener) {
        mOnRetryClickListener = onRetryClickListener;
        if (mEmptyView != null) {
            mEmptyView.setOnClickListener(onRetryClickListener);
        }
        if (mErrorView != null) {
            mErrorView.setOnClickListener(onRetryClickListener);
        }
    }

    public void showLoading() {
        if (mLoadingView == null) {
            mLoadingView = addStatusView(new ProgressBar(getContext()));
        }
        show(mLoadingView, STATUS_LOADING);
    }

    public void showEmpty() {
        if (mEmptyView == null) {
            mEmptyView = addStatusView(text("暂无数据"));
            mEmptyView.setOnClickListener(mOnRetryClickListener);
        }
        show(mEmptyView, STATUS_EMPTY);
    }

    public void showError() {
        if (mErrorView == null) {
            mErrorView = addStatusView(text("加载失败，点击重试"));
            mErrorView.setOnClickListener(mOnRetryClickListener);
        }
        show(mErrorView, STATUS_ERROR);
    }

    public void showContent() {
        show(null, STATUS_CONTENT);
    }

    private TextView text(String text) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setTextColor(Color.GRAY);
        textView.setGravity(Gravity.CENTER);
        int pad = DensityUtils.dp2px(getContext(), 24);
        textView.setPadding(pad, pad, pad, pad);
        return textView;
    }

    private <V extends View> V addStatusView(V view) {
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        addView(view, params);
        mStatusViews.add(view);
        return view;
    }

    /**
     * 显示一个状态视图（null 为内容）；内容中原本可见的子视图先隐藏，回到内容时再恢复
     */
    private void show(View statusView, int status) {
        if (mViewStatus == STATUS_CONTENT && statusView != null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (!mStatusViews.contains(child) && child.getVisibility() == VISIBLE) {
                    mHiddenContent.add(child);
                    child.setVisibility(GONE);
                }
            }
        }
        if (statusView == null) {
            for (View child : mHiddenContent) {
                child.setVisibility(VISIBLE);
            }
            mHiddenContent.clear();
        }
        for (View view : mStatusViews) {
            view.setVisibility(view == statusView ? VISIBLE : GONE);
        }
        mViewStatus = status;
    }
}
