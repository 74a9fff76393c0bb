/*
 * Fetches a URL with a plain HttpURLConnection GET and parses the body as one JSON object. Every
 * failure, from network errors and non-200 codes to bad JSON, becomes a null result.
 */
package cn.com.jalrenia.ketangyouxi.util;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 从配置服务器取 JSON
 */
public class FindYouHttpPost {

    /**
     * 取回 url 的 JSON 对象，任何失败都返回 null
     */
    public static JSONObject get(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // The call can block for these limits, 5 s to connect and 5 s per read, so callers
            // should run it off the main thread.
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
            StringBuilder sb = new StringBuilder();
            String line;
            // Lines are joined without separators; line breaks in JSON are only whitespace, so
            // parsing is unaffected.
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            reader.close();
            return new JSONObject(sb.toString());
        } catch (Exception e) {
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
