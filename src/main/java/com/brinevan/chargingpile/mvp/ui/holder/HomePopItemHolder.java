/*
 * Shows one image URL string as a list item. Each bind loads the URL with Glide as a bitmap and
 * hands it to GlideImageHomePopLoader.UniformScaleTransformation, which is built with the target
 * ImageView and the context. onRelease drops the ImageView reference.
 */
package com.brinevan.chargingpile.mvp.ui.holder;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.brinevan.chargingpile.R;
import com.brinevan.chargingpile.app.imageload.GlideImageHomePopLoader;
import com.jess.arms.base.BaseHolder;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.utils.ArmsUtils;
import com.xuexiang.xui.utils.ResUtils;

public class HomePopItemHolder extends BaseHolder<String> {
    @BindView(R.id.home_pop_image)
    ImageView mImage;
    private ImageLoader mImageLoader;//用于加载图片的管理类
    private AppComponent mAppComponent;//用于管理一些框架必要的配置或实例

    public HomePopItemHolder(View itemView) {
        super(itemView);
        mAppComponent = ArmsUtils.obtainAppComponentFromContext(itemView.getContext());
        mImageLoader = mAppComponent.imageLoader();
    }

    @Override
    public void setData(String data, int position) {
        itemView.setBackgroundResource(ResUtils.getColor(R.color.transparent));
        // asBitmap makes Glide deliver a decoded Bitmap to the custom target rather than a
        // Drawable. The URL is passed as given, with no token or base URL added.
        Glide.with(itemView.getContext())
                .asBitmap()
                .load(data)
                .into(new GlideImageHomePopLoader.UniformScaleTransformation(mImage, itemView.getContext()));
    }

    @Override
    protected void onRelease() {
        mImage = null;
    }
}
