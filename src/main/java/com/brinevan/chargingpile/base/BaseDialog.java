/*
 * Builds dialogs from an inflated layout: a Builder collects content, gravity, animation and
 * cancelability, and create() turns them into one untitled BaseDialog with a transparent window
 * sized by gravity. The dialog is built once and then kept, so create(), show() and getDialog()
 * all return the same instance. Only cancelability is pushed to an existing dialog; other settings
 * must be made before the first build. Clicks on registered ids go to onClick, which subclass
 * builders override.
 */
package com.brinevan.chargingpile.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * 对话框基类。内容、位置、动画和可取消状态都由 Builder 设置，第一次 show() 时才创建对话框。
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
        // Window features must be requested before content is set, which is why this runs in the
        // constructor, ahead of create()'s setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * 子类 Builder 写成 extends BaseDialog.Builder<子类>，设置方法返回子类本身，便于链式调用。
     */
    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder> implements View.OnClickListener {

        private final Context mContext;
        /**
         * Stays null until create() runs; setCancelable, getDialog and dismiss all depend on that.
         */
        private BaseDialog mDialog;
        private View mContentView;
        private int mAnimStyle = 0;
        private int mGravity = Gravity.CENTER;
        private boolean mCancelable = true;

        public Builder(Context context) {
            mContext = context;
        }

        public Context getContext() {
            return mContext;
        }

        /**
         * 布局在这里就加载，所以构造方法里随后即可 findViewById。
         */
        public B setContentView(int layoutId) {
            // Inflating against a throwaway FrameLayout with attachToRoot false lets the root's
            // layout_ attributes be resolved without attaching the view anywhere.
            mContentView = LayoutInflater.from(mContext).inflate(layoutId, new FrameLayout(mContext), false);
            return (B) this;
        }

        public B setAnimStyle(int animStyle) {
            mAnimStyle = animStyle;
            return (B) this;
        }

        public B setGravity(int gravity) {
            mGravity = gravity;
            return (B) this;
        }

        public B setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            // Once the dialog exists, the new value is also applied to it directly; no other
            // setter does this.
            if (mDialog != null) {
                mDialog.setCancelable(cancelable);
            }
            return (B) this;
        }

        public View findViewById(int id) {
            // Requires setContentView first, because mContentView is null until then.
            return mContentView.findViewById(id);
        }

        /**
         * 这些 id 的点击都交给 onClick(View)。
         */
        public B setOnClickListener(int... ids) {
            for (int id : ids) {
                // Every id must exist in the inflated layout; an unknown id returns null and this
                // call throws.
                findViewById(id).setOnClickListener(this);
            }
            return (B) this;
        }

        public BaseDialog create() {
            // Only the first call builds the dialog, so later changes to gravity, animation or
            // content are ignored.
            if (mDialog == null) {
                mDialog = new BaseDialog(mContext);
                mDialog.setContentView(mContentView);
                mDialog.setCancelable(mCancelable);
                Window window = mDialog.getWindow();
                if (window != null) {
                    // 背景由布局自己画
                    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    window.setGravity(mGravity);
                    // Zero means no animation was chosen, and the window keeps its default.
                    if (mAnimStyle != 0) {
                        window.setWindowAnimations(mAnimStyle);
                    }
                    WindowManager.LayoutParams params = window.getAttributes();
                    // 底部弹出时铺满屏幕宽度
                    params.width = mGravity == Gravity.BOTTOM
                            ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    // The changed attributes apply only once they are written back to the window.
                    window.setAttributes(params);
                }
            }
            return mDialog;
        }

        public BaseDialog getDialog() {
            return mDialog;
        }

        public BaseDialog show() {
            // Builds on first use, so show() alone is enough.
            create().show();
            return mDialog;
        }

        public void dismiss() {
            if (mDialog != null) {
                mDialog.dismiss();
            }
        }

        /**
         * Empty here; subclasses override it to handle the ids passed to setOnClickListener.
         */
        @Override
        public void onClick(View v) {
        }
    }
}
