package com.solrefen.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.InetAddress;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The WebSocket server of the document preload. A socket's path ends with the key of
 * its preload request; a STATUS command is answered with every document of the request, ready
 * to download from preloadeddocument (or with an error for a document without tiles).
 */
final class PreloadSocket {
    private final MockWebServer server = new MockWebServer();

    PreloadSocket(Map<String, List<String>> requests, Map<String, byte[]> zips) {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = String.valueOf(request.getPath());
                List<String> ids = requests.getOrDefault(path.substring(path.lastIndexOf('/') + 1), Collections.emptyList());
                return new MockResponse().withWebSocketUpgrade(new Listener(ids, zips));
            }
        });
        try {
            server.start(InetAddress.getLoopbackAddress(), 0);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot start the preload socket", e);
        }
    }

    int getPort() {
        return server.getPort();
    }

    void stop() {
        try {
            server.shutdown();
        } catch (IOException ignored) {
            // the socket server is gone either way
        }
    }

    private static final class Listener extends WebSocketListener {
        private final List<String> ids;
        private final Map<String, byte[]> zips;

        Listener(List<String> ids, Map<String, byte[]> zips) {
            this.ids = ids;
            this.zips = zips;
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            JsonObject command = JsonParser.parseString(text).getAsJsonObject();
            if (!"STATUS".equals(ServerData.string(command, "Command"))) {
                return;
            }
            JsonArray records = new JsonArray();
            for (String id : ids) {
                JsonObject record = new JsonObject();
                record.addProperty("DocumentId", id);
                record.addProperty("Status", "PROCESSED");
                byte[] zip = zips.get(id);
                if (zip == null) {
                    record.addProperty("ErrorMessage", "The document has no tiles to preload");
                } else {
                    record.addProperty("Sha1Hash", StubServer.sha1Hex(zip));
                    record.addProperty("PathToDownload", "preloadeddocument?documentId=" + id);
                }
                records.add(record);
            }
            JsonObject message = new JsonObject();
            message.addProperty("MessageType", "STATUS");
            message.add("Message", records);
            webSocket.send(message.toString());
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            webSocket.close(1000, null);
        }
    }
}
