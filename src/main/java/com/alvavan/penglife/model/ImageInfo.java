/*
 * Describes one image by id, path and cover flag, and extracts the file name from the path.
 */
package com.alvavan.penglife.model;

import java.io.Serializable;

/**
 * 图片
 *
 */
public class ImageInfo implements Serializable {

    public String imageId = "";
    public String imagePath = "";
    public boolean isCover = false;

    public String getFileName() {
        // Splits on the first character of the file.separator property, using "/" when it is
        // unset. For example "/sdcard/a.jpg" gives "a.jpg", and a path with no separator is
        // returned whole.
        int start = imagePath.lastIndexOf(String.valueOf(System.getProperty(
                "file.separator", "/").charAt(0)));
        if (start < 0) {
            return imagePath;
        }
        return imagePath.substring(start + 1, imagePath.length());
    }
}
