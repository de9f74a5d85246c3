package com.synetia.lezhufenqi.photo.util;

import java.util.ArrayList;

/**
 * 已选图片的全局数据，相册页、预览页和认证页共用
 */
public class Bimp {
	/** 认证页的图片表格已显示到的张数，由表格的适配器逐步加到tempSelectBitmap的大小 */
	public static int max = 0;
	/** 已选但还没上传的图片，最多PublicWay.num张 */
	public static ArrayList<ImageItem> tempSelectBitmap = new ArrayList<ImageItem>();
}
