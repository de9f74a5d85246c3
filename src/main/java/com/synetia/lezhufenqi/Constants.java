/*
 * Holds app-wide settings and builds local folder paths. getAppImagesPath extends the base folder
 * from getAppDataPath, which prefers mounted external storage, falls back to internal storage, and
 * creates the folder if it is missing.
 */
package com.synetia.lezhufenqi;

import android.os.Environment;

import java.io.File;

/**
 * 常量
 */
public class Constants {
    private final static String TAG = Constants.class.getSimpleName();

    // 开发模式
    public final static boolean DEV_MODE = false;

    // 服务器接口
    public static String PHPSESSIONID = null;
    public static String ACCESSTOKEN = null;

    // 本地目录
    public final static String APP_DATA_PATH = "lezhumall";
    public final static String APP_IMAGES_PATH = "images";

    public final static  String CHARSET_UTF8 = "UTF-8";

    // 获取应用图片目录
    public static String getAppImagesPath() {
        // Only the base folder is created here; the images subfolder is not. Example: base
        // /sdcard/lezhumall/ yields /sdcard/lezhumall/images/.
        String imagePath = getAppDataPath() + APP_IMAGES_PATH + File.separator;

        return imagePath;
    }

    public static String getAppDataPath() {
        String dataPath = "";
        // Any state other than MEDIA_MOUNTED, read-only included, goes to internal storage.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            dataPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + APP_DATA_PATH + File.separator;
        } else {
            File baseFile = BaseApplication.getApplication().getFilesDir();

            // Falls back to the cache folder when the files folder is null.
            if(baseFile == null) {
                baseFile = BaseApplication.getApplication().getCacheDir();
            }
            dataPath = baseFile.getAbsolutePath() + File.separator + APP_DATA_PATH + File.separator;
        }

        File file = new File(dataPath);
        if (!file.exists()) {
            file.mkdirs();
        }

        return dataPath;
    }


}
