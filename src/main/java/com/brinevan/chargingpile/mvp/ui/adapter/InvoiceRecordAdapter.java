/*
 * Fills each invoice-record row from an Invoice. getView reuses the ViewHolder stored as the row's
 * tag, then sets the title, the formatted application time, a fee line and a Chinese status label.
 * The creation time must be a decimal millisecond count: an empty value shows nothing, but a
 * non-numeric one makes Long.parseLong throw NumberFormatException during the bind.
 */
package com.brinevan.chargingpile.mvp.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brinevan.chargingpile.R;
import com.brinevan.chargingpile.app.util.StringUtil;
import com.me.libs.model.Invoice;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 开票记录列表，每行显示发票抬头、申请时间、金额和开票状态。
 */
public class InvoiceRecordAdapter extends BaseAdapter {

    private List<Invoice> list;
    private Context context;
    /**
     * One formatter is shared by every row and formats in the device's default time zone.
     * SimpleDateFormat is not thread-safe; here it is only touched from getView on the UI thread.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    public InvoiceRecordAdapter(Context context, List<Invoice> list) {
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
            convertView = View.inflate(context, R.layout.item_list_invoice_record, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Invoice invoice = (Invoice) getItem(position);
        holder.text.setText(invoice.getTicketName());
        // 申请时间为毫秒数字符串，空则不显示
        holder.text2.setText(StringUtil.isEmpty(invoice.getCreateDate()) ? "" : simpleDateFormat.format(new Date(Long.parseLong(invoice.getCreateDate()))));
        // The amounts are concatenated as returned. For example, values 12.5 and 3 give "电费12.5元
        // 服务费3元".
        holder.text3.setText("电费" + invoice.getFeeCharge() + "元 服务费" + invoice.getFeeService() + "元");
        // 状态 0 已申请，1 受理中，2 开票完成，与 InvoiceRecordDetail1 一致
        String state = "";
        // A switch on a null String throws NullPointerException, so the emptiness check runs
        // first. Codes other than 0, 1 and 2 match no case and leave the label blank.
        if (!StringUtil.isEmpty(invoice.getInvoiceState())) {
            switch (invoice.getInvoiceState()) {
                case "0":
                    state = "已申请";
                    break;
                case "1":
                    state = "受理中";
                    break;
                case "2":
                    state = "开票完成";
                    break;
            }
        }
        holder.text4.setText(state);
        return convertView;
    }

    class ViewHolder {
        TextView text;
        TextView text2;
        TextView text3;
        TextView text4;

        public ViewHolder(View view) {
            text = (TextView) view.findViewById(R.id.text);
            text2 = (TextView) view.findViewById(R.id.text2);
            text3 = (TextView) view.findViewById(R.id.text3);
            text4 = (TextView) view.findViewById(R.id.text4);
        }
    }
}
