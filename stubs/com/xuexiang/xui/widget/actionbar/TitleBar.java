// Stand-in for XUI's TitleBar: a bar built in Java with a back item on the left (finishes the
// hosting activity), a centred title and action items (text or image) on the right.
// Layout attributes read (declared by the app): tb_titleText (string).
package com.xuexiang.xui.widget.actionbar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xuexiang.xui.utils.Attrs;
import com.xuexiang.xui.utils.DensityUtils;

public class TitleBar extends FrameLayout {

    private final TextView mLeftText;
    private final TextView mCenterText;
    private final LinearLayout mRightLayout;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        int pad = DensityUtils.dp2px(context, 12);
        setMinimumHeight(DensityUtils.dp2px(context, 48));
        if (getBackground() == null) {
            setBackgroundColor(0xFF299EE3);
        }

        mLeftText = new TextView(context);
        mLeftText.setText("\u2039");
        mLeftText.setTextSize(26);
        mLeftText.setTextColor(Color.WHITE);
        mLeftText.setGravity(Gravity.CENTER);
        mLeftText.setPadding(pad, 0, pad, 0);
        mLeftText.setOnClickListener(v -> {
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        });
        addView(mLeftText, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START | Gravity.CENTER_VERTICAL));

        mCenterText = new TextView(context);
        mCenterText.setTextSize(18);
        mCenterText.setTextColor(Color.WHITE);
        mCenterText.setSingleLine(true);
        mCenterText.setText(Attrs.string(context, attrs, "tb_titleText"));
        addView(mCenterText, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        mRightLayout = new LinearLayout(context);
        mRightLayout.setGravity(Gravity.CENTER_VERTICAL);
        addView(mRightLayout, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END | Gravity.CENTER_VERTICAL));
    }

    /**
     * 在右侧添加一个动作
     */
    public View addAction(Action action) {
        int pad = DensityUtils.dp2px(getContext(), 12);
        View view;
        if (action.getDrawable() != 0) {
            ImageView image = new ImageView(getContext());
            image.setImageResource(action.getDrawable());
            image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            view = image;
        } else {
            TextView text = new TextView(getContext());
            text.setText(action.getText());
            text.setTextColor(Color.WHITE);
            text.setGravity(Gravity.CENTER);
            view = text;
        }
        view.setPadding(pad, 0, pad, 0);
        view.setOnClickListener(action::performAction);
        mRightLayout.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    /**
     * 清空右侧的动作
     */
    public void removeAllActions() {
        mRightLayout.removeAllViews();
    }

    public interface Action {

        String getText();

        int getDrawable();

        void performAction(View view);
    }

    public static abstract class ImageAction implements Action {

        private final int mDrawable;

        public ImageAction(int drawable) {
            mDrawable = drawable;
        }

        @Override
        public int getDrawable() {
            return mDrawable;
        }

        @Override
        public String getText() {
            return null;
        }
    }

    public static abstract class TextAction implements Action {

        private final String mText;

        public TextAction(String text) {
            mText = text;
        }

        @Override
        public int getDrawable() {
            return 0;
        }

        @Override
        public String getText() {
            return mText;
        }
    }
}
