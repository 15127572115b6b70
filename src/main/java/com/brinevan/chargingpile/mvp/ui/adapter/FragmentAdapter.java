/*
 * Drives a ListView that has two fixed header rows followed by one row per SaleBill. Position 0 is
 * a header with four tappable areas that report 1 to 4 to the LayoutItemClick listener. Position 1
 * is a static layout, and positions from 2 onward show charge orders. Because of the headers,
 * getCount adds two rows, getItemViewType picks the layout for each position, and getView
 * subtracts the header count before reading a bill. Row views are recycled per view type, with the
 * matching holder kept in the view tag.
 */
package com.brinevan.chargingpile.mvp.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinevan.chargingpile.R;
import com.me.libs.model.SaleBill;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class FragmentAdapter extends BaseAdapter {

    private List<SaleBill> list;
    private Context context;
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private LayoutInflater mInflater;
    /**
     * Must be set before the first header tap, because the click handlers call it without a check.
     */
    private LayoutItemClick itemClick;

    public FragmentAdapter(Context context, List<SaleBill> list) {
        this.context = context;
        this.list = list;
        this.mInflater = LayoutInflater.from(context);
    }


    public LayoutItemClick getItemClick() {
        return itemClick;
    }

    public void setItemClick(LayoutItemClick itemClick) {
        this.itemClick = itemClick;
    }

    @Override
    public int getCount() {
        // CONTENT_TYPE - 1 is the number of header rows, so with three bills the count is 5.
        return list.size() + CONTENT_TYPE - 1;
    }

    @Override
    public Object getItem(int position) {
        // Takes an index into the bill list, not a ListView position, so a caller holding a
        // position must subtract the two header rows first, as getView does.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Serves both as the number of view types and, minus one, as the header count, so changing it
     * changes both. It is static and not final, so all adapters share one value.
     */
    private static int CONTENT_TYPE = 3;


    @Override
    public int getItemViewType(int position) {
        // Positions 0 and 1 each have their own type, and every later position is a bill row of
        // type 2.
        if (position == 0 || position == 1) {
            return position;
        } else {
            return 2;
        }
    }

    //item内容的种类的总数
    @Override
    public int getViewTypeCount() {
        // ListView keeps a separate recycle pool for each type, so this must cover the three
        // values getItemViewType returns for a recycled view to match its layout.
        return CONTENT_TYPE;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder2 viewHolder2 = null;
        ViewHolder3 viewHolder3 = null;
        ViewHolder4 viewHolder4 = null;
        int type = getItemViewType(position);
        // Only the holder for this type is filled; the other two stay null, and the bind switch
        // below does not touch them.
        if (convertView == null) {
            switch (type) {
                case 0:
                    viewHolder2 = new ViewHolder2();
                    // Inflated without a parent, so the root layout parameters from the XML are
                    // not applied.
                    convertView = mInflater.inflate(R.layout.fragment_item2, null);
                    viewHolder2.layout = convertView.findViewById(R.id.layout);
                    viewHolder2.layout2 = convertView.findViewById(R.id.layout2);
                    viewHolder2.layout3 = convertView.findViewById(R.id.layout3);
                    viewHolder2.layout4 = convertView.findViewById(R.id.layout4);
                    convertView.setTag(viewHolder2);
                    break;
                case 1:
                    viewHolder3 = new ViewHolder3();
                    convertView = mInflater.inflate(R.layout.fragment_item3, null);
                    convertView.setTag(viewHolder3);
                    break;
                case 2:
                    viewHolder4 = new ViewHolder4();
                    convertView = mInflater.inflate(R.layout.item_list_charge, null);
                    viewHolder4.text = convertView.findViewById(R.id.text);
                    viewHolder4.text2 = convertView.findViewById(R.id.text2);
                    viewHolder4.text3 = convertView.findViewById(R.id.text3);
                    // Stores the single current colour before any bind, so state 4 can restore the
                    // layout's colour.
                    viewHolder4.text3Color = viewHolder4.text3.getCurrentTextColor();
                    viewHolder4.text4 = convertView.findViewById(R.id.text4);
                    convertView.setTag(viewHolder4);
            }

        } else {
            // The ListView hands back a view of the same type, so the cast matches the holder
            // stored when that layout was inflated.
            switch (type) {
                case 0:
                    viewHolder2 = (ViewHolder2) convertView.getTag();
                    break;
                case 1:
                    viewHolder3 = (ViewHolder3) convertView.getTag();
                    break;
                case 2:
                    viewHolder4 = (ViewHolder4) convertView.getTag();
                    break;
            }
        }
        switch (type) {
            case 0:
                // Listeners are replaced on every bind. The numbers 1 to 4 identify which header
                // area was tapped, not a list position.
                viewHolder2.layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        itemClick.onItemClick(1);
                    }
                });
                viewHolder2.layout2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        itemClick.onItemClick(2);
                    }
                });
                viewHolder2.layout3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        itemClick.onItemClick(3);
                    }
                });
                viewHolder2.layout4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        itemClick.onItemClick(4);
                    }
                });
                break;
            case 1:

                break;
            case 2:
                // Subtracting the two header rows gives the bill index: position 2 reads the first
                // bill, and position 4 reads the third.
                SaleBill s = (SaleBill) getItem(position - CONTENT_TYPE + 1);
                // demandTime must be a numeric string of epoch milliseconds, or Long.parseLong
                // throws NumberFormatException.
                viewHolder4.text.setText(simpleDateFormat.format(new Date(Long.parseLong(s.getDemandTime()))));
                viewHolder4.text2.setText(String.format("编号：%s", s.getChargeOrderNo()));
                viewHolder4.text4.setText(s.getLicenceNumber());
                // Same state mapping as ChargeRecordeAdapter. Case 4 restores the layout's colour.
                // Default sets no colour, so a recycled row keeps its previous colour.
                switch (Integer.parseInt(s.getOrderState())) {
                    case 0:
                        viewHolder4.text3.setText("未接单");
                        viewHolder4.text3.setTextColor(Color.rgb(169, 142, 103));
                        break;
                    case 1:
                        viewHolder4.text3.setText("在途中");
                        viewHolder4.text3.setTextColor(Color.rgb(169, 142, 103));
                        break;
                    case 2:
                        viewHolder4.text3.setText("服务中");
                        viewHolder4.text3.setTextColor(Color.rgb(169, 142, 103));
                        break;
                    case 3:
                        viewHolder4.text3.setText("待付款");
                        viewHolder4.text3.setTextColor(Color.rgb(169, 142, 103));
                        break;
                    case 4:
                        viewHolder4.text3.setText("已完成");
                        viewHolder4.text3.setTextColor(viewHolder4.text3Color);
                        break;
                    case 5:
                        viewHolder4.text3.setText("退单");
                        viewHolder4.text3.setTextColor(Color.rgb(169, 142, 103));
                        break;
                    case 6:
                        viewHolder4.text3.setText("已接单");
                        viewHolder4.text3.setTextColor(Color.rgb(169, 142, 103));
                        break;
                    default:
                        viewHolder4.text3.setText(s.getDemandType());
                        break;
                }
                break;
        }
        return convertView;
    }


    static class ViewHolder2 {
        private LinearLayout layout, layout2, layout3, layout4;
    }


    static class ViewHolder3 {


    }


    static class ViewHolder4 {
        TextView text;
        TextView text2;
        TextView text3;
        int text3Color;
        TextView text4;
    }

    public interface LayoutItemClick {

        /**
         * Receives 1 to 4, one number for each tappable area of the first header.
         */
        void onItemClick(int position);

    }
}
