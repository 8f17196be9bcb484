/*
 * Replacement for Banner 1.4.x (com.youth.banner), which no registry serves: the base of image
 * loaders that show each page in a plain ImageView.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader implements ImageLoaderInterface<ImageView> {

    @Override
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
