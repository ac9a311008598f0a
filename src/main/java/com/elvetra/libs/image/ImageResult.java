package com.elvetra.libs.image;

/**
 * The image an ImageRequester received, kept as a file of the app.
 */
public class ImageResult extends ImageFile {

    ImageResult(String path) {
        super(path);
    }
}
