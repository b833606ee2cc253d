/*
 * A small stand-in for the banner library's Banner (com.youth.banner.Banner), written from this
 * app's calls (MyProjectActivity, MyFinalizationActivity, MyProposalActivity,
 * MyDefenseArrangeActivity): banner.setImages(list).setImageLoader(loader).start(), and use as a
 * layout view.
 *
 * A FrameLayout. start() replaces its children with one ImageView per image, each filled by the
 * ImageLoader, and shows the first one (the others are GONE). No paging, auto-play or indicator.
 */
package com.youth.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {

    private final List<Object> images = new ArrayList<Object>();
    private ImageLoader imageLoader;

    public Banner(Context context) {
        super(context);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The images to show (any path the loader understands), in order. */
    public Banner setImages(List<?> imageUrls) {
        images.clear();
        if (imageUrls != null) {
            images.addAll(imageUrls);
        }
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    /** Builds the image views through the loader and shows the first image. */
    public Banner start() {
        removeAllViews();
        if (imageLoader == null) {
            return this;
        }
        for (int i = 0; i < images.size(); i++) {
            ImageView imageView = imageLoader.createImageView(getContext());
            if (imageView == null) {
                imageView = new ImageView(getContext());
            }
            imageView.setVisibility(i == 0 ? View.VISIBLE : View.GONE);
            addView(imageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            imageLoader.displayImage(getContext(), images.get(i), imageView);
        }
        return this;
    }
}
