/*
 * Acts as another client of the TestServer, posting contact details over plain HTTP so that the
 * tests find the HARBOUR project's participants on the server. harbourParticipants first searches
 * the stored contacts and returns if one already names both HARBOUR and PAUL. Otherwise it builds
 * two contacts with contact, logs in through call to get a token, and posts them with that token.
 */
package com.solrefen.solrefen.testing;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** What other clients put on the stand-in server, for the tests. */
public final class HomeServer {
    private HomeServer() {}

    static final String HARBOUR = "7d2e3f40-5162-4c73-ad84-9ea50b16c001";
    static final String ANNA = "5b0c1d2e-3f40-4a51-8b62-7c83d94ea001";
    static final String PAUL = "5b0c1d2e-3f40-4a51-8b62-7c83d94ea002";

    /**
     * Makes sure the Harbour project lists Anna and Paul as participants, as Paul's client adds
     * them where the server's data has none yet.
     */
    public static void harbourParticipants() throws Exception {
        // present becomes true if any stored contact's JSON text contains both ids; the |= keeps
        // it true once set.
        boolean present = false;
        for (JsonObject contact : TestServer.get().getData().all("contactdetails")) {
            present |= contact.toString().contains(HARBOUR) && contact.toString().contains(PAUL);
        }
        // The early return keeps repeated calls from posting duplicates, since each new contact
        // gets a fresh random Id.
        if (present) return;
        JsonArray contacts = new JsonArray();
        // The last argument becomes AccessRightLevel, passed through unchanged.
        contacts.add(contact("Anna Martin", "Martin Construction", "Site manager", ANNA, 4));
        contacts.add(contact("Paul Leroy", "Leroy Electrical", "Electrician", PAUL, 2));
        // The login's JSON answer carries the Token, which the post then sends as the t query
        // parameter.
        String token = JsonParser.parseString(call("POST", "loginwithfullinfosecure",
                "{\"Alias\":\"paul.leroy@example.com\",\"Pass\":\"Sockets&Wires9\"}")).getAsJsonObject().get("Token").getAsString();
        call("POST", "contactdetails?t=" + token, contacts.toString());
    }

    /**
     * User and Project are nested objects that hold only an Id; each call makes a new random Id at
     * version 0, not deleted.
     */
    private static JsonObject contact(String name, String company, String role, String userId, int level) {
        JsonObject contact = new JsonObject();
        contact.addProperty("Id", java.util.UUID.randomUUID().toString());
        contact.addProperty("EntityVersion", 0);
        contact.addProperty("Deleted", false);
        JsonObject user = new JsonObject();
        user.addProperty("Id", userId);
        contact.add("User", user);
        JsonObject project = new JsonObject();
        project.addProperty("Id", HARBOUR);
        contact.add("Project", project);
        contact.addProperty("DisplayName", name);
        contact.addProperty("Company", company);
        contact.addProperty("Role", role);
        contact.addProperty("IsDisabled", false);
        contact.addProperty("AccessRightLevel", level);
        return contact;
    }

    /**
     * A body is always written. getInputStream throws on an HTTP error status, so a failed call
     * surfaces as an exception.
     */
    private static String call(String method, String path, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(TestServer.get().getBaseUrl() + path).openConnection();
        connection.setRequestMethod(method);
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
