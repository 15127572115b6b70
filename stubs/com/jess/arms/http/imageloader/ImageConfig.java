// Stand-in for MVPArms' ImageConfig: the view an image-loader strategy works on.
package com.jess.arms.http.imageloader;

import android.widget.ImageView;

public class ImageConfig {
    protected ImageView imageView;

    public ImageView getImageView() {
        return imageView;
    }
}
