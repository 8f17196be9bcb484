/*
 * Replacement for Banner 1.4.x (com.youth.banner), which no registry serves: what the banner asks
 * of its image loader.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

public interface ImageLoaderInterface<T extends View> {

    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}
