/*
 * Fetches a URL with a blocking GET and reads the whole body into memory. Because it does network
 * work, it has to run off Android's main thread.
 */
package com.synetia.lezhufenqi.http.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 同步GET请求，返回原始字节
 */
public class NetUtil {

    /**
     * Returns the body of a 200 answer, or null on any other answer or error.
     */
    public static byte[] getUrl(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Ten seconds each for connecting and for reading, so a stalled server makes the call
            // return null instead of hanging.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            if (conn.getResponseCode() != 200) {
                return null;
            }
            InputStream is = conn.getInputStream();
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            // Copies in 1 KB chunks until read returns -1 at the end of the stream.
            while ((len = is.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
            is.close();
            return os.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (conn != null) {
                // Runs after every return, including the early null for a non-200 code.
                conn.disconnect();
            }
        }
    }
}
