/*
 * Stand-in for the picture picker library's Glide image loader, which no registry serves: shows an
 * image file in an ImageView through Glide, at the given size.
 */
package com.lzy.imagepicker.loader;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

public class GlideImageLoader {
    public void displayImage(String path, ImageView imageView, int width, int height) {
        Glide.with(imageView.getContext().getApplicationContext()).load(new File(path)).override(width, height).centerCrop().into(imageView);
    }
}
