/*
 * Blocking GET that reads the whole response body into memory and decodes it as UTF-8, with
 * 10-second connect and read timeouts. Android rejects network calls on the main thread, so
 * callers must run it elsewhere.
 */
package com.ixnevio.lexiche.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

// 同步GET请求，返回响应文本
public class HttpUtils {

	// 请求失败时返回空字符串
	public static String getJsonString(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			// For an HTTP error status, getInputStream throws an IOException, so those responses
			// also end in the catch below.
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			in.close();
			conn.disconnect();
			return out.toString("UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			// Callers cannot tell a failed request from an empty body.
			return "";
		}
	}
}
