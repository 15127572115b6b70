// Stand-in for banner 1.4's ImageLoader (com.youth.banner.loader): the base an app extends to put
// one banner image into an ImageView.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
