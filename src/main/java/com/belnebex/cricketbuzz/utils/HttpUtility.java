package com.belnebex.cricketbuzz.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Plain GET requests over one static connection: sendGetRequest opens it, readMultipleLinesRespone
 * reads it and disconnect closes it. Callers must not overlap, as they all share that state.
 */
public class HttpUtility {

    /**
     * Null when no request is open, so a read after a failed send throws IOException.
     */
    private static HttpURLConnection httpConn;

    /**
     * When the system property api.base is set (e.g. http://127.0.0.1:8089), it replaces the
     * scheme and host of the URL; path and query are kept.
     */
    public static HttpURLConnection sendGetRequest(String requestURL) throws IOException {
        httpConn = null;
        URL url = new URL(requestURL);
        String base = System.getProperty("api.base");
        if (base != null) {
            url = new URL(base + url.getFile());
        }
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setUseCaches(false);
        connection.setDoInput(true);
        httpConn = connection;
        return httpConn;
    }

    /**
     * Returns the body line by line, without the line separators.
     */
    public static String[] readMultipleLinesRespone() throws IOException {
        if (httpConn == null) {
            throw new IOException("No request has been sent");
        }
        List<String> response = new ArrayList<>();
        BufferedReader reader = new BufferedReader(new InputStreamReader(httpConn.getInputStream(), "UTF-8"));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                response.add(line);
            }
        } finally {
            reader.close();
        }
        return response.toArray(new String[0]);
    }

    /**
     * Closes the open connection, if any.
     */
    public static void disconnect() {
        if (httpConn != null) {
            httpConn.disconnect();
            httpConn = null;
        }
    }
}
