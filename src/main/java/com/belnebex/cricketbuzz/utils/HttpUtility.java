/*
 * Keeps the connection in static ThreadLocal state instead of returning it for the caller to hold,
 * so the read and close calls take no argument and find whatever connection the latest
 * sendGetRequest on the same thread stored. openConnection only prepares the request; the GET is
 * actually sent when the read step calls getInputStream. Calls must therefore run as send, read,
 * disconnect on one thread.
 */
package com.belnebex.cricketbuzz.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Plain GET requests over one connection per thread: sendGetRequest opens it, readMultipleLinesRespone
 * reads it and disconnect closes it, so loads on different threads never read each other's answers.
 */
public class HttpUtility {

    /**
     * Null when no request is open, so a read after a failed send throws IOException.
     */
    private static final ThreadLocal<HttpURLConnection> httpConn = new ThreadLocal<>();

    /**
     * When the system property api.base is set (e.g. http://127.0.0.1:8089), it replaces the
     * scheme and host of the URL; path and query are kept.
     */
    public static HttpURLConnection sendGetRequest(String requestURL) throws IOException {
        // Clears this thread's previous entry before anything can fail, so if the URL below is
        // malformed a later read throws IOException rather than reading the older connection.
        httpConn.remove();
        URL url = new URL(requestURL);
        String base = System.getProperty("api.base");
        if (base != null) {
            // getFile gives the path plus query, so the result is the base followed by something
            // like "/a?b=1".
            url = new URL(base + url.getFile());
        }
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setUseCaches(false);
        connection.setDoInput(true);
        httpConn.set(connection);
        return connection;
    }

    /**
     * Returns the body line by line, without the line separators.
     */
    public static String[] readMultipleLinesRespone() throws IOException {
        if (httpConn.get() == null) {
            throw new IOException("No request has been sent");
        }
        List<String> response = new ArrayList<>();
        // getInputStream sends the request and throws IOException on an HTTP error status such as
        // 404; the body is decoded as UTF-8 whatever the response declares.
        BufferedReader reader = new BufferedReader(new InputStreamReader(httpConn.get().getInputStream(), "UTF-8"));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                response.add(line);
            }
        } finally {
            // Closed in finally, so a failed read still releases the stream; the connection itself
            // stays stored until disconnect.
            reader.close();
        }
        // An empty body gives an empty array, not null.
        return response.toArray(new String[0]);
    }

    /**
     * Closes the open connection, if any.
     */
    public static void disconnect() {
        if (httpConn.get() != null) {
            httpConn.get().disconnect();
            // After removal, a second disconnect does nothing and a read throws the no-request
            // IOException.
            httpConn.remove();
        }
    }
}
