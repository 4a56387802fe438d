/*
 * Logs in to the test server from TestServer as another user and sends entity changes straight to
 * it, so a test can change server data behind the app. The constructor logs in once through call
 * with no token and keeps the returned Token, which save then sends as the t query parameter.
 */
package com.solrefen.solrefen.testing;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Another user's client talking to the stand-in server directly, to change data behind the app. */
public final class OtherClient {
    private final String token;

    public OtherClient(String email, String password) throws Exception {
        // The reply must be a JSON object with a string Token field, or parsing throws.
        token = JsonParser.parseString(call("POST", "loginwithfullinfosecure", null,
                "{\"Alias\":\"" + email + "\",\"Pass\":\"" + password + "\"}")).getAsJsonObject().get("Token").getAsString();
    }

    /** POST (create) or PUT (update) the entity to the collection, as the app's uploads do. */
    public String save(String method, String collection, JsonObject entity) throws Exception {
        // The single entity goes inside a JSON array: {"a":1} is sent as [{"a":1}].
        return call(method, collection, token, "[" + entity + "]");
    }

    private static String call(String method, String path, String token, String body) throws Exception {
        // Without a token the URL is the base URL plus the path; with one, ?t= and the token
        // follow.
        URL url = new URL(TestServer.get().getBaseUrl() + path + (token != null ? "?t=" + token : ""));
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestMethod(method);
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        // Any status other than 200 throws, naming the method, path and status.
        if (connection.getResponseCode() != 200) {
            throw new IllegalStateException(method + " " + path + ": " + connection.getResponseCode());
        }
        return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }
}
