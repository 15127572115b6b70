/*
 * Adapts CouponActivitis items to rows of item_list_coupon_activitis. getView reuses a row's
 * ViewHolder from its tag and fills the name, the amount to top up, the coupon given and the
 * checkbox from each item. The checkbox only reflects the item's selected value, and nothing here
 * writes a selection back.
 */
package com.brinevan.chargingpile.mvp.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.brinevan.chargingpile.R;
import com.me.libs.model.CouponActivitis;

import java.math.BigDecimal;
import java.util.List;

/**
 * 充值活动列表，每行显示活动名、充值金额、赠送的券，以及是否选中（selected 为 1）。
 */
public class CoupouActivitisAdapter extends BaseAdapter {

    private List<CouponActivitis> list;
    private Context context;

    public CoupouActivitisAdapter(Context context, List<CouponActivitis> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_list_coupon_activitis, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CouponActivitis activitis = (CouponActivitis) getItem(position);
        holder.text.setText(activitis.getActivityName());
        // stripTrailingZeros removes trailing zeros and toPlainString keeps the result out of
        // exponent form. 100.0 gives 充值100元 rather than 100.0 or 1E+2, and 50.50 gives 50.5.
        holder.text2.setText("充值" + BigDecimal.valueOf(activitis.getRequireMoney()).stripTrailingZeros().toPlainString() + "元");
        holder.text3.setText("赠送：" + activitis.getCouponName());
        // Set on every bind because a recycled row keeps the previous item's check state. Any
        // selected value but 1 shows unchecked.
        holder.check.setChecked(activitis.getSelected() == 1);
        return convertView;
    }

    class ViewHolder {
        TextView text;
        TextView text2;
        TextView text3;
        CheckBox check;

        public ViewHolder(View view) {
            text = (TextView) view.findViewById(R.id.text);
            text2 = (TextView) view.findViewById(R.id.text2);
            text3 = (TextView) view.findViewById(R.id.text3);
            check = (CheckBox) view.findViewById(R.id.check);
        }
    }
}
