/*
 * Shows one add-on package entry as a card. The name line is built from the coupon type and count,
 * the present price gets a leading ￥, and the original price is shown struck through after 原价. A
 * flagOperation of 1 paints the card with the selected background, and any other value paints it
 * white; unlike the purchase card, the border colour is not changed here.
 */
package com.brinevan.chargingpile.mvp.ui.holder;

import android.graphics.Paint;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.brinevan.chargingpile.R;
import com.jess.arms.base.BaseHolder;
import com.me.libs.model.MembersAdd;
import com.xuexiang.xui.utils.ResUtils;
import com.xuexiang.xui.widget.layout.XUILinearLayout;

public class MembersAddItemHolder extends BaseHolder<MembersAdd.PackagePlusListBean> {
    @BindView(R.id.member_buy_original_price)
    TextView mOriginalPrice;
    @BindView(R.id.member_buy_package_name)
    TextView mPackageName;
    @BindView(R.id.member_buy_present_price)
    TextView mPresentPrice;
    @BindView(R.id.layout_for_member_package)
    XUILinearLayout mXUILinearLayout;

    public MembersAddItemHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setData(MembersAdd.PackagePlusListBean data, int position) {
        mPackageName.setText(packageName(data));
        mPresentPrice.setText(Html.fromHtml("￥"+data.getPresentPrice()));
        // String.format inserts the raw value, e.g. 120 gives 原价120.
        mOriginalPrice.setText( String.format("原价%s", data.getOriginalPrice()));
        mOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // Both branches set the background, so recycled cards lose an earlier selection.
        if (data.getFlagOperation() == 1) {
            mXUILinearLayout.setBackgroundColor(ResUtils.getColor(R.color.mem_select_background));
        } else {
            mXUILinearLayout.setBackgroundColor(ResUtils.getColor(R.color.white));
        }
    }

    /**
     * Returns "" for a null bean. Codes 0, 1 and 2 map to 折扣券, 代金券 and 次卡 followed by the count.
     * For example, type "1" with couponNumber 3 gives 代金券*3张.
     */
    private String packageName(MembersAdd.PackagePlusListBean packagePlusListBean) {
        String packageName = "";
        if (packagePlusListBean == null) {
            return packageName;
        }
        String couponType = packagePlusListBean.getCouponType();
        switch (couponType) {
            case "0":
                packageName = "折扣券";
                break;
            case "1":
                packageName = "代金券";
                break;
            case "2":
                packageName = "次卡";
                break;
            default:
                // unknown coupon type: no name, no count
                return packageName;
        }
        return packageName + "*" + packagePlusListBean.getCouponNumber()+"张";
    }

    @Override
    protected void onRelease() {
        mXUILinearLayout = null;
        mPackageName = null;
        mOriginalPrice = null;
        mPresentPrice = null;
    }
}
