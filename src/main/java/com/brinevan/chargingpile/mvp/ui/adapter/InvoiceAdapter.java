/*
 * Fills a ListView with consumption records that each carry a toggle button. getView reuses rows
 * through a ViewHolder kept in the row's tag. It shows the pay time, then builds an HTML fee
 * summary that splits the paid amount into charge, service and dispatching parts. Button clicks
 * flip the button's selected state, store the row position in the button's tag and hand the button
 * to the InvoiceClickListener. setList and addList change the backing list that getCount and
 * getItem read.
 */
package com.brinevan.chargingpile.mvp.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinevan.chargingpile.R;
import com.brinevan.chargingpile.app.util.StringUtil;
import com.brinevan.chargingpile.app.util.Utils;
import com.me.libs.model.SalebillConsumptionDetail;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class InvoiceAdapter extends BaseAdapter {
    private Context context;
    private List<SalebillConsumptionDetail> list;
    private InvoiceClickListener invoiceClickListener;
    /**
     * The pattern gives minute precision and uses the default locale and time zone.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * These fields are overwritten on every getView call, so they only hold the figures of the
     * last row bound.
     */
    private double chargeFee, serviceFee, dispatchingFee;

    public InvoiceAdapter(Context context, List<SalebillConsumptionDetail> list) {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates a new row only when there is no recycled view to reuse; otherwise the holder
        // cached in the tag is reused.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_list_invoice, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SalebillConsumptionDetail scd = (SalebillConsumptionDetail) getItem(position);
        if (scd != null) {
            // The pay time is read as epoch milliseconds in a numeric string; an empty or null
            // value shows a blank.
            holder.text.setText(StringUtil.isEmpty(scd.getPayTime()) ? "" : simpleDateFormat.format(new Date(Long.parseLong(scd.getPayTime()))));
            String fee = "发票金额:";
            String feeWinter;
            // A missing winter or night fee counts as "0", so it adds nothing to the service fee;
            // the other fee strings get no default.
            if (scd.getPayWinter() == null) {
                feeWinter = "0";
            } else {
                feeWinter = scd.getPayWinter();
            }
            String feeNight;
            if (scd.getPayNight() == null) {
                feeNight = "0";
            } else {
                feeNight = scd.getPayNight();
            }

            chargeFee = Utils.getTwoDecimal(Double.parseDouble(scd.getPayCharge()));
            serviceFee = Utils.getTwoDecimal(Double.parseDouble(feeWinter)) + Utils.getTwoDecimal(Double.parseDouble(feeNight)) + Utils.getTwoDecimal(Double.parseDouble(scd.getPayChargeService()));
            // Dispatching is whatever is left of the paid amount. Ignoring the two-decimal step:
            // amount 30, charge 20, winter null, night 1.5 and service 3 give a service fee of 4.5
            // and dispatching of 5.5.
            dispatchingFee = Utils.getTwoDecimal(Double.parseDouble(scd.getPayAmount())) - chargeFee - serviceFee;

            // Html.fromHtml renders the font tags, which show each value in red after its label.
            fee = fee + "电费<font color='#FF0000'>" + chargeFee + "</font>元 服务费<font color='#FF0000'>" + serviceFee + "</font>元 配送费<font color='#FF0000'>" + Utils.getTwoDecimal(dispatchingFee);
            holder.text2.setText(Html.fromHtml(fee));
            // The button's state comes from the model on every bind, but clicks do not write it
            // back to scd.
            holder.imgBtn.setSelected(scd.isSelect());
            holder.imgBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    view.setSelected(!view.isSelected());
                    // The position travels in the button's tag so the listener can find the
                    // clicked record.
                    view.setTag(position);
                    invoiceClickListener.Invoiceclick(view);
                }


            });
        }
        return convertView;
    }

    class ViewHolder {
        public ViewHolder(View view) {
            text = (TextView) view.findViewById(R.id.text);
            text2 = (TextView) view.findViewById(R.id.text2);
            imgBtn = (ImageButton) view.findViewById(R.id.button);
            layout = (LinearLayout) view.findViewById(R.id.layout);
        }

        TextView text, text2;
        ImageButton imgBtn;
        LinearLayout layout;
    }

    public interface InvoiceClickListener {
        void Invoiceclick(View view);
    }

    public void setInvoiceListener(InvoiceClickListener invoiceClickListener) {
        this.invoiceClickListener = invoiceClickListener;
    }

    /**
     * Replaces the list reference without notifying the adapter, so the caller must call
     * notifyDataSetChanged.
     */
    public void setList(List<SalebillConsumptionDetail> list) {
        this.list = list;
    }

    /**
     * Appends to the list currently held, which may be the list the caller passed in.
     */
    public void addList(List<SalebillConsumptionDetail> list) {
        this.list.addAll(list);
    }
}
