/*
 * Lists MembersAdd.PackagePlusListBean entries in RecyclerView rows from item_recycler_member_add,
 * each shown by a MembersAddItemHolder.
 */
package com.brinevan.chargingpile.mvp.ui.adapter;

import android.view.View;

import com.brinevan.chargingpile.R;
import com.brinevan.chargingpile.mvp.ui.holder.MembersAddItemHolder;
import com.jess.arms.base.BaseHolder;
import com.jess.arms.base.DefaultAdapter;
import com.me.libs.model.MembersAdd;

import java.util.List;

public class MembersAddAdapter extends DefaultAdapter<MembersAdd.PackagePlusListBean> {
    public MembersAddAdapter(List<MembersAdd.PackagePlusListBean> infos) {
        super(infos);
    }

    @Override
    public BaseHolder<MembersAdd.PackagePlusListBean> getHolder(View v, int viewType) {
        return new MembersAddItemHolder(v);
    }

    /**
     * Returns one layout whatever the view type, so all rows share the same layout.
     */
    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_recycler_member_add;

    }


}
