/*
 * Binds MemberBuy entries to item_recycler_member_buy_new rows, each bound through a
 * MemberBuyItemHolder.
 */
package com.brinevan.chargingpile.mvp.ui.adapter;

import android.view.View;

import com.brinevan.chargingpile.R;
import com.brinevan.chargingpile.mvp.ui.holder.MemberBuyItemHolder;
import com.jess.arms.base.BaseHolder;
import com.jess.arms.base.DefaultAdapter;
import com.me.libs.model.MemberBuy;

import java.util.List;

public class MemberBuyAdapter extends DefaultAdapter<MemberBuy> {
    public MemberBuyAdapter(List<MemberBuy> infos) {
        super(infos);
    }

    /**
     * Creates one holder per inflated row view; the view type is not used.
     */
    @Override
    public BaseHolder<MemberBuy> getHolder(View v, int viewType) {
        return new MemberBuyItemHolder(v);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_recycler_member_buy_new;
    }
}
