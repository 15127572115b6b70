/*
 * Backs a ListView of exit-reason rows. getView inflates item_list_exit_vip only when no recycled
 * row is passed in, caches its text view and checkbox in a ViewHolder stored as the view's tag,
 * and fills both from two parallel lists at the same position. The row count and the items come
 * from the text list, so the flag list must be at least as long or getView throws
 * IndexOutOfBoundsException.
 */
package com.brinevan.chargingpile.mvp.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.brinevan.chargingpile.R;

import java.util.List;

/**
 * 退出 VIP 的原因列表。list 是各行的选中标记，list2 是对应的原因文字，两者按下标一一对应。
 */
public class ExitVipAdapter extends BaseAdapter {

    private List<Boolean> list;
    /**
     * Raw List. Each element is shown through String.valueOf, so a null element appears as the
     * text "null".
     */
    private List list2;
    private Context context;

    public ExitVipAdapter(Context context, List<Boolean> list, List list2) {
        this.context = context;
        this.list = list;
        this.list2 = list2;
    }

    @Override
    public int getCount() {
        return list2.size();
    }

    @Override
    public Object getItem(int position) {
        return list2.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_list_exit_vip, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.text.setText(String.valueOf(getItem(position)));
        // This unboxes the flag, so a null entry throws NullPointerException. Setting it on every
        // bind also clears the checked state a recycled row carried over from another position.
        holder.check.setChecked(list.get(position));
        return convertView;
    }

    class ViewHolder {
        TextView text;
        CheckBox check;

        public ViewHolder(View view) {
            text = (TextView) view.findViewById(R.id.text);
            check = (CheckBox) view.findViewById(R.id.check);
        }
    }
}
