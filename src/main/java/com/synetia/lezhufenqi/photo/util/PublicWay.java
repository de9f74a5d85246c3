/*
 * Global mutable state for the image picker: a static Activity list and a static int num starting
 * at 9.
 */
package com.synetia.lezhufenqi.photo.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片选择器全局数据设置
 */
public class PublicWay {
	public static List<Activity> activityList = new ArrayList<Activity>();
	public static int num=9;
	}
