// Stand-in for XUI's DiskCacheStrategyEnum: the disk-cache choice handed to Glide.
package com.xuexiang.xui.widget.imageview.strategy;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public enum DiskCacheStrategyEnum {
    RESOURCE(DiskCacheStrategy.RESOURCE);

    private final DiskCacheStrategy mStrategy;

    DiskCacheStrategyEnum(DiskCacheStrategy strategy) {
        mStrategy = strategy;
    }

    public DiskCacheStrategy getStrategy() {
        return mStrategy;
    }
}
