/*
 * Names the SharedPreferences file used by SharePreferencesHelper, and the setting key strings
 * stored in it.
 */
package com.synetia.lezhufenqi.helper;

/**
 * <p>
 *     SharePreference的数据键值
 * </p>
 * 
 */
public class SharePreferencesKeys {

	/**
	 * Every SharePreferencesHelper method opens this file in private mode, so renaming it leaves
	 * previously saved values unreachable.
	 */
	public static final String PREF_FILE_NAME = "pref_config_key";//sharePreference文件名

	/**
	 * Key for a device identifier; it is a separate key string from AppContants.DEVICE_TOKEN.
	 */
	public static final String PREF_KEY_DEVICE_ID = "device_id";//device_id
	/***********************************************************************
	 * 设置
	 ***********************************************************************/

	/**是否第一次进入应用*/
	public static final String NOT_FIRST_TIME_BOOT = "not_first_time_boot";

	public static final String SAVE_FLOW_SCAN = "save_flow_scan";

	/**是否通知有新版*/
	public static final String PUSH_NEWS = "push_news";

	/**游戏更新提示*/
	public static final String GAME_UPDATE_PROMPT = "game_update_prompt";

	/**是否删除安装包*/
	public static final String INSTALLED_DELETE_PACKAGE = "installed_delete_package";

	public static final String GAME_RECOMMEND = "game_recommend";

	/*是否仅允许WIFI下下载游戏*/
	public static final String ONLY_WIFI_DOWNLOAD = "only_wifi_download";

	/***WLAN自动下载*/
	public static final String WLAN_AUTO_DOWNLOAD = "wlan_auto_download";
}
