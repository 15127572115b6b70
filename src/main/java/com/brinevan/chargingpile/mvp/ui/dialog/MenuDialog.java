/*
 * Builds a menu dialog on BaseDialog. The Builder's constructor inflates dialog_menu and binds an
 * ArrayAdapter to a list it owns, and setList replaces that list's contents. A row tap dismisses
 * the dialog and reports the position and element; menu_cancel cancels it. Every cancel reaches
 * onCancel through the listener installed in create, while a selection goes through dismiss, which
 * does not fire the cancel listener.
 */
package com.brinevan.chargingpile.mvp.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.brinevan.chargingpile.R;
import com.brinevan.chargingpile.base.BaseDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 菜单对话框：列出若干选项，点选一项后关闭并回调 onSelected；取消（返回键、点外部或“取消”）回调 onCancel。
 */
public final class MenuDialog {

    @SuppressWarnings("unchecked")
    public static final class Builder extends BaseDialog.Builder<Builder>
            implements AdapterView.OnItemClickListener {

        private OnListener mListener;
        /**
         * Backing list for mAdapter. It is final and only its contents change, so the adapter
         * keeps reading the same list object.
         */
        private final List mData = new ArrayList();
        private final ArrayAdapter mAdapter;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_menu);
            ListView listView = (ListView) findViewById(R.id.menu_list);
            mAdapter = new ArrayAdapter(context, android.R.layout.simple_list_item_1, mData);
            listView.setAdapter(mAdapter);
            listView.setOnItemClickListener(this);
            setOnClickListener(R.id.menu_cancel);
        }

        /**
         * Copies the elements instead of keeping the caller's list, so later edits to data do not
         * show. Passing null throws NullPointerException from addAll.
         */
        public Builder setList(List data) {
            mData.clear();
            mData.addAll(data);
            mAdapter.notifyDataSetChanged();
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        public BaseDialog create() {
            BaseDialog dialog = super.create();
            // Installed after super.create() because the dialog object only exists from this
            // point. The lambda reads mListener when the cancel happens, so a listener set later
            // with setListener is still used.
            dialog.setOnCancelListener(d -> {
                if (mListener != null) {
                    mListener.onCancel(getDialog());
                }
            });
            return dialog;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The dialog is dismissed before the callback runs, so onSelected is called with the
            // dialog already closing.
            dismiss();
            if (mListener != null) {
                mListener.onSelected(getDialog(), position, mData.get(position));
            }
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.menu_cancel) {
                getDialog().cancel();
            }
        }
    }

    public interface OnListener<T> {

        /**
         * 选中了第 position 项，t 是该项数据
         */
        void onSelected(BaseDialog dialog, int position, T t);

        /**
         * 取消了对话框
         */
        default void onCancel(BaseDialog dialog) {
        }
    }
}
