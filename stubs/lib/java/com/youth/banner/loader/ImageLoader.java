/*
 * A small stand-in for the banner library's ImageLoader (com.youth.banner.loader.ImageLoader),
 * written from this app's calls: the project's GlideImageLoader extends it and overrides
 * displayImage(Context, Object, ImageView); Banner.setImageLoader takes it. Banner asks it for one
 * ImageView per image (createImageView) and then to show the image in it (displayImage).
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    /** Shows the image path (a URL, a drawable id, ... as handed to Banner.setImages) in the view. */
    public abstract void displayImage(Context context, Object path, ImageView imageView);

    /** The view for one image: a plain ImageView filling the banner. */
    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}
