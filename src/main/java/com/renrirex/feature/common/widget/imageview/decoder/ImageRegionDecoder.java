package com.renrirex.feature.common.widget.imageview.decoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;

/**
 * An interface for image region decoding classes.
 */
public interface ImageRegionDecoder {

    /**
     * Initialise the decoder. Must be called before any other method.
     * @param context application context.
     * @param uri URI of the image to use.
     * @return the dimensions of the image.
     */
    Point init(Context context, Uri uri) throws Exception;

    /**
     * Decode a region of the image with the given sample size.
     * @param sRect the region to be loaded.
     * @param sampleSize the sample size to use (1 = full size, 4 = 25% size, etc)
     * @return A bitmap of the requested region.
     */
    Bitmap decodeRegion(Rect sRect, int sampleSize);

    /**
     * Checks whether the decoder has finished initialising. For example if you need to load the image
     * metadata async before the region decoder is ready, implement this method. Until the method
     * returns true and sets the ready flag, it is safe to return a dummy width and height from
     * {@link #init(Context, Uri)}.
     * @return whether the decoder has finished initialising.
     */
    boolean isReady();

    /**
     * Called when all tiles have been cancelled. Must recycle and null any resources.
     */
    void recycle();

}
