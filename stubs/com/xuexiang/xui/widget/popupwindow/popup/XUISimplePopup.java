// Stand-in for XUI's XUISimplePopup: a popup list of AdapterItems (icon and title, built in
// Java) shown below an anchor view; a tap closes it and reports adapter, item and position.
package com.xuexiang.xui.widget.popupwindow.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.xuexiang.xui.adapter.simple.AdapterItem;
import com.xuexiang.xui.utils.DensityUtils;

/**
 * Wraps an ArrayAdapter, whose rows are reused TextViews showing each item's title with its icon
 * at the start, in a modal ListPopupWindow 140dp wide. create must run before showDown, which
 * otherwise meets a null popup.
 */
public class XUISimplePopup<T extends AdapterItem> {

    private final Context mContext;
    private final ArrayAdapter<T> mAdapter;
    private ListPopupWindow mPopup;

    public XUISimplePopup(Context context, T[] items) {
        mContext = context;
        mAdapter = new ArrayAdapter<T>(context, 0, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
                int pad = DensityUtils.dp2px(getContext(), 12);
                view.setPadding(pad, pad, pad * 2, pad);
                view.setGravity(Gravity.CENTER_VERTICAL);
                view.setCompoundDrawablePadding(pad);
                T item = getItem(position);
                view.setText(item.getTitle());
                view.setCompoundDrawablesRelativeWithIntrinsicBounds(item.getIcon(), 0, 0, 0);
                return view;
            }
        };
    }

    public XUISimplePopup<T> create(OnPopupItemClickListener<T> listener) {
        mPopup = new ListPopupWindow(mContext);
        mPopup.setAdapter(mAdapter);
        mPopup.setModal(true);
        mPopup.setContentWidth(DensityUtils.dp2px(mContext, 140));
        mPopup.setOnItemClickListener((parent, view, position, id) -> {
            mPopup.dismiss();
            if (listener != null) {
                listener.onItemClick(mAdapter, mAdapter.getItem(position), position);
            }
        });
        return this;
    }

    /**
     * 在控件下方显示
     */
    public void showDown(View anchor) {
        mPopup.setAnchorView(anchor);
        mPopup.show();
    }

    public interface OnPopupItemClickListener<T> {
        void onItemClick(ListAdapter adapter, T item, int position);
    }
}
