package com.renrirex.feature.common.widget.imageview.decoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

/**
 * An interface for image decoding classes.
 */
public interface ImageDecoder {

    /**
     * Decode an image.
     * @param context application context.
     * @param uri URI of the image to use.
     * @return the decoded bitmap.
     */
    Bitmap decode(Context context, Uri uri) throws Exception;

}
