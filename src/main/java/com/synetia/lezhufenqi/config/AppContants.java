/*
 * Holds shared constants: a duration value, the server base address, and the key names under which
 * the app stores its data. The stored data covers login state, user profile fields, balances, the
 * token and search history. ParseJsonGetRequest uses KEY_IS_LOGIN and TOKEN with
 * SharePreferencesHelper to clear the login state.
 */
package com.synetia.lezhufenqi.config;

public class AppContants {

	public static final long DURATION =1000;
	
	public static final String SERVER_MAIN_PORT ="https://www.loanapp.example";
	
	public static final String KEY_IS_FIRST = "is_first";

	/** 相片的文件路径 */
	public final static String KEY_IS_TACK_PHOTO_PATH = "key_is_tack_photo_path";
	
	public final static String KEY_IS_NEW = "key_is_new";

	/**
	 * 是否提取头像
	 */
	public final static String KEY_IS_LOAD_PHOTO = "key_is_load_photo";


	/**
	 * Key for the saved token. ParseJsonGetRequest writes null here, which removes the entry, so a
	 * later SharePreferencesHelper.read returns an empty string.
	 */
	public final static String TOKEN = "token";

	/**
	 * 是否是已经登陆过
	 */
	public final static String KEY_IS_LOGIN = "is_login";
	
	public final static String VERSIONNUM  = "version_num";

	public final static String USERNAME  = "user_name";
	
	public final static String REALNAME  = "real_name";
	
	public final static String CITY  = "city";
	
	public final static String CITYCODE  = "city_code";
	
	public final static String MOBILENUM  = "mobile_num";

	public final static String MOBILE  = "mobile";
	
	public final static String IDNUM   = "id_num";
	
	public final static String CREDIT_BALANCE   = "credit_balance";
	
	public final static String AVAILABLE_BALANCE   = "avail_balance";
	
	public final static String HEADPIC   = "head_pic";
	
	public final static String DEFAULTBANK  = "default_bank";
	
	public final static String DEFAULTBANKID  = "default_bank_id";
	
	public final static String UID  = "uid";
	
	public final static String TRADEPWM  = "trade_pwm";

	/**
	 * 设备的唯一标识
	 */
	public final static String DEVICE_TOKEN  = "device_token";


	public  final static String SEARCH_HISTORY = "search_history";



}
