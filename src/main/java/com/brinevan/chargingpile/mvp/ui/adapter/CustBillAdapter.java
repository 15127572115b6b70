/*
 * Lists account bill entries (CustBill) in a ListView and builds each row's label, icon, signed
 * amount and date. The bill type gives the action word and the sign, and the account type gives
 * the channel and the icon; the two are joined into the label. The bill time is read as epoch
 * milliseconds and shown as a day. Every path sets both the label and the icon, so a recycled row
 * never shows a stale one.
 */
package com.brinevan.chargingpile.mvp.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinevan.chargingpile.R;
import com.brinevan.chargingpile.app.util.StringUtil;
import com.me.libs.model.CustBill;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CustBillAdapter extends BaseAdapter {

    private List<CustBill> list;
    private Context context;

    public CustBillAdapter(Context context, List<CustBill> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Date only, no time, formatted in the device's default time zone.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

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
            convertView = View.inflate(context, R.layout.item_list_account_detail, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CustBill custBill = (CustBill) getItem(position);
        int image;
        String text = "";
        String text2;
        // Starts as "-", so a bill type outside 1 to 3, or an empty account type, still shows a
        // minus sign.
        String text3 = "-";
        if (!StringUtil.isEmpty(custBill.getAccountType())) {
            // A non-numeric account type makes parseInt throw NumberFormatException here.
            int type = Integer.parseInt(custBill.getAccountType());
            String billTypes = "";
            // Any other bill type leaves billTypes empty, so for account types 1 to 3 the label
            // becomes only the channel suffix, for example "-微信".
            switch (custBill.getBillType()) {
                case 1:
                    billTypes = "充值";
                    text3 = "+";
                    break;
                case 2:
                    billTypes = "支付";
                    text3 = "-";
                    break;
                case 3:
                    billTypes = "退款";
                    text3 = "-";
                    break;
            }
            switch (type) {
                case 0:
                    // Account type 0 is split by bill type: type 1 gives 充值-充电卡 with the card
                    // icon, and type 2 gives 支付-余额 with the balance icon.
                    if (custBill.getBillType() == 1) {
                        text = billTypes + "-充电卡";
                        image = R.mipmap.account_charge_card;
                    } else {
                        text = billTypes + "-余额";
                        image = R.mipmap.account_yue;
                    }
                    break;
                case 1:
                    image = R.mipmap.account_weixin_icon;
                    text = billTypes + "-微信";
                    break;
                case 2:
                    image = R.mipmap.account_zhifubao;
                    text = billTypes + "-支付宝";
                    break;
                case 3:
                    image = R.mipmap.account_yun_pay;
                    text = billTypes + "-云闪付";
                    break;
                case 4:
                    image = R.mipmap.account_charge_card;
                    // Account types 4 and 5 use fixed labels that ignore billTypes, but the sign
                    // from the bill type still applies to the amount.
                    text = "平台补贴";
                    break;
                case 5:
                    image = R.mipmap.account_charge_card;
                    text = "邀请赠送";
                    break;
                default:
                    image = R.mipmap.account_yue;
                    text = "";
                    break;
            }
        } else {
            // When StringUtil.isEmpty accepts the account type, its raw value becomes the label
            // and the balance icon is shown.
            text = custBill.getAccountType();
            image = R.mipmap.account_yue;
        }
        // An empty bill time shows nothing; any other value must parse as epoch milliseconds, or
        // Long.parseLong throws.
        text2 = StringUtil.isEmpty(custBill.getBillTime()) ? "" : simpleDateFormat.format(new Date(Long.parseLong(custBill.getBillTime())));
        holder.text.setText(text);
        holder.text2.setText(text2);
        // The sign is prepended as text: bill type 1 with amount 50 shows "+50", and bill type 3
        // with the same amount shows "-50".
        holder.text3.setText(text3 + custBill.getBillAmount());
        holder.image.setImageResource(image);
        return convertView;
    }

    class ViewHolder {
        TextView text;
        TextView text2;
        TextView text3;
        ImageView image;

        public ViewHolder(View view) {
            text = (TextView) view.findViewById(R.id.text);
            text2 = (TextView) view.findViewById(R.id.text2);
            text3 = (TextView) view.findViewById(R.id.text3);
            image = (ImageView) view.findViewById(R.id.image);
        }
    }
}
