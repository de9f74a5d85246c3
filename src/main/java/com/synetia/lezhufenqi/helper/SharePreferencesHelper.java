/*
 * Reads and writes single values in one private SharedPreferences file named by
 * SharePreferencesKeys.PREF_FILE_NAME, so every method here shares the same store. Writes go
 * through an editor and commit(), which saves synchronously on the calling thread. The write
 * overloads skip the work and return false when ctx is null. The set, read and remove methods call
 * ctx directly and throw NullPointerException on a null context.
 */
package com.synetia.lezhufenqi.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * <p>
 *     SharePreferences帮助类
 * </p>
 *
 */
public class SharePreferencesHelper {

     /**保存String数据*/
	public static boolean write(Context ctx, String data, String tagname){
		// The result only reports whether ctx was non-null; the boolean returned by commit() is
		// not checked.
		boolean tag = false;
		if (ctx != null){
			SharedPreferences sp = ctx.getSharedPreferences(
					SharePreferencesKeys.PREF_FILE_NAME, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();

			editor.putString(tagname, data);
			editor.commit();

			tag = true;
		}
		return tag;
	}

	/**保存boolean数据*/
	public static boolean write(Context ctx, boolean data, String tagname){
		boolean tag = false;
		if (ctx != null){
			SharedPreferences sp = ctx.getSharedPreferences(
					SharePreferencesKeys.PREF_FILE_NAME, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();

			editor.putBoolean(tagname, data);
			editor.commit();
			tag = true;
		}
		return tag;
	}

	/**保存int数据*/
	public static boolean write(Context ctx, int data, String tagname){
		boolean tag = false;
		if (ctx != null){
			SharedPreferences sp = ctx.getSharedPreferences(
					SharePreferencesKeys.PREF_FILE_NAME, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();

			// Overloads are chosen by the static type of data: write(ctx, 5, k) stores an int and
			// write(ctx, 5L, k) stores a long. readLong on a key stored as an int throws
			// ClassCastException.
			editor.putInt(tagname, data);
			editor.commit();
			tag = true;
		}
		return tag;
	}

	/**保存long数据*/
	public static boolean write(Context ctx, long data, String tagname){

		boolean tag = false;
		if (ctx != null){
			SharedPreferences sp = ctx.getSharedPreferences(
					SharePreferencesKeys.PREF_FILE_NAME, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();

			editor.putLong(tagname, data);
			editor.commit();
			tag = true;
		}
		return tag;
	}

	/**保存String数据*/
	public static void setString(Context ctx, String tagname, String value) {
		SharedPreferences sp = ctx.getSharedPreferences(
				SharePreferencesKeys.PREF_FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		// Per SharedPreferences.Editor.putString, a null value removes the key, so later reads
		// fall back to their default.
		editor.putString(tagname,value );
		editor.commit();
	}

	/**获取保存的String数据*/
    public static String read(Context ctx, String tagname) {
        SharedPreferences sp = ctx.getSharedPreferences(
        		SharePreferencesKeys.PREF_FILE_NAME, Context.MODE_PRIVATE);
        // A missing key yields an empty string rather than null.
        String data = sp.getString(tagname, "");

        return data;
    }

	/**获得保存的boolean数据*/
	public static boolean readBoolean(Context ctx, String tagname){
		SharedPreferences sp = ctx.getSharedPreferences(
				SharePreferencesKeys.PREF_FILE_NAME, Context.MODE_PRIVATE);
		// A missing key reads as false; use getBoolean to choose another default.
		boolean data = sp.getBoolean(tagname, false);

		return data;
	}

    /**获得保存的boolean数据*/
    public static boolean getBoolean(Context ctx,String key,boolean defValue){
        // Unlike readBoolean, the caller supplies the value returned for a missing key.
        SharedPreferences sp = ctx.getSharedPreferences(SharePreferencesKeys.PREF_FILE_NAME, Context.MODE_PRIVATE);
        return sp.getBoolean(key,defValue);
    }

	/**获得保存的int数据*/
	public static int readInt(Context ctx, String tagname){
		SharedPreferences sp = ctx.getSharedPreferences(
				SharePreferencesKeys.PREF_FILE_NAME, Context.MODE_PRIVATE);
		// A missing key reads as 0.
		int data = sp.getInt(tagname, 0);

		return data;
	}
	
	/**获得保存的int数据*/
	public static int readInt(Context ctx, String tagname,int defaultValue){
		SharedPreferences sp = ctx.getSharedPreferences(
				SharePreferencesKeys.PREF_FILE_NAME, Context.MODE_PRIVATE);
		int data = sp.getInt(tagname, defaultValue);

		return data;
	}


	/**保存long数据*/
	public static void setLong(Context ctx, String tagname,long value) {
		SharedPreferences sp = ctx.getSharedPreferences(
				SharePreferencesKeys.PREF_FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putLong(tagname, value);
		editor.commit();
	}

	/**保存int数据*/
	public static void setInt(Context ctx, String tagname,int value) {
		SharedPreferences sp = ctx.getSharedPreferences(
				SharePreferencesKeys.PREF_FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt(tagname, value);
		editor.commit();
	}

	/**获得保存的long数据*/
	public static long readLong(Context ctx, String tagname){
		// The int literal 0 widens to a long default.
		return readLong(ctx, tagname, 0);
	}

	/**获得保存的long数据*/
	public static long readLong(Context ctx, String tagname, long defaultValue){
		SharedPreferences sp = ctx.getSharedPreferences(
				SharePreferencesKeys.PREF_FILE_NAME, Context.MODE_PRIVATE);
		// Reading a key stored with another type, such as an int, throws ClassCastException
		// instead of returning the default.
		long data = sp.getLong(tagname, defaultValue);

		return data;
	}

	/**移除保存的数据*/
	public static boolean remove(Context ctx, String tagname){
		boolean tag = false;

		SharedPreferences sp = ctx.getSharedPreferences(
				SharePreferencesKeys.PREF_FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.remove(tagname);
		editor.commit();
		// Always true once commit() has run, including when the key did not exist.
		tag = true;

		return tag;
	}

    /**@param key Sharedpreference的key
     *
     * 将boolean值存入Sharedpreference中
     */
    public static void setBoolean(Context ctx, String key, boolean value) {
        SharedPreferences sp = ctx.getSharedPreferences(
                SharePreferencesKeys.PREF_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean(key, value);
        edit.commit();
    }
}
