/*
 * Connects HomePopupwindow's annotated fields and click handlers to the views of its inflated
 * layout. ButterKnife.bind creates this class, which looks up each view by id, stores it in the
 * popup's fields and attaches debouncing listeners that call exit() and btnClick(). unbind
 * reverses all of this once.
 */
package com.brinevan.chargingpile.view;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brinevan.chargingpile.R;
import com.xuexiang.xui.widget.button.roundbutton.RoundButton;

public class HomePopupwindow_ViewBinding implements Unbinder {
    private HomePopupwindow target;
    /**
     * The clickable views are kept so unbind can detach their listeners.
     */
    private View closeView;
    private View btnView;

    public HomePopupwindow_ViewBinding(HomePopupwindow target, View source) {
        this.target = target;

        // A required lookup throws IllegalStateException if the id is missing or the view has a
        // different type, so the layout and the fields must stay in step.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_homepopup, "field 'mRecyclerView'", RecyclerView.class);
        target.mHtmlText = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mHtmlText'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'mClose' and method 'exit'");
        target.mClose = Utils.castView(view, R.id.iv_close, "field 'mClose'", ImageView.class);
        closeView = view;
        // DebouncingOnClickListener ignores further clicks posted in the same frame, so a double
        // tap cannot run exit() twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.exit();
            }
        });
        target.mLayout = Utils.findRequiredViewAsType(source, R.id.tv_layout, "field 'mLayout'", LinearLayout.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.tv_webview, "field 'mWebView'", WebView.class);
        view = Utils.findRequiredView(source, R.id.tv_btn, "field 'mBtn' and method 'btnClick'");
        target.mBtn = Utils.castView(view, R.id.tv_btn, "field 'mBtn'", RoundButton.class);
        btnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnClick();
            }
        });
    }

    @Override
    public void unbind() {
        HomePopupwindow target = this.target;
        // A second unbind fails fast, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mHtmlText = null;
        target.mClose = null;
        target.mLayout = null;
        target.mWebView = null;
        target.mBtn = null;

        // Removing the listeners keeps the views from calling back into the popup after unbinding.
        closeView.setOnClickListener(null);
        closeView = null;
        btnView.setOnClickListener(null);
        btnView = null;
    }
}
