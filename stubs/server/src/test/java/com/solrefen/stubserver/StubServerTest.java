package com.solrefen.stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class StubServerTest {

    private static final String EMAIL = "anna.martin@example.com";
    private static final String PASSWORD = "Harbour-2024";
    private static final String PROJECT = "7d2e3f40-5162-4c73-ad84-9ea50b16c001";

    private StubServer server;
    private final HttpClient client = HttpClient.newHttpClient();

    @Before
    public void setUp() {
        server = new StubServer();
        server.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private HttpResponse<String> send(String method, String pathAndQuery, String body) throws Exception {
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(server.getBaseUrl() + pathAndQuery));
        request.method(method, body == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(body));
        return client.send(request.build(), HttpResponse.BodyHandlers.ofString());
    }

    private HttpResponse<String> login(String email, String password) throws Exception {
        JsonObject credentials = new JsonObject();
        credentials.addProperty("Alias", email);
        credentials.addProperty("Pass", password);
        return send("POST", "loginwithfullinfosecure?v=6", credentials.toString());
    }

    private String token() throws Exception {
        return JsonParser.parseString(login(EMAIL, PASSWORD).body()).getAsJsonObject().get("Token").getAsString();
    }

    @Test
    public void loginChecksThePassword() throws Exception {
        HttpResponse<String> ok = login(EMAIL, PASSWORD);
        assertEquals(200, ok.statusCode());
        JsonObject info = JsonParser.parseString(ok.body()).getAsJsonObject();
        assertTrue(server.getData().isTokenValid(info.get("Token").getAsString()));
        assertTrue(info.get("ValidityStart").getAsString().matches("\\d{4}-\\d\\d-\\d\\dT\\d\\d:\\d\\d:\\d\\d"));
        assertEquals("Anna Martin", info.getAsJsonObject("UserInfo").getAsJsonObject("User").get("DisplayName").getAsString());

        assertEquals(401, login(EMAIL, "wrong").statusCode());
        assertEquals(404, login("nobody@example.com", PASSWORD).statusCode());
    }

    @Test
    public void activeCallsNeedAValidToken() throws Exception {
        assertEquals(401, send("GET", "projectsync", null).statusCode());
        assertEquals(401, send("GET", "projectsync?t=00000000-0000-0000-0000-000000000000", null).statusCode());
        String token = token();
        assertEquals(200, send("GET", "getsynchrofrequency?t=" + token, null).statusCode());

        HttpResponse<String> renewed = send("GET", "renewtoken?t=" + token, null);
        assertEquals(200, renewed.statusCode());
        String newToken = JsonParser.parseString(renewed.body()).getAsJsonObject().get("Token").getAsString();
        assertTrue(server.getData().isTokenValid(newToken));
    }

    @Test
    public void syncPagesEndWithAnEmptyArrayOnceCurrent() throws Exception {
        String token = token();
        HttpResponse<String> first = send("GET", "projectsync?t=" + token, null);
        assertEquals(2, JsonParser.parseString(first.body()).getAsJsonArray().size());
        String timestamp = first.headers().firstValue("SyncTimestamp").orElse(null);
        assertNotNull(timestamp);

        HttpResponse<String> next = send("GET", "projectsync?t=" + token + "&timestamp=" + timestamp, null);
        assertEquals(0, JsonParser.parseString(next.body()).getAsJsonArray().size());
        assertTrue(next.headers().firstValue("SyncTimestamp").isPresent());

        HttpResponse<String> notes = send("GET", "notesync?t=" + token + "&projectId=" + PROJECT, null);
        assertEquals(2, JsonParser.parseString(notes.body()).getAsJsonArray().size());
    }

    @Test
    public void keepsWhatItIsSent() throws Exception {
        String token = token();
        String query = "?t=" + token + "&projectId=" + PROJECT + "&TransactionGuid=g1&v=6";
        String note = "[{\"Id\":\"note-1\",\"EntityVersion\":0,\"Subject\":\"Loose handrail\",\"Project\":{\"Id\":\"" + PROJECT + "\"}}]";
        HttpResponse<String> created = send("POST", "notes" + query, note);
        assertEquals(200, created.statusCode());
        JsonArray echoed = JsonParser.parseString(created.body()).getAsJsonArray();
        assertEquals(1, echoed.get(0).getAsJsonObject().get("EntityVersion").getAsInt());
        assertEquals("Loose handrail", server.getData().find("notes", "note-1").get("Subject").getAsString());

        String edited = note.replace("Loose handrail", "Loose handrail, stairs B").replace("\"EntityVersion\":0", "\"EntityVersion\":1");
        HttpResponse<String> updated = send("PUT", "notes" + query, edited);
        assertEquals(2, JsonParser.parseString(updated.body()).getAsJsonArray().get(0).getAsJsonObject().get("EntityVersion").getAsInt());

        HttpResponse<String> deleted = send("DELETE", "notes" + query, "[\"note-1\"]");
        assertEquals("success", JsonParser.parseString(deleted.body()).getAsJsonObject().get("result").getAsString());
        assertTrue(server.getData().find("notes", "note-1").get("Deleted").getAsBoolean());
    }

    @Test
    public void documentsUpAndDown() throws Exception {
        String token = token();
        HttpRequest upload = HttpRequest.newBuilder(URI.create(server.getBaseUrl() + "uploaddocument?t=" + token
                        + "&id=doc-1&filetype=Photo&folderId=&name=" + URLEncoder.encode("site photo", StandardCharsets.UTF_8)))
                .header("Content-Type", "image/jpeg")
                .POST(HttpRequest.BodyPublishers.ofByteArray(new byte[]{1, 2, 3}))
                .build();
        HttpResponse<String> uploaded = client.send(upload, HttpResponse.BodyHandlers.ofString());
        assertEquals(200, uploaded.statusCode());
        assertEquals("site photo", server.getData().find("documents", "doc-1").get("Name").getAsString());

        HttpResponse<byte[]> file = client.send(HttpRequest.newBuilder(URI.create(server.getBaseUrl()
                + "downloadfile?t=" + token + "&documentId=doc-1&idtype=Gui&versionindex=0&file=working&filename=x")).build(),
                HttpResponse.BodyHandlers.ofByteArray());
        assertEquals(200, file.statusCode());
        assertEquals(3, file.body().length);
    }

    @Test
    public void devicesPasswordsAndAccounts() throws Exception {
        String token = token();
        assertEquals(200, send("PUT", "registerdevice?t=" + token, "{\"Token\":\"push\",\"DeviceId\":\"device-1\"}").statusCode());
        assertEquals("push", server.getData().devices("5b0c1d2e-3f40-4a51-8b62-7c83d94ea001").get("device-1"));

        assertEquals("1", send("PUT", "password?t=" + token, "{\"OldPassword\":\"nope\",\"NewPassword\":\"longenough\"}").body());
        assertEquals("0", send("PUT", "password?t=" + token, "{\"OldPassword\":\"" + PASSWORD + "\",\"NewPassword\":\"longenough\"}").body());
        assertEquals(401, login(EMAIL, PASSWORD).statusCode());

        assertEquals("true", send("PUT", "disableuseraccount?t=" + token, "{}").body());
        assertFalse(server.getData().isTokenValid(token));
        assertEquals(404, login(EMAIL, "longenough").statusCode());
    }
}
