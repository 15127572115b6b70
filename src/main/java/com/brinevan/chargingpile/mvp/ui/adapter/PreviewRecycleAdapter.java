/*
 * Shows ImageViewInfo items as thumbnails. BaseRecyclerAdapter inflates item_preview_image for
 * each row and calls bindData, which loads the item's url into the row's iv ImageView with Glide.
 */
package com.brinevan.chargingpile.mvp.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.brinevan.chargingpile.R;
import com.brinevan.chargingpile.mvp.ui.dialog.ImageViewInfo;
import com.bumptech.glide.Glide;
import com.xuexiang.xui.adapter.recyclerview.BaseRecyclerAdapter;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;

/**
 * 图片缩略图网格，点击交给 setOnItemClickListener 设置的监听（调用方再打开大图预览）。
 */
public class PreviewRecycleAdapter extends BaseRecyclerAdapter<ImageViewInfo> {

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_preview_image;
    }

    @Override
    protected void bindData(@NonNull RecyclerViewHolder holder, int position, ImageViewInfo item) {
        ImageView imageView = (ImageView) holder.itemView.findViewById(R.id.iv);
        // Glide.with(imageView) ties the request to the view. A new into() on a recycled view
        // replaces its earlier load, so a scrolled row does not keep showing another item's
        // picture.
        Glide.with(imageView).load(item.getUrl()).into(imageView);
    }
}
