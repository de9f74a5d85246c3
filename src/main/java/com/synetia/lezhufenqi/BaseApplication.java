/*
 * Keeps the running Application in a static field so code without a Context can reach it, and
 * starts the Universal Image Loader singleton with its default configuration at launch.
 */
package com.synetia.lezhufenqi;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 应用入口，保存全局的Application并初始化图片加载
 */
public class BaseApplication extends Application {
    private static BaseApplication sApplication;

    /**
     * Returns null until onCreate has run.
     */
    public static BaseApplication getApplication() {
        return sApplication;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything loads LzfqApi, whose static block reads it.
        sApplication = this;
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }
}
