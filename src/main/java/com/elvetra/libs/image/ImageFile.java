package com.elvetra.libs.image;

/**
 * An image file on this device.
 */
public class ImageFile {

    final String path;

    public ImageFile(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
