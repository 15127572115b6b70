/*
 * Shows SaleBill charge orders in a ListView with one item_list_charge row each, and recycles rows
 * through a ViewHolder kept in the view tag. A row shows the demand time to the minute, the order
 * number, the licence number and a status label chosen from the numeric order state. States 0 to 6
 * map to fixed labels, and each of them except state 4 uses one shared accent colour.
 */
package com.brinevan.chargingpile.mvp.ui.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brinevan.chargingpile.R;
import com.me.libs.model.SaleBill;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ChargeRecordeAdapter extends BaseAdapter {

    private List<SaleBill> list;
    private Context context;
    /**
     * A single formatter is shared by all rows and formats in the device's default time zone and
     * locale.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    public ChargeRecordeAdapter(Context context, List<SaleBill> list) {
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
            convertView = View.inflate(context, R.layout.item_list_charge, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SaleBill s = (SaleBill) getItem(position);
        // demandTime must be a string of epoch milliseconds; a non-numeric value makes
        // Long.parseLong throw NumberFormatException, and the row fails to bind.
        holder.text.setText(simpleDateFormat.format(new Date(Long.parseLong(s.getDemandTime()))));
        holder.text2.setText("编号："+s.getChargeOrderNo());
        holder.text4.setText(s.getLicenceNumber());
        // orderState must parse as an integer. For example, "3" shows 待付款 in RGB 169,142,103,
        // while "9" falls to the default case and shows the demand type instead.
        switch (Integer.parseInt(s.getOrderState())) {
            case 0:
                holder.text3.setText("未接单");
                holder.text3.setTextColor(Color.rgb(169, 142, 103));
                break;
            case 1:
                holder.text3.setText("在途中");
                holder.text3.setTextColor(Color.rgb(169, 142, 103));
                break;
            case 2:
                holder.text3.setText("服务中");
                holder.text3.setTextColor(Color.rgb(169, 142, 103));
                break;
            case 3:
                holder.text3.setText("待付款");
                holder.text3.setTextColor(Color.rgb(169, 142, 103));
                break;
            case 4:
                // This case restores the layout's own text colour, so a recycled row does not keep a stale one.
                holder.text3.setText("已完成");
                holder.text3.setTextColor(holder.text3Colors);
                break;
            case 5:
                holder.text3.setText("退单");
                holder.text3.setTextColor(Color.rgb(169, 142, 103));
                break;
            case 6:
                holder.text3.setText("已接单");
                holder.text3.setTextColor(Color.rgb(169, 142, 103));
                break;
            default:
                // No colour is set here; the view keeps its current colour.
                holder.text3.setText(s.getDemandType());
                break;
        }
        return convertView;
    }

    /**
     * Built once for each inflated row and stored in its tag, so the view lookups and the colour
     * capture happen only at inflation.
     */
    class ViewHolder {
        TextView text;
        TextView text2;
        TextView text3;
        TextView text4;
        ColorStateList text3Colors;

        public ViewHolder(View view) {
            text = (TextView) view.findViewById(R.id.text);
            text2 = (TextView) view.findViewById(R.id.text2);
            text3 = (TextView) view.findViewById(R.id.text3);
            text4 = (TextView) view.findViewById(R.id.text4);
            // Captured before any bind changes the colour, so it holds the layout's original
            // colours for state 4 to restore.
            text3Colors = text3.getTextColors();
        }
    }
}
