/*
 * Shows the user's account centre. initView fills the balance and three coupon counts from the
 * user held by userManager. Each click handler first runs Base1's onClick and then opens another
 * screen through skip. The three coupon handlers all open Coupon1 with a Bundle that holds a type
 * code under COUPON_TYPE and the matching list under COUPON_DATA.
 */
package com.brinevan.chargingpile.mvp.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brinevan.chargingpile.R;
import com.brinevan.chargingpile.app.util.Utils;
import com.me.libs.model.Coupon;
import com.me.libs.model.User;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 账户中心
 */
public class MyWallet1 extends Base1 {

    private TextView accountTv;//账户余额textview
    private TextView youhuiTv;//优惠券textview
    private TextView daijinTv;//代金券textview
    private TextView oneTv;//单次抵扣券textview
    /**
     * Bundle keys that Coupon1 has to read back with the same strings.
     */
    private static final String COUPON_TYPE = "coupon_type";
    private static final String COUPON_DATA = "coupon_data";
    /**
     * list1, list2 and list3 are sent with type codes 0, 1 and 2 respectively.
     */
    private List<Coupon> list1 = new ArrayList<>();
    private List<Coupon> list2 = new ArrayList<>();
    private List<Coupon> list3 = new ArrayList<>();

    @Override
    protected int getContentViewID() {
        return R.layout.activity_my_wallet;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitle(R.string.my_account);
        accountTv = (TextView) findViewById(R.id.my_wallet_account_text);
        youhuiTv = (TextView) findViewById(R.id.my_wallet_coupon_text);
        daijinTv = (TextView) findViewById(R.id.my_wallet_cash_coupon_text);
        oneTv = (TextView) findViewById(R.id.my_one_coupon_text);
        // 账户余额
        double account = Utils.getTwoDecimal(userManager.getUserInstance().getAccountAmount()) + Utils.getTwoDecimal(userManager.getUserInstance().
                getRechargeAmount());
        accountTv.setText(Utils.getTwoDecimal(account) + "元");
        User u = userManager.getUserInstance();
        // The coupon counts are written only when a user instance exists; otherwise the views keep
        // their layout text.
        if (u != null) {
            youhuiTv.setText(u.getCountCounpon() + "张");
            daijinTv.setText(u.getCounCashCoupon() + "张");
            oneTv.setText(u.getCountOnceCard() + "张");
        }
    }

    /**
     * 充值余额
     *
     * @param v
     */
    public void accountListener(View v) {
        // Every handler here calls Base1's onClick before navigating, so the shared click
        // behaviour runs first.
        super.onClick(v);
        skip(MyAccount1.class, false);
    }

    /**
     * 余额明细
     *
     * @param v
     */
    public void accountDetailListener(View v) {
        super.onClick(v);
        skip(MyAccountDetail1.class, false);
    }

    /**
     * 优惠券
     *
     * @param v
     */
    public void couponListener(View v) {
        super.onClick(v);
        Bundle bundle = new Bundle();
        bundle.putInt(COUPON_TYPE, 0);
        // The list is cast because Bundle stores it as a Serializable; these fields only ever hold
        // ArrayList, which implements that interface, so the cast succeeds.
        bundle.putSerializable(COUPON_DATA, (Serializable)
                list1);
        skip(bundle, Coupon1.class, false);
    }

    /**
     * 代金券
     *
     * @param v
     */
    public void cashCouponListener(View v) {
        super.onClick(v);
        Bundle bundle = new Bundle();
        bundle.putInt(COUPON_TYPE, 1);
        bundle.putSerializable(COUPON_DATA, (Serializable)
                list2);
        skip(bundle, Coupon1.class, false);
    }

    /**
     * 单次抵扣券
     *
     * @param v
     */
    public void onceCouponListener(View v) {
        super.onClick(v);
        Bundle bundle = new Bundle();
        bundle.putInt(COUPON_TYPE, 2);
        bundle.putSerializable(COUPON_DATA, (Serializable)
                list3);
        skip(bundle, Coupon1.class, false);
    }
}
