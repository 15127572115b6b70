/*
 * Shows each string of the given list as one item_home_pop row, with HomePopItemHolder doing the
 * binding. viewType is ignored, so every row uses the same layout and holder.
 */
package com.brinevan.chargingpile.mvp.ui.adapter;

import android.view.View;

import com.brinevan.chargingpile.R;
import com.brinevan.chargingpile.mvp.ui.holder.HomePopItemHolder;
import com.jess.arms.base.BaseHolder;
import com.jess.arms.base.DefaultAdapter;

import java.util.List;

/**
 * 首页弹窗的图片列表，每页一张图片（图片地址）。
 */
public class HomePopAdapter extends DefaultAdapter<String> {

    public HomePopAdapter(List<String> infos) {
        super(infos);
    }

    @Override
    public BaseHolder<String> getHolder(View v, int viewType) {
        return new HomePopItemHolder(v);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_home_pop;
    }
}
