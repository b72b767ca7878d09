/*
 * Groups images under one bucket name with a count and an image list.
 */
package com.alvavan.penglife.model;

import java.util.List;

/**
 * 图片分类
 *
 */
public class ImageBucket {
    /**
     * Set separately from imageList, so it can differ from the list's size.
     */
    public int count = 0;
    public String bucketName;
    public List<ImageInfo> imageList;
}
