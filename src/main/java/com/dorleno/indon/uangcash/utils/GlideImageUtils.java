/*
 * Loads user avatars with the bundled default picture shown while a load runs and when it fails.
 */
package com.dorleno.indon.uangcash.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dorleno.indon.uangcash.R;

public class GlideImageUtils {

    public static void loadUserAvatar(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).placeholder(R.mipmap.app_user_img).error(R.mipmap.app_user_img).into(imageView);
    }
}
