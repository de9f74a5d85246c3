/* Stand-in for xUtils 2's HttpUtils (not served by any registry): a small working multipart POST
 * over HttpURLConnection, answering on the main thread. Only the members the app calls. */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {
    private String charset = "UTF-8";
    private int soTimeout = 15000;

    public void configResponseTextCharset(String charset) {
        this.charset = charset;
    }

    public void configSoTimeout(int timeout) {
        this.soTimeout = timeout;
    }

    /**
     * Unlike xUtils, which returns an HttpHandler and also calls onStart and onLoading, this
     * method returns nothing and calls only onSuccess or onFailure.
     */
    public void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
                     final RequestCallBack<String> callBack) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final ResponseInfo<String> info = new ResponseInfo<String>(execute(method, url, params));
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onSuccess(info);
                        }
                    });
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onFailure(new HttpException(e), e.getMessage());
                        }
                    });
                }
            }
        }).start();
    }

    private String execute(HttpRequest.HttpMethod method, String url, RequestParams params) throws Exception {
        String boundary = "----xutils" + System.nanoTime();
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(soTimeout);
        conn.setReadTimeout(soTimeout);
        conn.setRequestMethod(method.name());
        conn.setDoOutput(true);
        // Every body is sent as multipart, even with text parts only, where xUtils sends a
        // form-encoded body.
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        OutputStream out = conn.getOutputStream();
        params.writeMultipart(out, boundary);
        out.close();
        int code = conn.getResponseCode();
        if (code >= 300) {
            throw new HttpException("HTTP " + code);
        }
        InputStream in = conn.getInputStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) != -1; ) {
            body.write(buf, 0, n);
        }
        in.close();
        conn.disconnect();
        return new String(body.toByteArray(), charset);
    }
}
