// Stand-in for XUI's IPreviewInfo: what an image handed to PreviewBuilder must tell (its address).
package com.xuexiang.xui.widget.imageview.preview.enitity;

import android.os.Parcelable;

public interface IPreviewInfo extends Parcelable {

    String getUrl();
}
