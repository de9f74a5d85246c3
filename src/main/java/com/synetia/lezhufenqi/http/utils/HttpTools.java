/*
 * Sends form-style HTTP GET and POST requests with HttpURLConnection and returns the response body
 * as a string. Both request methods build their parameter string from a map, encoding each value
 * as UTF-8 and joining pairs with '&'. They then open the connection with 10-second connect and
 * read timeouts. The POST path sends the session string held in Constants.PHPSESSIONID as a Cookie
 * header when it is set. Non-200 responses and any exception yield null, and the connection is
 * disconnected in a finally block either way.
 */
package com.synetia.lezhufenqi.http.utils;

import com.synetia.lezhufenqi.Constants;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

/**
 * 常用的http请求方法 Get,Post,Url
 */
public class HttpTools {

	/**
	 * @Title: getGetRequestUrl
	 * @Description: 通过Map的键值对拼接请求地址
	 */
	public static String getGetRequestUrl(Map<String, String> map, String UrlAddress) throws UnsupportedEncodingException {
		String strUrlParam="";
		Iterator<Entry<String, String>> mapentries = map.entrySet().iterator();
		while(mapentries.hasNext()){Entry<String, String> entry=mapentries.next();String key=entry.getKey();
        	strUrlParam+=key+"="+URLEncoder.encode((entry.getValue()),"utf-8") +"&"; }

		if(strUrlParam.endsWith("&") ){strUrlParam = strUrlParam.substring(0,strUrlParam.length()-1);}
		String strUrl=UrlAddress+strUrlParam;
		System.out.println("get请求的参数："+strUrl);

		return strUrl;
	}


	/**
	 * Uses the same encoding as getGetRequestUrl but adds no address prefix, producing the request
	 * body. For example, a two-entry map gives "a=1&b=2" in iteration order.
	 */
	public static String getPostRequestUrl(Map<String, String> map) throws UnsupportedEncodingException {
		String strUrl="";
		Iterator<Entry<String, String>> mapentries = map.entrySet().iterator();
		while(mapentries.hasNext()){Entry<String, String> entry=mapentries.next();String key=entry.getKey();
			strUrl+=key+"="+URLEncoder.encode((entry.getValue()),"utf-8") +"&"; }

		if(strUrl.endsWith("&") ){strUrl = strUrl.substring(0,strUrl.length()-1);}

		System.out.println("post请求的参数："+strUrl);
		return strUrl;
	}

	/**
	 * @Title: getJsoneqPost
	 * @Description: post请求
	 */
	public static String getJsoneqPost(String UrlAddres,Map<String, String> map){
    	String result=null;
    	HttpURLConnection conn=null;

    	try {
			URL mURL=new URL(UrlAddres);
	    	String data = getPostRequestUrl(map);

			conn = (HttpURLConnection) mURL.openConnection();
			// Headers must be set before getOutputStream connects; once connected,
			// setRequestProperty throws IllegalStateException.
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=utf-8");
			conn.setRequestProperty("Content-Length",String.valueOf(data.length()));

			 System.out.println("登录前的session:"+(Constants.PHPSESSIONID!=null));
			 if(Constants.PHPSESSIONID!=null){conn.setRequestProperty("Cookie", Constants.PHPSESSIONID);}

			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setReadTimeout(10000);
			conn.setConnectTimeout(10000);
			conn.setDoOutput(true);
			conn.setDoInput(true);
			DataOutputStream outStream = new DataOutputStream(conn.getOutputStream());
	        System.out.println("data.toString()返回结果为："+data.toString());
			outStream.writeBytes(data);
			outStream.flush();
			outStream.close();
			// 得到服务器的响应code
            int code = conn.getResponseCode();
            // A non-200 status returns null without reading the body; the finally block still
            // disconnects.
            if (code != 200) {return null;}
            InputStream is = conn.getInputStream();
            System.out.println("运行到这里102");
            result=getStringFromInputStream(is);

		} catch (Exception e) {
			e.printStackTrace();

		}finally{
			if (conn!=null) {
				conn.disconnect();
			}
		}
		return result;
    }

	/**
	 * @Title: getJsoneqGet
	 * @Description: Get请求
	 */
	public static  String getJsoneqGet(String UrlAddress, Map<String, String> map) {
		String result = null;
		HttpURLConnection connection = null;
		try {
			String strUrl = getGetRequestUrl(map, UrlAddress);
			// The built string is empty only when both the address and the map are empty.
			if (strUrl.equals("")) {
				return result;
			}
			URL url = new URL(strUrl);
			System.out.println("getJsoneq地址为：" + url);
			 connection = (HttpURLConnection) url.openConnection();
			 connection.setConnectTimeout(10000);
			 connection.setReadTimeout(10000);
			connection.setRequestMethod("GET");
			connection.setDoInput(true);
			int code = connection.getResponseCode();
			System.out.println("Http请求code的值为：" + code);
			if (code == 200) {
				String State = changeInputStream(connection.getInputStream());
				// 去掉开头的BOM
				if (State.length() > 0) {
					String padun = State.substring(0, 1);
					if (padun.equals("\ufeff")||padun.equals("\ufeff")) {
						State = State.substring(1, State.length());
					}
				}
				if (State == null) {
					State = "";
				}
				result = State.trim();
				System.out.println("Get返回结果为："+result);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			if (connection!=null) {
				connection.disconnect();
			}
		}

		return result;
	}

	/**
	 * Builds the GET URL without sending it. Returns null when the result is empty or when
	 * encoding throws.
	 */
	public static String getUrl(String UrlAddress, Map<String, String> map) {
		String result = null;
		try {
			result = getGetRequestUrl(map, UrlAddress);
			if (result.equals("")) {
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	private static String changeInputStream(InputStream inputStream) {
		String jsonString = "";
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		byte[] data = new byte[1024];
		int len = 0;
		try {
			while ((len = inputStream.read(data)) != -1) {
				outputStream.write(data, 0, len);
			}
			// Bytes are decoded with the platform default charset. On IOException the empty string
			// is returned, and this method does not close the stream.
			jsonString = new String(outputStream.toByteArray());
			return jsonString;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return jsonString;
	}

	/**
	 * @Title: getStringFromInputStream
	 * @Description: 将输入流读取为字符串
	 */
	private static String getStringFromInputStream(InputStream is) {
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		String state = null;
		byte[] buffer = new byte[1024];
		int len = -1;
		try {
			while ((len = is.read(buffer)) != -1) {
				os.write(buffer, 0, len);
			}
			// Decodes with the platform default charset; returns null if reading throws.
			state = os.toString();
			is.close();
			os.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return state;
	}

}
