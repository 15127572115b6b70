/*
 * Carries one preview image's url and its thumbnail's on-screen Rect, and lets them pass through a
 * Parcel. writeToParcel and the Parcel constructor must keep the same field order, url first and
 * bounds second.
 */
package com.brinevan.chargingpile.mvp.ui.dialog;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import com.xuexiang.xui.widget.imageview.preview.enitity.IPreviewInfo;

/**
 * 预览图片信息：图片地址和缩略图在屏幕上的位置。
 */
public class ImageViewInfo implements IPreviewInfo {

    // 图片地址
    private String url;
    // 缩略图的屏幕位置
    private Rect mBounds;

    public ImageViewInfo(String url) {
        this.url = url;
    }

    @Override
    public String getUrl() {
        return url;
    }

    /**
     * Bounds stay null until the caller sets them. writeParcelable and readParcelable both accept
     * null, so an unset value comes back as null after the round trip.
     */
    public void setBounds(Rect bounds) {
        mBounds = bounds;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
        dest.writeParcelable(this.mBounds, flags);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. Swapping either side would
     * hand the url's bytes to the Rect read and corrupt both fields.
     */
    protected ImageViewInfo(Parcel in) {
        this.url = in.readString();
        this.mBounds = in.readParcelable(Rect.class.getClassLoader());
    }

    public static final Parcelable.Creator<ImageViewInfo> CREATOR = new Parcelable.Creator<ImageViewInfo>() {
        @Override
        public ImageViewInfo createFromParcel(Parcel source) {
            return new ImageViewInfo(source);
        }

        @Override
        public ImageViewInfo[] newArray(int size) {
            return new ImageViewInfo[size];
        }
    };
}
