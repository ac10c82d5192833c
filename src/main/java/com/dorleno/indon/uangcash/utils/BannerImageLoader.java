/*
 * Banner image loader that shows a BannerBean's image with Glide.
 */
package com.dorleno.indon.uangcash.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dorleno.indon.uangcash.bean.BannerBean;
import com.youth.banner.loader.ImageLoader;

/** Shows a BannerBean's image on a banner page. */
public class BannerImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // The banner must be given BannerBean items; any other type throws ClassCastException
        // here.
        Glide.with(context).load(((BannerBean) path).getImageUrl()).into(imageView);
    }
}
