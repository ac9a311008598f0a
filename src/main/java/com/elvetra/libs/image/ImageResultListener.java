package com.elvetra.libs.image;

/**
 * Receives what an ImageRequester got: the image, or the reason there is none.
 */
public interface ImageResultListener {
    void onImageResult(ImageResult result);

    void onImageError(String reason);
}
