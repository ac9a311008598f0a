package com.elvetra.libs.image;

/**
 * An image file on this device.
 */
public class ImageFile {

    //========== Member =============
    final String path;

    //========== Constructor =============
    public ImageFile(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
