/* Stand-in for xUtils 2's RequestParams: text and file parts of a multipart body. */
package com.lidroid.xutils.http;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {
    private final List<Object[]> parts = new ArrayList<Object[]>();

    public void addBodyParameter(String name, String value) {
        parts.add(new Object[]{name, value});
    }

    public void addBodyParameter(String name, File file) {
        parts.add(new Object[]{name, file});
    }

    /**
     * This method exists only here; xUtils builds the body as an HttpEntity through getEntity.
     */
    public void writeMultipart(OutputStream out, String boundary) throws IOException {
        for (Object[] part : parts) {
            StringBuilder head = new StringBuilder("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + part[0] + "\"");
            if (part[1] instanceof File) {
                head.append("; filename=\"").append(((File) part[1]).getName())
                        .append("\"\r\nContent-Type: application/octet-stream");
            }
            out.write(head.append("\r\n\r\n").toString().getBytes("UTF-8"));
            if (part[1] instanceof File) {
                InputStream in = new FileInputStream((File) part[1]);
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) != -1; ) {
                    out.write(buf, 0, n);
                }
                in.close();
            } else {
                out.write(String.valueOf(part[1]).getBytes("UTF-8"));
            }
            out.write("\r\n".getBytes("UTF-8"));
        }
        out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
    }
}
