/*
 * Keeps a main button enabled only while every registered text field is non-empty and an optional
 * listener approves. The Builder collects the button, the fields and the listener. build registers
 * the helper as a TextWatcher on each field and evaluates once, so the button starts in the right
 * state. Every later edit re-runs the same check through afterTextChanged.
 */
package com.brinevan.chargingpile.app.helper;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 输入框监听: 所有输入框都有内容(且监听器检查通过)时主按钮才可点击
 */
public final class InputTextHelper implements TextWatcher {

    /** 主按钮 */
    private final View mView;
    /** 输入框 */
    private final List<TextView> mViewSet;
    /** 额外检查 */
    private final OnInputListener mListener;

    private InputTextHelper(View view, List<TextView> viewSet, OnInputListener listener) {
        mView = view;
        mViewSet = viewSet;
        mListener = listener;
        for (TextView textView : mViewSet) {
            textView.addTextChangedListener(this);
        }
        notifyChanged();
    }

    public static Builder with(Activity activity) {
        return new Builder();
    }

    /**
     * 按输入框内容刷新主按钮状态
     */
    public void notifyChanged() {
        for (TextView view : mViewSet) {
            // The first empty field disables the button and returns at once, so the listener is
            // consulted only when every field has text. With no fields at all, the loop is skipped
            // and the listener alone decides.
            if ("".equals(view.getText().toString())) {
                mView.setEnabled(false);
                return;
            }
        }
        // A null listener means filled fields are enough.
        mView.setEnabled(mListener == null || mListener.check(this));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        notifyChanged();
    }

    public static final class Builder {

        private View mView;
        private final List<TextView> mViewSet = new ArrayList<>();
        private OnInputListener mListener;

        private Builder() {
        }

        public Builder addView(TextView view) {
            mViewSet.add(view);
            return this;
        }

        public Builder setMain(View view) {
            mView = view;
            return this;
        }

        public Builder setListener(OnInputListener listener) {
            mListener = listener;
            return this;
        }

        /**
         * setMain must be called before build, because the constructor's first evaluation calls
         * setEnabled on the main view.
         */
        public InputTextHelper build() {
            return new InputTextHelper(mView, mViewSet, mListener);
        }
    }

    /**
     * 所有输入框都有内容后的额外检查
     */
    public interface OnInputListener {

        /**
         * @return 主按钮是否可点击
         */
        boolean check(InputTextHelper helper);
    }
}
