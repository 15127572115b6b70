/*
 * Adapts Coupon items to rows of item_list_coupon. getView reuses a row's ViewHolder from its tag
 * and fills the name, the benefit text built by discount, the validity range and the explanation.
 * discount picks the wording from couponType, and returns an empty string for a missing or unknown
 * type.
 */
package com.brinevan.chargingpile.mvp.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brinevan.chargingpile.R;
import com.brinevan.chargingpile.app.util.StringUtil;
import com.me.libs.model.Coupon;

import java.math.BigDecimal;
import java.util.List;

/**
 * 优惠券列表，每行显示券名、优惠内容、有效期和说明。
 */
public class CoupouAdapter extends BaseAdapter {

    private List<Coupon> list;
    private Context context;

    public CoupouAdapter(Context context, List<Coupon> list) {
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
            convertView = View.inflate(context, R.layout.item_list_coupon, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Coupon coupon = (Coupon) getItem(position);
        holder.text.setText(coupon.getCouponName());
        holder.text2.setText(discount(coupon));
        // Start and end dates are shown as the strings the coupon holds, with no parsing.
        holder.text3.setText("有效期：" + coupon.getDateS() + " 至 " + coupon.getDateE());
        holder.text4.setText(coupon.getCouponExplain());
        return convertView;
    }

    /**
     * couponType 0 配送费折扣（freePercent 为保留的比例，0.7 即 7折），1 配送费抵扣金额，2 免费电量度数
     */
    private String discount(Coupon coupon) {
        // Checked before the switch because switching on a null String throws a
        // NullPointerException.
        if (StringUtil.isEmpty(coupon.getCouponType())) {
            return "";
        }
        switch (coupon.getCouponType()) {
            case "0":
                if (StringUtil.isEmpty(coupon.getFreePercent())) {
                    return "";
                }
                // 0.7 times ten is 7.0, stripped to 7, giving 配送费7折. 0.85 becomes 8.50, stripped
                // to 8.5. A value that is not a number makes new BigDecimal throw
                // NumberFormatException.
                return "配送费" + new BigDecimal(coupon.getFreePercent()).multiply(BigDecimal.TEN)
                        .stripTrailingZeros().toPlainString() + "折";
            case "1":
                // The amount and the degree are appended as returned, without formatting.
                return "配送费抵扣￥" + coupon.getFreeAmount();
            case "2":
                return "免费电量" + coupon.getFreeDegree() + "度";
            // Any other type shows no benefit text.
            default:
                return "";
        }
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
