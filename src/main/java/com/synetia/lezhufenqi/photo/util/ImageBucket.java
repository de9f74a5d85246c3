/*
 * Plain data holder for one photo album; count is a separate field and is not derived from
 * imageList.
 */
package com.synetia.lezhufenqi.photo.util;

import java.util.List;

/**
 * 封装分组图片信息
 */
public class ImageBucket {
	public int count = 0;// 相册内图片数量
	public String bucketName;// 相册名称
	public List<ImageItem> imageList;// 当前相册图集合
}
