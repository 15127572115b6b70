// Stand-in for XUI's SuperTextView: one row built in Java with a left text (and a small text
// above it), a centre text, a right text (and a small text below it) and a right icon.
// Layout attributes read (declared by the app): sLeftTextString, sLeftTopTextString,
// sCenterTextString, sRightTextString, sRightBottomTextString (string), sRightIconRes (reference).
package com.xuexiang.xui.widget.textview.supertextview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xuexiang.xui.utils.Attrs;
import com.xuexiang.xui.utils.DensityUtils;

public class SuperTextView extends LinearLayout {

    private final TextView mLeftTopTextView;
    private final TextView mLeftTextView;
    private final TextView mCenterTextView;
    private final TextView mRightTextView;
    private final TextView mRightBottomTextView;
    private final ImageView mRightImageView;

    public SuperTextView(Context context) {
        this(context, null);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = DensityUtils.dp2px(context, 12);
        if (getPaddingLeft() == 0 && getPaddingRight() == 0) {
            setPadding(pad, pad, pad, pad);
        }

        LinearLayout left = new LinearLayout(context);
        left.setOrientation(VERTICAL);
        mLeftTopTextView = text(context, 12, Color.GRAY);
        mLeftTextView = text(context, 15, Color.BLACK);
        left.addView(mLeftTopTextView);
        left.addView(mLeftTextView);
        addView(left, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mCenterTextView = text(context, 15, Color.BLACK);
        mCenterTextView.setGravity(Gravity.CENTER);
        addView(mCenterTextView, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        LinearLayout right = new LinearLayout(context);
        right.setOrientation(VERTICAL);
        right.setGravity(Gravity.END);
        mRightTextView = text(context, 14, Color.DKGRAY);
        mRightTextView.setGravity(Gravity.END);
        mRightBottomTextView = text(context, 12, Color.GRAY);
        right.addView(mRightTextView);
        right.addView(mRightBottomTextView);
        addView(right, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mRightImageView = new ImageView(context);
        mRightImageView.setVisibility(GONE);
        LayoutParams iconParams = new LayoutParams(DensityUtils.dp2px(context, 24), DensityUtils.dp2px(context, 24));
        iconParams.leftMargin = pad / 2;
        addView(mRightImageView, iconParams);

        // Only six attributes are read. Any other SuperTextView attribute in a layout, such as
        // text colours or sizes, is ignored here, so the fixed sizes and colours given by text()
        // always apply; XUI's SuperTextView reads those attributes.
        setLeftString(Attrs.string(context, attrs, "sLeftTextString"));
        setCenterString(Attrs.string(context, attrs, "sCenterTextString"));
        setRightString(Attrs.string(context, attrs, "sRightTextString"));
        mLeftTopTextView.setVisibility(GONE);
        mRightBottomTextView.setVisibility(GONE);
        String leftTop = Attrs.string(context, attrs, "sLeftTopTextString");
        if (!TextUtils.isEmpty(leftTop)) {
            setLeftTopString(leftTop);
        }
        String rightBottom = Attrs.string(context, attrs, "sRightBottomTextString");
        if (!TextUtils.isEmpty(rightBottom)) {
            setRightBottomString(rightBottom);
        }
        Drawable icon = Attrs.drawable(context, attrs, "sRightIconRes");
        if (icon != null) {
            setRightIcon(icon);
        }
    }

    private static TextView text(Context context, int sizeSp, int color) {
        TextView textView = new TextView(context);
        textView.setTextSize(sizeSp);
        textView.setTextColor(color);
        return textView;
    }

    public SuperTextView setLeftString(CharSequence string) {
        mLeftTextView.setText(string);
        return this;
    }

    /**
     * 左上方的小字，设置后显示
     */
    public SuperTextView setLeftTopString(CharSequence string) {
        mLeftTopTextView.setText(string);
        mLeftTopTextView.setVisibility(VISIBLE);
        return this;
    }

    public SuperTextView setCenterString(CharSequence string) {
        mCenterTextView.setText(string);
        return this;
    }

    public SuperTextView setRightString(CharSequence string) {
        mRightTextView.setText(string);
        return this;
    }

    /**
     * 右下方的小字，设置后显示
     */
    public SuperTextView setRightBottomString(CharSequence string) {
        mRightBottomTextView.setText(string);
        mRightBottomTextView.setVisibility(VISIBLE);
        return this;
    }

    public SuperTextView setRightTextColor(int color) {
        mRightTextView.setTextColor(color);
        return this;
    }

    public SuperTextView setRightBottomTextColor(int color) {
        mRightBottomTextView.setTextColor(color);
        return this;
    }

    /**
     * 右边文字右侧的图标
     */
    public SuperTextView setRightTvDrawableRight(Drawable drawable) {
        mRightTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        return this;
    }

    public SuperTextView setRightIcon(Drawable drawable) {
        mRightImageView.setImageDrawable(drawable);
        mRightImageView.setVisibility(drawable == null ? GONE : VISIBLE);
        return this;
    }

    public TextView getLeftTextView() {
        return mLeftTextView;
    }

    public TextView getRightTextView() {
        return mRightTextView;
    }

    public TextView getRightBottomTextView() {
        return mRightBottomTextView;
    }

    public SuperTextView setRightTvClickListener(OnRightTvClickListener listener) {
        mRightTextView.setOnClickListener(v -> listener.onClick(mRightTextView));
        return this;
    }

    public SuperTextView setRightBottomTvClickListener(OnRightBottomTvClickListener listener) {
        mRightBottomTextView.setOnClickListener(v -> listener.onClick(mRightBottomTextView));
        return this;
    }

    public SuperTextView setRightImageViewClickListener(OnRightImageViewClickListener listener) {
        mRightImageView.setOnClickListener(v -> listener.onClick(mRightImageView));
        return this;
    }

    public interface OnRightTvClickListener {
        void onClick(TextView textView);
    }

    public interface OnRightBottomTvClickListener {
        void onClick(TextView textView);
    }

    public interface OnRightImageViewClickListener {
        void onClick(ImageView imageView);
    }
}
