package com.norvaria.by.andy.guojin.common.units

import android.content.Context
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.youth.banner.loader.ImageLoader

/**
 * The banner's image loader: Glide loads each banner image (a drawable id, URL, file, ...) into its
 * ImageView.
 */
class GlideImageLoader : ImageLoader() {

    override fun displayImage(context: Context, path: Any, imageView: ImageView) {
        Glide.with(context).load(path).into(imageView)
    }
}
