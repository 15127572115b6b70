// Stand-in for MVPArms' ImageConfigImpl: the ImageConfig of the Glide strategy, made with a builder.
package com.jess.arms.http.imageloader.glide;

import android.widget.ImageView;

import com.jess.arms.http.imageloader.ImageConfig;

/**
 * Holds only the view, unlike MVPArms, whose config also carries the url and placeholders.
 */
public class ImageConfigImpl extends ImageConfig {

    private ImageConfigImpl(Builder builder) {
        this.imageView = builder.imageView;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private ImageView imageView;

        private Builder() {
        }

        public Builder imageView(ImageView imageView) {
            this.imageView = imageView;
            return this;
        }

        public ImageConfigImpl build() {
            return new ImageConfigImpl(this);
        }
    }
}
