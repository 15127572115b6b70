/*
 * Fills a membership package card with the present price, the struck-through original price and
 * the package name, each rendered through Html.fromHtml. When the item's flagOperation is 1, the
 * card border and background switch to the highlight colours; otherwise the card gets a gray
 * border on white.
 */
package com.brinevan.chargingpile.mvp.ui.holder;

import android.graphics.Paint;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.brinevan.chargingpile.R;
import com.jess.arms.base.BaseHolder;
import com.me.libs.model.MemberBuy;
import com.xuexiang.xui.utils.ResUtils;
import com.xuexiang.xui.widget.layout.XUILinearLayout;

public class MemberBuyItemHolder extends BaseHolder<MemberBuy> {
    @BindView(R.id.member_buy_original_price)
    TextView mOriginalPrice;
    @BindView(R.id.member_buy_package_name)
    TextView mPackageName;
    @BindView(R.id.member_buy_present_price)
    TextView mPresentPrice;
    @BindView(R.id.layout_for_member_package)
    XUILinearLayout mXUILinearLayout;

    public MemberBuyItemHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setData(MemberBuy data, int position) {
        // The yuan sign follows the number and is wrapped in small, so it renders smaller than the
        // price. For example, 99 shows as 99￥ with a reduced ￥.
        mPresentPrice.setText(Html.fromHtml(data.getPresentPrice() + "<font><small>￥</small></font>"));
        mOriginalPrice.setText(Html.fromHtml(data.getOriginalPrice() + "￥"));
        // setFlags replaces the paint's flags with the strike-through flag, and this is reapplied
        // on every bind.
        mOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        mPackageName.setText(Html.fromHtml(data.getPackageName()));
        // Both branches set border and background, so a recycled card never keeps the previous
        // item's highlight; only the value 1 counts as selected.
        if(data.getFlagOperation()==1){
            mXUILinearLayout.setBorderColor( ResUtils.getColor(R.color.text_orange_color));
            mXUILinearLayout.setBackgroundColor(ResUtils.getColor(R.color.mem_select_background));
        }else{
            mXUILinearLayout.setBorderColor( ResUtils.getColor(R.color.gray0));
            mXUILinearLayout.setBackgroundColor(ResUtils.getColor(R.color.white));
        }
    }
    @Override
    protected void onRelease() {
        mXUILinearLayout = null;
        mPackageName = null;
        mOriginalPrice = null;
        mPresentPrice = null;
    }
}
