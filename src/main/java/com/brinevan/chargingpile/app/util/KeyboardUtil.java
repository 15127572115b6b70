/*
 * Builds a plate-number keyboard from TextViews in code, attaches it hidden at the bottom of the
 * activity's content frame, and types into one EditText. showKeyboard picks the province page when
 * the field is empty and the letter page otherwise. onKey then edits the text at the cursor and
 * swaps pages: after a province key, on the ABC and 省 switch keys, and back to provinces when
 * deleting empties the field. hideSoftInputMethod keeps the system keyboard from covering it.
 */
package com.brinevan.chargingpile.app.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 车牌号键盘: 第一位为省份简称页,之后为字母数字页;显示在页面底部,代替系统输入法
 */
public class KeyboardUtil {

    private static final String DELETE = "删除";
    private static final String TO_LETTER = "ABC";
    private static final String TO_PROVINCE = "省";

    /**
     * On the province page, the last row mixes real keys with the ABC switch and delete; setKeys
     * gives those two double width.
     */
    private static final String[][] PROVINCE_KEYS = {
            {"京", "津", "晋", "冀", "蒙", "辽", "吉", "黑", "沪", "苏"},
            {"浙", "皖", "闽", "赣", "鲁", "豫", "鄂", "湘", "粤", "桂"},
            {"琼", "渝", "川", "贵", "云", "藏", "陕", "甘", "青", "宁"},
            {"新", "使", "领", TO_LETTER, DELETE}
    };
    /**
     * On the letter and digit page, the 省 key returns to the province page.
     */
    private static final String[][] LETTER_KEYS = {
            {"1", "2", "3", "4", "5", "6", "7", "8", "9", "0"},
            {"Q", "W", "E", "R", "T", "Y", "U", "P", "港", "澳"},
            {"A", "S", "D", "F", "G", "H", "J", "K", "L", "学"},
            {TO_PROVINCE, "Z", "X", "C", "V", "B", "N", "M", "挂", DELETE}
    };

    private final Activity mActivity;
    private final EditText mEditText;
    private final LinearLayout mKeyboardView;

    public KeyboardUtil(Activity activity, EditText editText) {
        mActivity = activity;
        mEditText = editText;
        mKeyboardView = new LinearLayout(activity);
        mKeyboardView.setOrientation(LinearLayout.VERTICAL);
        mKeyboardView.setBackgroundColor(Color.parseColor("#D1D5DB"));
        mKeyboardView.setPadding(dp(2), dp(4), dp(2), dp(4));
        // Being clickable, the keyboard consumes taps on the gaps between keys, so they do not
        // reach the views underneath.
        mKeyboardView.setClickable(true);
        mKeyboardView.setVisibility(View.GONE);
        FrameLayout content = activity.findViewById(android.R.id.content);
        // Bottom gravity in the content FrameLayout makes the keyboard overlay the page instead of
        // pushing the layout.
        content.addView(mKeyboardView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    /**
     * 不弹出系统输入法
     */
    public void hideSoftInputMethod() {
        // Focus alone no longer raises the system keyboard, and the hide call below also dismisses
        // one that is already open.
        mEditText.setShowSoftInputOnFocus(false);
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
        }
    }

    /**
     * 显示键盘: 还没有输入时为省份页
     */
    public void showKeyboard() {
        setKeys(mEditText.getText().length() == 0 ? PROVINCE_KEYS : LETTER_KEYS);
        mKeyboardView.setVisibility(View.VISIBLE);
    }

    public void hideKeyboard() {
        mKeyboardView.setVisibility(View.GONE);
    }

    public boolean isShow() {
        return mKeyboardView.getVisibility() == View.VISIBLE;
    }

    private void setKeys(String[][] keys) {
        // Every row is rebuilt on each page switch, so the old page's views and listeners are
        // dropped.
        mKeyboardView.removeAllViews();
        for (String[] row : keys) {
            LinearLayout rowView = new LinearLayout(mActivity);
            rowView.setOrientation(LinearLayout.HORIZONTAL);
            rowView.setGravity(Gravity.CENTER);
            for (String key : row) {
                TextView keyView = new TextView(mActivity);
                keyView.setText(key);
                keyView.setTextSize(18);
                keyView.setTextColor(Color.BLACK);
                keyView.setGravity(Gravity.CENTER);
                keyView.setBackgroundColor(Color.WHITE);
                // Each listener captures its own label, so onKey dispatches on the text the key
                // shows.
                keyView.setOnClickListener(v -> onKey(key));
                // Zero width with weights splits each row in proportion. Delete and ABC weigh 2,
                // so the province page's last row of five keys is 1+1+1+2+2 = 7 parts, and the
                // letter page's last row is 9+2 = 11 parts.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, dp(44),
                        key.equals(DELETE) || key.equals(TO_LETTER) ? 2 : 1);
                params.setMargins(dp(2), dp(3), dp(2), dp(3));
                rowView.addView(keyView, params);
            }
            mKeyboardView.addView(rowView);
        }
    }

    private void onKey(String key) {
        Editable editable = mEditText.getText();
        // Returns -1 when the field has no cursor; delete then does nothing and insert clamps to
        // position 0.
        int start = mEditText.getSelectionStart();
        switch (key) {
            case DELETE:
                if (start > 0) {
                    // Removes the character just before the cursor; with the cursor at 0 nothing
                    // is deleted.
                    editable.delete(start - 1, start);
                }
                // Once the field is empty, the next character must be a province, so the province
                // page comes back.
                if (editable.length() == 0) {
                    setKeys(PROVINCE_KEYS);
                }
                break;
            case TO_LETTER:
                setKeys(LETTER_KEYS);
                break;
            case TO_PROVINCE:
                setKeys(PROVINCE_KEYS);
                break;
            default:
                // Inserts at the cursor, not at the end; with no cursor (-1) the key goes to the
                // front.
                editable.insert(Math.max(start, 0), key);
                // 输入省份后换到字母数字页
                if (isProvince(key)) {
                    setKeys(LETTER_KEYS);
                }
                break;
        }
    }

    /**
     * Scans every label on the province page. The ABC and delete labels also sit in that table,
     * but onKey handles them in earlier cases, so only typed keys reach this check.
     */
    private boolean isProvince(String key) {
        for (String[] row : PROVINCE_KEYS) {
            for (String province : row) {
                if (province.equals(key)) {
                    return true;
                }
            }
        }
        return false;
    }

    private int dp(int value) {
        // Converts dp to pixels with the screen density; for example, 44 dp at density 2.75 gives
        // 121 px.
        return Math.round(value * mActivity.getResources().getDisplayMetrics().density);
    }
}
