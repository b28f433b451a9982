package com.renrirex.xm.base.core.binding.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.databinding.BindingAdapter;

import com.renrirex.xm.utils.ScreenUtils;
import com.renrirex.xm.utils.URLUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * Binding adapters for ImageView. One loads a URL through Glide with an optional placeholder,
 * error image and corner radius; the other sets a drawable resource.
 */
public class ImageViewBindingAdapter {
    @BindingAdapter(value = {"imageUrl", "placeholderRes", "errorRes", "cornerRadius"}, requireAll = false)
    public static void imageUrl(ImageView imageView, String url, Drawable placeholder, Drawable error, float cornerRadius) {
        // An empty or invalid URL returns before any request is made, leaving the view's current
        // image unchanged. Because requireAll is false, omitted attributes arrive as null
        // drawables and a radius of zero.
        if (TextUtils.isEmpty(url) || !URLUtils.isURLValid(url))
            return;
        RequestOptions requestOptions = new RequestOptions();
        // Rounding applies only to a positive radius. CenterCrop runs first, so the corners are
        // cut from the cropped image. The radius goes through ScreenUtils.dp2px because
        // RoundedCorners takes pixels.
        if (cornerRadius > 0) {
            int px = ScreenUtils.dp2px(cornerRadius);
            requestOptions = requestOptions.transform(new CenterCrop(), new RoundedCorners(px));
        }
        Glide.with(imageView.getContext()).load(url).apply(requestOptions.placeholder(placeholder)
                .error(error)).into(imageView);
    }

    /**
     * 适用于ImageView 给ImageView控件设置资源
     */
    @BindingAdapter(value = "setSrc")
    public static void setSrc(ImageView imageView,int resourceId){
        imageView.setImageResource(resourceId);
    }
}
