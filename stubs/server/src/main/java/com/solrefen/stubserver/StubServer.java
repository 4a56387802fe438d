package com.solrefen.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's server: a small HTTP server on this machine (127.0.0.1) answering the
 * calls the app makes, with the data of {@link ServerData}. Requests with the session token in the
 * query parameter {@code t} are checked against the tokens it gave out at login.
 *
 * Start it with {@code start(port)} (0 picks a free port, see {@link #getPort()}) and stop it
 * with {@link #stop()}; {@code main} runs it on {@code -Dport} (default 8089).
 */
public final class StubServer {

    public static final int DEFAULT_PORT = 8089;

    /** Entities per page of a sync download. */
    static final int PAGE_SIZE = 100;

    /** The paths that create (POST) and update (PUT) entities, each its own collection. */
    static final Set<String> ENTITY_PATHS = new HashSet<>(Arrays.asList(
            "activities", "contactdetails", "documents", "drawings", "formsignatures", "forms", "issuetypes",
            "meetingdocuments", "meetingreporttemplates", "meetings", "notecomments", "notedocuments",
            "noteincharges", "notes", "projectreporttemplates", "projects", "signatures", "subcells", "users"));

    /** The JSON keys of a note's children and their collections; a child's change is its note's. */
    static final Map<String, String> NOTE_CHILDREN = Map.of("Comments", "notecomments", "NoteDocuments", "notedocuments", "NoteInCharges", "noteincharges");

    /** File type names of the document uploads and the ids documents carry. */
    private static final Map<String, Integer> FILE_TYPES = Map.of("Photo", 6, "Plan", 1, "Document", 4, "Unknown", 0);

    /** One request as received: method, path and query parameters. */
    public static final class RecordedRequest {
        public final String method;
        public final String path;
        public final Map<String, String> query;

        RecordedRequest(String method, String path, Map<String, String> query) {
            this.method = method;
            this.path = path;
            this.query = Collections.unmodifiableMap(query);
        }

        @Override
        public String toString() {
            return method + " " + path + " " + query;
        }
    }

    private final ServerData data;
    private final List<RecordedRequest> requests = Collections.synchronizedList(new ArrayList<>());
    private HttpServer server;
    private ExecutorService executor;

    /** A server with its own data file. */
    public StubServer() {
        this(ServerData.fromDefaultResource());
    }

    public StubServer(ServerData data) {
        this.data = data;
    }

    public static void main(String[] args) {
        StubServer stubServer = new StubServer();
        stubServer.start(Integer.getInteger("port", DEFAULT_PORT));
        Runtime.getRuntime().addShutdownHook(new Thread(stubServer::stop));
        System.out.println("StubServer listening on " + stubServer.getBaseUrl());
    }

    public synchronized void start(int port) {
        if (server != null) {
            throw new IllegalStateException("Already started on port " + getPort());
        }
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot listen on port " + port, e);
        }
        executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "stub-server");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    public synchronized void stop() {
        if (preloadSocket != null) {
            preloadSocket.stop();
            preloadSocket = null;
        }
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
            executor = null;
        }
    }

    public synchronized int getPort() {
        if (server == null) {
            throw new IllegalStateException("Not started");
        }
        return server.getAddress().getPort();
    }

    /** The address the app's server setting points at, ending with a slash. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public ServerData getData() {
        return data;
    }

    /** The requests received so far, oldest first. */
    public List<RecordedRequest> getRequests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    // ----- document preload

    /** The WebSocket server that tells the app which preloaded documents are ready. */
    private PreloadSocket preloadSocket;
    /** The documents of each preload request, by the request's key (the last part of its socket's path). */
    private final Map<String, List<String>> preloadRequests = new java.util.concurrent.ConcurrentHashMap<>();
    /** The zip of each document made ready for preload: its tiles, named under its tiles path's parent. */
    private final Map<String, byte[]> preloadZips = new java.util.concurrent.ConcurrentHashMap<>();

    /**
     * {RequesterId, Documents:[{DocumentId}]}: the plans among the documents are zipped (their tiles
     * at every zoom level and the big thumbnail), and the answer names the socket to follow them on.
     */
    private Reply requestDocumentPreload(Call call) {
        JsonObject sent = call.bodyJson().getAsJsonObject();
        List<String> ids = new ArrayList<>();
        if (sent.has("Documents") && sent.get("Documents").isJsonArray()) {
            for (JsonElement item : sent.getAsJsonArray("Documents")) {
                String id = ServerData.string(item.getAsJsonObject(), "DocumentId");
                JsonObject document = id == null ? null : data.find("documents", id);
                if (document == null) continue;
                ids.add(id);
                String tilesPath = ServerData.string(document, "TilesPath");
                if (tilesPath != null && document.has("Width") && document.has("Height")) {
                    preloadZips.put(id, preloadZip(tilesPath, document.get("Width").getAsInt(), document.get("Height").getAsInt(),
                            document.has("ZoomLevelNumber") ? document.get("ZoomLevelNumber").getAsInt() : 1));
                }
            }
        }
        String key = UUID.randomUUID().toString();
        preloadRequests.put(key, ids);
        JsonObject reply = new JsonObject();
        reply.addProperty("primary_endpoint", "ws://127.0.0.1:" + preloadSocketPort() + "/documentspreload/" + key);
        reply.addProperty("secondary_endpoint", "ws://not_deployed_yet");
        return Reply.json(200, reply);
    }

    /** The entries are named from the tiles path's last part, as the app unpacks them under its parent. */
    private static byte[] preloadZip(String tilesPath, int width, int height, int levels) {
        List<String> names = new ArrayList<>();
        names.add("bigthumb");
        for (int level = 0; level < levels; level++) {
            int columns = (int) Math.ceil(width / (double) (1 << level) / 256);
            int rows = (int) Math.ceil(height / (double) (1 << level) / 256);
            for (int column = 0; column < columns; column++) {
                for (int row = 0; row < rows; row++) {
                    names.add(level + "-" + column + "-" + row);
                }
            }
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        String folder = tilesPath.substring(tilesPath.lastIndexOf('/') + 1);
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(out)) {
            for (String name : names) {
                zip.putNextEntry(new java.util.zip.ZipEntry(folder + "/" + name + ".jpg"));
                zip.write(PlanImages.tilesZipEntry(tilesPath, name, width, height));
                zip.closeEntry();
            }
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    private synchronized int preloadSocketPort() {
        if (preloadSocket == null) {
            preloadSocket = new PreloadSocket(preloadRequests, preloadZips);
        }
        return preloadSocket.getPort();
    }

    static String sha1Hex(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(bytes)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ----- a slow answer

    private final Map<String, java.util.concurrent.CountDownLatch> held = new java.util.concurrent.ConcurrentHashMap<>();

    /**
     * The next request to the path is answered as it is received, but the answer is sent only once
     * the returned latch is counted down (at most a minute later): a slow network.
     */
    public java.util.concurrent.CountDownLatch holdNext(String path) {
        java.util.concurrent.CountDownLatch latch = new java.util.concurrent.CountDownLatch(1);
        held.put(path, latch);
        return latch;
    }

    // ----- a download cut short

    private final Set<String> cut = java.util.concurrent.ConcurrentHashMap.newKeySet();

    /** The next answer to the path sends only the first half of its body: a download cut short. */
    public void cutNext(String path) {
        cut.add(path);
    }

    // ----- dispatch

    /** An answer: status, content type and body. */
    private static final class Reply {
        final int status;
        final String contentType;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        static Reply json(int status, JsonElement body) {
            return new Reply(status, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
        }

        static Reply text(int status, String body) {
            return new Reply(status, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
        }

        /** The error form the app reads: an array whose first object has the ErrorCode. */
        static Reply error(int status, String errorCode, String message) {
            JsonObject error = new JsonObject();
            error.addProperty("ErrorCode", errorCode);
            error.addProperty("Message", message);
            JsonArray body = new JsonArray();
            body.add(error);
            return json(status, body);
        }
    }

    /** What a handler gets: the request and, for token-checked calls, the caller's token. */
    private static final class Call {
        final String method;
        final String path;
        final Map<String, String> query;
        final byte[] body;
        final String contentType;
        ServerData.Token token;

        Call(String method, String path, Map<String, String> query, byte[] body, String contentType) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
            this.contentType = contentType;
        }

        String param(String name) {
            return query.get(name);
        }

        String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }

        JsonElement bodyJson() {
            return JsonParser.parseString(bodyText());
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            String path = exchange.getRequestURI().getPath();
            while (path.startsWith("/")) {
                path = path.substring(1);
            }
            while (path.endsWith("/")) {
                path = path.substring(0, path.length() - 1);
            }
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            byte[] body = exchange.getRequestBody().readAllBytes();
            String method = exchange.getRequestMethod().toUpperCase();
            requests.add(new RecordedRequest(method, path, query));
            reply = path.toLowerCase().startsWith("emergency/") ? emergency(exchange.getRequestHeaders(), path, query, body)
                    : dispatch(new Call(method, path, query, body, exchange.getRequestHeaders().getFirst("Content-Type")));
        } catch (JsonParseException | IllegalStateException | UnsupportedOperationException e) {
            reply = Reply.error(400, "UnknownError", "Malformed request: " + e.getMessage());
        } catch (RuntimeException e) {
            reply = Reply.error(500, "UnknownError", String.valueOf(e));
        }
        java.util.concurrent.CountDownLatch hold = held.remove(exchange.getRequestURI().getPath().replaceAll("^/+|/+$", ""));
        if (hold != null) {
            try {
                hold.await(60, java.util.concurrent.TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        byte[] body = cut.remove(exchange.getRequestURI().getPath().replaceAll("^/+|/+$", ""))
                ? Arrays.copyOf(reply.body, reply.body.length / 2) : reply.body;
        for (Map.Entry<String, String> header : reply.headers.entrySet()) {
            exchange.getResponseHeaders().set(header.getKey(), header.getValue());
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    // ---- plan tiles, thumbnails and compare images, made from the plan documents' tiles paths

    /** {"EntityAction":"tiles","Params":"tilesPath=P&tiles=a,b"}: the tiles as a zip, sized from the document or version that has the tiles path. */
    private Reply tiles(Call call) {
        String params = ServerData.string(call.bodyJson().getAsJsonObject(), "Params");
        String tilesPath = null;
        String names = "";
        for (String pair : params == null ? new String[0] : params.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) continue;
            if (pair.substring(0, eq).equals("tilesPath")) tilesPath = pair.substring(eq + 1);
            if (pair.substring(0, eq).equals("tiles")) names = pair.substring(eq + 1);
        }
        JsonObject plan = planWithTiles(tilesPath);
        if (plan == null) {
            return Reply.error(404, "UnknownError", "No plan with tiles path " + tilesPath);
        }
        byte[] zip = PlanImages.tilesZip(tilesPath, names.split(","), plan.get("Width").getAsInt(), plan.get("Height").getAsInt());
        return new Reply(200, "application/zip", zip);
    }

    private Reply planImage(Call call, String path) {
        if (path.equals("compareimage")) {
            return new Reply(200, "image/png", PlanImages.compare(String.valueOf(call.param("path")), 512, 512));
        }
        String tilesPath = call.param("archiveRef");
        JsonObject plan = planWithTiles(tilesPath);
        if (plan == null) {
            return Reply.error(404, "UnknownError", "No plan with tiles path " + tilesPath);
        }
        int width = plan.get("Width").getAsInt();
        int height = plan.get("Height").getAsInt();
        float scale = "smallthumb".equals(call.param("size")) ? 0.25f : 1f;
        return new Reply(200, "image/jpeg", PlanImages.page(tilesPath, width, height, scale, 0, 0, (int) (width * scale), (int) (height * scale), "jpg"));
    }

    /** The document, or a document's version, whose TilesPath is the given one. */
    private JsonObject planWithTiles(String tilesPath) {
        if (tilesPath == null) return null;
        for (JsonObject document : data.all("documents")) {
            if (tilesPath.equals(ServerData.string(document, "TilesPath"))) return document;
            if (document.has("Versions") && document.get("Versions").isJsonArray()) {
                for (JsonElement version : document.getAsJsonArray("Versions")) {
                    if (version.isJsonObject() && tilesPath.equals(ServerData.string(version.getAsJsonObject(), "TilesPath"))) {
                        return version.getAsJsonObject();
                    }
                }
            }
        }
        return null;
    }

    private Reply dispatch(Call call) {
        String path = call.path.toLowerCase();
        // Calls made without a session: logging in, the forgotten password, avatar pictures.
        if (path.equals("loginwithfullinfosecure") && call.method.equals("POST")) {
            return login(call);
        }
        if (path.equals("sendmailforgotpassword") && call.method.equals("GET")) {
            return forgotPassword(call);
        }
        if (path.startsWith("useravatar/") && call.method.equals("GET")) {
            return avatar(call);
        }
        // A new account, {DisplayName, Alias, Pass, Captcha}
        if (path.equals("createaccount") && call.method.equals("POST")) {
            JsonObject sent = call.bodyJson().getAsJsonObject();
            String alias = ServerData.string(sent, "Alias"), pass = ServerData.string(sent, "Pass");
            if (isEmpty(alias) || isEmpty(pass) || isEmpty(ServerData.string(sent, "Captcha"))) {
                return Reply.error(400, "CREATE_ACCOUNT_ERROR", "An account needs Alias, Pass and Captcha");
            }
            if (data.findAccountByEmail(alias) != null) {
                return Reply.error(409, "CREATE_ACCOUNT_ERROR", "An account with this email exists");
            }
            data.createAccount(ServerData.string(sent, "DisplayName"), alias, pass);
            return Reply.text(200, "true");
        }
        if (path.startsWith("reports/") && call.method.equals("GET")) { // a made report
            ServerData.StoredFile file = data.file("report-" + call.path.substring("reports/".length()), null);
            return file == null ? Reply.error(404, "UnknownError", "No such report") : new Reply(200, file.contentType, file.content);
        }
        if (path.startsWith("projectimages/logo/") && call.method.equals("GET")) { // a project's logo, projectimages/logo/{projectId}/{name}
            ServerData.StoredFile file = data.file("projectlogo-" + call.path.substring("projectimages/logo/".length()), null);
            return file == null ? Reply.error(404, "UnknownError", "No such logo") : new Reply(200, file.contentType, file.content);
        }
        if (path.startsWith("reporttemplate/") && call.method.equals("GET")) { // a template's uploaded logo
            ServerData.StoredFile file = data.file("reportconfig-" + call.path.substring("reporttemplate/".length()), null);
            return file == null ? Reply.error(404, "UnknownError", "No such file") : new Reply(200, file.contentType, file.content);
        }

        // Plan images; thumbnail and compare URLs carry the session in "token"
        if ((path.equals("documentthumbnail") || path.equals("compareimage")) && call.method.equals("GET")) {
            if (!data.isImageKeyValid(call.param("token"))) {
                return Reply.error(401, "InvalidToken", "Missing, unknown or expired token");
            }
            return planImage(call, path);
        }

        call.token = data.validToken(call.param("t"));
        if (call.token == null) {
            return Reply.error(401, "InvalidToken", "Missing, unknown or expired token");
        }
        switch (call.method + " " + path) {
            case "GET renewtoken":
                return renewToken(call);
            case "GET getsynchrofrequency":
                return Reply.text(200, String.valueOf(data.synchroFrequencyMinutes()));
            case "PUT disableuseraccount":
                data.disable(data.account(call.token.userId));
                return Reply.text(200, "true");
            case "PUT password":
                return changePassword(call);
            case "POST updateuseravatar":
                return uploadAvatar(call);
            case "GET intercom/identification":
                return Reply.json(200, new JsonPrimitive(sha256(call.token.userId + "/intercom")));
            case "PUT registerdevice":
                return registerDevice(call);
            case "GET updatenoteisread":
                return noteRead(call);
            case "POST uploaddocument":
                return uploadDocument(call);
            case "POST uploadreportconfigfiles.ashx": // a report template's logo
                return uploadReportConfigFile(call);
            case "POST updateprojectlogo": // a project's logo
                return uploadProjectLogo(call);
            case "GET downloadfile":
                return downloadFile(call.param("documentId"), call.param("versionindex"));
            case "GET preloadeddocument":
                if (preloadZips.containsKey(String.valueOf(call.param("documentId")))) { // a plan's tiles, as the preload socket announced them
                    return new Reply(200, "application/zip", preloadZips.get(call.param("documentId")));
                }
                return downloadFile(call.param("documentId"), null);
            case "POST requestdocumentpreload": // the documents to make ready, and the socket that tells when they are
                return requestDocumentPreload(call);
            case "POST tiles": // a page's tiles as a zip
                return tiles(call);
            case "POST generatepointreport": // reports
            case "POST generatemeetingreport":
            case "POST sendreport":
                return makeReport(call, path);
            case "POST previewformreport": // a form's report
            case "PUT formfinalization":
                return formReport(call, path);
            case "PUT formreopen":
                return reopenForm(call);
            default:
                break;
        }
        if (call.method.equals("GET") && path.endsWith("sync") && path.length() > "sync".length()) {
            return sync(call, path.substring(0, path.length() - "sync".length()));
        }
        if (call.method.equals("DELETE") && (ENTITY_PATHS.contains(path) || path.equals("uploaddocument"))) {
            return delete(call, path);
        }
        if ((call.method.equals("POST") || call.method.equals("PUT")) && ENTITY_PATHS.contains(path)) {
            return save(call, path);
        }
        return Reply.error(404, "UnknownError", "No such call: " + call.method + " " + call.path);
    }

    // ----- sessions and accounts

    /** {"Alias","Pass"}: 404 for an unknown or disabled email, 401 for a wrong password. */
    private Reply login(Call call) {
        JsonObject credentials = call.bodyJson().getAsJsonObject();
        String alias = ServerData.string(credentials, "Alias");
        String pass = ServerData.string(credentials, "Pass");
        ServerData.Account account = data.findAccountByEmail(alias);
        if (account == null || account.disabled) {
            return Reply.error(404, "EMAIL_INVALID", "No account with this email");
        }
        if (!account.password.equals(pass)) {
            return Reply.error(401, "PASSWORD_INVALID", "Wrong password");
        }
        ServerData.Token token = data.issueToken(account.userId);
        JsonObject reply = data.authenticationFullInfo(account, token);
        data.markConnected(account);
        return Reply.json(200, reply);
    }

    private Reply renewToken(Call call) {
        ServerData.Account account = data.account(call.token.userId);
        return Reply.json(200, data.authenticationFullInfo(account, data.issueToken(account.userId)));
    }

    private Reply forgotPassword(Call call) {
        String alias = call.param("alias");
        if (data.findAccountByEmail(alias) == null) {
            return Reply.error(404, "InvalidAlias", "No account with this email");
        }
        data.recordPasswordResetRequest(alias);
        return Reply.text(200, "true");
    }

    /** {Alias, OldPassword, NewPassword}: "0" changed, "1" wrong old password, "2" too short. */
    private Reply changePassword(Call call) {
        JsonObject body = call.bodyJson().getAsJsonObject();
        ServerData.Account account = data.account(call.token.userId);
        return Reply.text(200, data.changePassword(account, ServerData.string(body, "OldPassword"), ServerData.string(body, "NewPassword")));
    }

    private Reply uploadAvatar(Call call) {
        String fileName = call.param("avatarfilename");
        if (fileName == null || fileName.isEmpty() || call.body.length == 0) {
            return Reply.error(400, "UnknownError", "An avatar needs avatarfilename and a picture");
        }
        data.storeAvatar(call.token.userId, fileName, call.body);
        return Reply.text(200, "true");
    }

    /** GET useravatar/{userId}/{fileName}. */
    private Reply avatar(Call call) {
        String[] parts = call.path.split("/");
        byte[] picture = parts.length == 3 ? data.avatar(parts[1], parts[2]) : null;
        if (picture == null) {
            return Reply.error(404, "UnknownError", "No such avatar");
        }
        return new Reply(200, "image/jpeg", picture);
    }

    /** {Token, DeviceId}: the push token of the user's device. */
    private Reply registerDevice(Call call) {
        JsonObject body = call.bodyJson().getAsJsonObject();
        String deviceId = ServerData.string(body, "DeviceId");
        String pushToken = ServerData.string(body, "Token");
        if (deviceId == null || pushToken == null) {
            return Reply.error(400, "UnknownError", "A device needs Token and DeviceId");
        }
        data.registerDevice(call.token.userId, deviceId, pushToken);
        return new Reply(200, "application/json; charset=utf-8", new byte[0]);
    }

    // ----- notes read

    private final Map<String, Set<String>> notesRead = new java.util.concurrent.ConcurrentHashMap<>();

    /** GET updatenoteisread?noteId&projectId: the caller has read the note; 404 for an unknown note. */
    private Reply noteRead(Call call) {
        if (data.find("notes", call.param("noteId")) == null) {
            return Reply.error(404, "ForeignEntity_Invalid", "No such note");
        }
        notesRead.computeIfAbsent(call.token.userId, user -> java.util.concurrent.ConcurrentHashMap.newKeySet()).add(call.param("noteId"));
        return Reply.text(200, "true");
    }

    /** The notes the user has told the server they read. */
    public Set<String> notesReadBy(String userId) {
        return notesRead.getOrDefault(userId, Collections.emptySet());
    }

    // ----- emergency upload (a zip of the app's database and pending files)

    /** The key the app signs the zip's name with (its resource emergency_server_key). */
    static final String EMERGENCY_KEY = "solrefen-emergency-upload";

    private final Map<String, byte[]> emergencyUploads = new java.util.concurrent.ConcurrentHashMap<>();

    /**
     * GET emergency/uploadurl?fileName: {"data":{"fileUrl"}}, the address to post the zip to; then
     * POST emergency/files/{fileName}, multipart with the part zip_file. Both need the headers
     * client-id and token (HMAC-SHA256 of the file name, base64).
     */
    private Reply emergency(com.sun.net.httpserver.Headers headers, String path, Map<String, String> query, byte[] body) {
        String fileName = path.startsWith("emergency/files/") ? path.substring("emergency/files/".length()) : query.get("fileName");
        if (isEmpty(fileName) || isEmpty(headers.getFirst("client-id")) || !hmac(fileName).equals(headers.getFirst("token"))) {
            return Reply.error(401, "InvalidToken", "Missing client-id or wrong token");
        }
        if (path.equals("emergency/uploadurl")) {
            JsonObject data = new JsonObject();
            data.addProperty("fileUrl", getBaseUrl() + "emergency/files/" + fileName + "?client=" + headers.getFirst("client-id"));
            JsonObject reply = new JsonObject();
            reply.add("data", data);
            return Reply.json(200, reply);
        }
        String contentType = headers.getFirst("Content-Type");
        String all = new String(body, StandardCharsets.ISO_8859_1);
        String boundary = contentType == null || !contentType.contains("boundary=") ? null : "--" + contentType.substring(contentType.indexOf("boundary=") + 9);
        int part = boundary == null ? -1 : all.indexOf("name=\"zip_file\"");
        if (part < 0) {
            return Reply.error(400, "UnknownError", "No zip_file part");
        }
        int start = all.indexOf("\r\n\r\n", part) + 4;
        emergencyUploads.put(fileName, all.substring(start, all.indexOf("\r\n" + boundary, start)).getBytes(StandardCharsets.ISO_8859_1));
        return Reply.text(200, "true");
    }

    private static String hmac(String message) {
        try {
            javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacSHA256");
            mac.init(new javax.crypto.spec.SecretKeySpec(EMERGENCY_KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return java.util.Base64.getEncoder().encodeToString(mac.doFinal(message.getBytes(StandardCharsets.UTF_8)));
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The zip posted by the emergency upload under the file name, or null. */
    public byte[] emergencyUpload(String fileName) {
        return emergencyUploads.get(fileName);
    }

    // ----- sync downloads

    /**
     * GET {name}sync?timestamp=..&projectId=..: the entities changed after the timestamp, with the
     * SyncTimestamp header; an empty array once the client is current.
     */
    private Reply sync(Call call, String name) {
        String collection = collectionOfSync(name);
        String projectId = call.param("projectId");
        String userId = call.token.userId;
        Predicate<JsonObject> filter;
        switch (name) {
            case "project":
                filter = project -> ServerData.isVisibleTo(project, userId)
                        && (isEmpty(projectId) || projectId.equals(ServerData.string(project, "Id")));
                break;
            case "projectuser":
                filter = user -> isEmpty(projectId) || isInProject(user, projectId);
                break;
            case "folderdocument":
                filter = document -> ServerData.reference(document, "Folder") != null && inProject(document, projectId);
                break;
            case "attachmentdocument":
                filter = document -> ServerData.reference(document, "Folder") == null && inProject(document, projectId);
                break;
            case "user":
                filter = user -> true;
                break;
            default:
                filter = entity -> inProject(entity, projectId);
                break;
        }
        ServerData.Page page = data.changesSince(collection, parseTimestamp(call.param("timestamp")), PAGE_SIZE, filter);
        if (name.equals("note")) {
            // A note comes with its comments, documents and persons in charge.
            for (JsonElement note : page.entities) {
                for (Map.Entry<String, String> child : NOTE_CHILDREN.entrySet()) {
                    JsonArray children = new JsonArray();
                    String noteId = ServerData.string(note.getAsJsonObject(), "Id");
                    data.all(child.getValue()).stream().filter(c -> noteId.equals(ServerData.reference(c, "Note"))).forEach(children::add);
                    note.getAsJsonObject().add(child.getKey(), children);
                }
            }
        }
        if (name.equals("meeting")) {
            // A meeting comes with its plans, the links of the meetingdocuments collection.
            for (JsonElement meeting : page.entities) {
                String meetingId = ServerData.string(meeting.getAsJsonObject(), "Id");
                JsonArray links = new JsonArray();
                data.all("meetingdocuments").stream().filter(l -> meetingId.equals(ServerData.reference(l, "Meeting"))).forEach(links::add);
                meeting.getAsJsonObject().add("MeetingDocuments", links);
            }
        }
        Reply reply = Reply.json(200, page.entities);
        reply.headers.put("SyncTimestamp", page.syncTimestamp);
        return reply;
    }

    /** The collection a sync name reads: projectsync reads projects, activitysync activities ... */
    static String collectionOfSync(String name) {
        switch (name) {
            case "folderdocument":
            case "attachmentdocument":
                return "documents";
            case "projectuser":
                return "users";
            default:
                if (name.endsWith("s")) {
                    return name;
                }
                if (name.endsWith("y")) {
                    return name.substring(0, name.length() - 1) + "ies";
                }
                return name + "s";
        }
    }

    private boolean inProject(JsonObject entity, String projectId) {
        if (isEmpty(projectId)) {
            return true;
        }
        String entityProject = data.projectOf(entity);
        return entityProject == null || entityProject.equals(projectId);
    }

    private boolean isInProject(JsonObject user, String projectId) {
        JsonObject project = data.find("projects", projectId);
        return project != null && ServerData.isVisibleTo(project, ServerData.string(user, "Id"));
    }

    private static long parseTimestamp(String timestamp) {
        if (isEmpty(timestamp)) {
            return 0;
        }
        try {
            return Long.parseLong(timestamp.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ----- entity uploads

    /**
     * POST (create) or PUT (update) {path}: the body is an array of entities, or one entity (a new
     * user comes wrapped as {"User": {...}}). Each is kept with a bumped EntityVersion and sent back
     * in the form it came in. An account-settings object without an id updates the caller's user.
     */
    private Reply save(Call call, String collection) {
        JsonElement body = call.bodyJson();
        String userId = call.token.userId;
        if (body.isJsonArray()) {
            // An entity pointing at a note or project the server does not have is refused.
            for (JsonElement item : body.getAsJsonArray()) {
                String note = ServerData.reference(item.getAsJsonObject(), "Note");
                String project = ServerData.reference(item.getAsJsonObject(), "Project");
                // A form's comments name the form as their note
                if ((note != null && data.find("notes", note) == null && data.find("forms", note) == null) || (project != null && !"projects".equals(collection) && data.find("projects", project) == null)) {
                    return Reply.error(400, "ForeignEntity_Invalid", "Unknown note or project");
                }
            }
            JsonArray saved = new JsonArray();
            for (JsonElement item : body.getAsJsonArray()) {
                saved.add(upsertModified(collection, withOwnId(collection, item.getAsJsonObject(), userId), userId));
                touchNote(collection, item.getAsJsonObject());
                touchMeeting(collection, item.getAsJsonObject());
            }
            return Reply.json(200, saved);
        }
        JsonObject entity = body.getAsJsonObject();
        if (entity.size() == 1 && entity.has("User") && entity.get("User").isJsonObject()) {
            entity = entity.getAsJsonObject("User");
        }
        return Reply.json(200, upsertModified(collection, withOwnId(collection, entity, userId), userId));
    }

    /**
     * A project update names the fields it changes (ModifiedProperties: Name, Code); the
     * stored project keeps the others (its LogoUrl is set by updateprojectlogo, under the same lock).
     */
    private JsonObject upsertModified(String collection, JsonObject sent, String userId) {
        synchronized (data) {
            JsonObject stored = "projects".equals(collection) && sent.has("Id") && sent.get("ModifiedProperties") instanceof JsonArray
                    ? data.find("projects", sent.get("Id").getAsString()) : null;
            if (stored == null) {
                return data.upsert(collection, sent, userId);
            }
            for (JsonElement name : sent.getAsJsonArray("ModifiedProperties")) {
                stored.add(name.getAsString(), sent.get(name.getAsString()));
            }
            stored.add("EntityVersion", sent.get("EntityVersion"));
            return data.upsert(collection, stored, userId);
        }
    }

    /** A note's child changed: the note is changed for the next notesync. */
    private void touchNote(String collection, JsonObject child) {
        if (child != null && NOTE_CHILDREN.containsValue(collection) && ServerData.reference(child, "Note") != null) {
            data.touch("notes", ServerData.reference(child, "Note"));
        }
    }

    /** A meeting's plan link changed: the meeting is changed for the next meetingsync. */
    private void touchMeeting(String collection, JsonObject link) {
        if (link != null && "meetingdocuments".equals(collection) && ServerData.reference(link, "Meeting") != null) {
            data.touch("meetings", ServerData.reference(link, "Meeting"));
        }
    }

    /** A users entry without an id is the caller's own user, merged over what is stored. */
    private JsonObject withOwnId(String collection, JsonObject entity, String userId) {
        if (!"users".equals(collection) || entity.has("Id")) {
            return entity;
        }
        JsonObject user = data.find("users", userId);
        if (user == null) {
            return entity;
        }
        for (Map.Entry<String, JsonElement> field : entity.entrySet()) {
            user.add(field.getKey(), field.getValue());
        }
        return user;
    }

    /** DELETE {path} with the ids in the body (["id", ...]): marks them deleted, {"result":"success"}. */
    private Reply delete(Call call, String path) {
        String collection = path.equals("uploaddocument") ? "documents" : path;
        JsonElement body = call.bodyJson();
        List<JsonElement> items = new ArrayList<>();
        if (body.isJsonArray()) {
            body.getAsJsonArray().forEach(items::add);
        } else {
            items.add(body);
        }
        for (JsonElement item : items) {
            String id = item.isJsonObject() ? ServerData.string(item.getAsJsonObject(), "Id") : item.getAsString();
            // Deleting what the server does not have (any more) leaves it without it: a success.
            if (id != null) {
                JsonObject deleted = data.find(collection, id);
                data.delete(collection, id);
                touchNote(collection, deleted);
                touchMeeting(collection, deleted);
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("result", "success");
        return Reply.json(200, result);
    }

    // ----- reports

    /**
     * POST generatepointreport / generatemeetingreport / sendreport?save&send&projectId with the
     * report configuration (JSON): builds an HTML report of the notes in IdsToPrint with the
     * configured title and columns, keeps it (GET reports/{id}) and the request (collection
     * "reports": config, recipients, mailed), and answers {"Content": address, "Pending": false}.
     */
    private Reply makeReport(Call call, String path) {
        JsonElement body = call.bodyJson();
        if (body.isJsonPrimitive()) {
            body = JsonParser.parseString(body.getAsString());
        }
        JsonObject config = body.getAsJsonObject();
        List<JsonObject> notes = new ArrayList<>();
        if (config.has("IdsToPrint") && config.get("IdsToPrint").isJsonArray()) {
            for (JsonElement id : config.getAsJsonArray("IdsToPrint")) {
                JsonObject note = data.find("notes", id.getAsString());
                if (note == null) {
                    note = data.find("forms", id.getAsString());
                }
                if (note != null) {
                    notes.add(note);
                } else if (data.find("meetings", id.getAsString()) != null && config.has("SelectedPointIds") // a meeting's report
                        && config.get("SelectedPointIds").isJsonArray()) { // prints the meeting's points chosen in SelectedPointIds
                    for (JsonElement pointId : config.getAsJsonArray("SelectedPointIds")) {
                        JsonObject point = data.find("notes", pointId.getAsString());
                        if (point != null) {
                            notes.add(point);
                        }
                    }
                }
            }
        }
        if (notes.isEmpty()) {
            return Reply.error(400, "NoItemToPrint", "No note to print in the report");
        }
        String projectId = call.param("projectId") != null ? call.param("projectId") : ServerData.string(config, "ProjectId");
        JsonObject project = data.find("projects", projectId);
        String title = ServerData.string(config, "ReportTitle");
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(escape(title)).append("</title></head><body><h1>").append(escape(title)).append("</h1><h2>")
                .append(escape(project != null ? ServerData.string(project, "Name") : projectId)).append("</h2><table><tr>");
        List<String> columns = new ArrayList<>(Arrays.asList("Code", "Subject", "DueDate"));
        JsonObject template = config.has("ProjectReportConfig") && config.get("ProjectReportConfig").isJsonObject()
                ? config.getAsJsonObject("ProjectReportConfig")
                : config.has("MeetingReportConfig") && config.get("MeetingReportConfig").isJsonObject() ? config.getAsJsonObject("MeetingReportConfig") : null;
        if (template != null && template.has("NotesColumns") && template.get("NotesColumns").isJsonArray()
                && template.getAsJsonArray("NotesColumns").size() > 0) {
            columns.clear();
            for (JsonElement column : template.getAsJsonArray("NotesColumns")) {
                String name = ServerData.string(column.getAsJsonObject(), "ColumnName");
                if (name == null) { // a column the template screen added names its note property
                    name = ServerData.string(column.getAsJsonObject(), "PropertyName");
                }
                columns.add(name != null ? name : ServerData.string(column.getAsJsonObject(), "Code"));
            }
        }
        for (String column : columns) {
            html.append("<th>").append(escape(column)).append("</th>");
        }
        html.append("</tr>");
        for (JsonObject note : notes) {
            html.append("<tr>");
            for (String column : columns) {
                html.append("<td>").append(escape(column == null ? null : ServerData.string(note, column))).append("</td>");
            }
            html.append("</tr>");
        }
        html.append("</table></body></html>");
        String reportId = UUID.randomUUID().toString();
        data.storeFile("report-" + reportId, "text/html; charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
        JsonObject record = new JsonObject();
        record.addProperty("Id", reportId);
        record.addProperty("Call", path);
        record.addProperty("ProjectId", projectId);
        record.addProperty("Mailed", "true".equals(call.param("save")) || path.equals("sendreport"));
        record.add("RecipientIds", config.has("RecipientIds") ? config.get("RecipientIds") : new JsonArray());
        record.add("Config", config);
        record.addProperty("Address", getBaseUrl() + "reports/" + reportId);
        data.upsert("reports", record, call.token.userId);
        JsonObject reply = new JsonObject();
        reply.addProperty("Content", getBaseUrl() + "reports/" + reportId);
        reply.addProperty("Pending", false);
        return Reply.json(200, reply);
    }

    /**
     * POST UploadReportConfigFiles.ashx?GuidId&isTemplate&projectId with the logo as a multipart
     * part: keeps the file under the template (GuidId) and answers its file name, the path
     * the template's logo then carries.
     */
    private Reply uploadReportConfigFile(Call call) {
        String templateId = call.param("GuidId");
        if (templateId == null || templateId.isEmpty() || call.body.length == 0) {
            return Reply.error(400, "UnknownError", "A report file needs GuidId and a file");
        }
        String fileName = "logo-" + UUID.randomUUID() + ".jpg";
        data.storeFile("reportconfig-" + templateId + "/" + fileName, "image/jpeg", firstPart(call));
        return Reply.text(200, fileName);
    }

    /**
     * POST updateprojectlogo?projectId&filename with the picture as a multipart part:
     * keeps the file under the project, makes it the project's LogoUrl (the next downloads carry it)
     * and answers the name, which the app keeps as the project's logo.
     */
    private Reply uploadProjectLogo(Call call) {
        String projectId = call.param("projectId"), fileName = call.param("filename");
        synchronized (data) {
            JsonObject project = projectId == null ? null : data.find("projects", projectId);
            if (project == null || isEmpty(fileName) || call.body.length == 0) {
                return Reply.error(400, "UnknownError", "A logo needs a known projectId, a filename and a picture");
            }
            data.storeFile("projectlogo-" + projectId + "/" + fileName, "image/jpeg", firstPart(call));
            project.addProperty("LogoUrl", fileName);
            data.upsert("projects", project, call.token.userId);
        }
        return Reply.text(200, fileName);
    }

    /** The content of the first part of a multipart body (the body itself when it is not one). */
    private static byte[] firstPart(Call call) {
        String type = call.contentType == null ? "" : call.contentType;
        int at = type.indexOf("boundary=");
        if (at < 0) {
            return call.body;
        }
        byte[] boundary = ("\r\n--" + type.substring(at + "boundary=".length()).replace("\"", "").trim())
                .getBytes(StandardCharsets.ISO_8859_1);
        String text = new String(call.body, StandardCharsets.ISO_8859_1);
        int start = text.indexOf("\r\n\r\n");
        int end = text.indexOf(new String(boundary, StandardCharsets.ISO_8859_1), start);
        return start < 0 || end < 0 ? call.body : Arrays.copyOfRange(call.body, start + 4, end);
    }

    // ----- form reports

    /**
     * POST previewformreport / PUT formfinalization with the form report configuration (FormId,
     * ReportTitle, MailSubject, MailBody, RecipientIds): builds an HTML report of the form's items
     * and answers and keeps it (GET reports/{id}). The preview answers {"Content": address}; the
     * finalization marks the form done, keeps the request (collection "formreports": config,
     * address) and answers {"FormId": id}.
     */
    private Reply formReport(Call call, String path) {
        JsonElement body = call.bodyJson();
        if (body.isJsonPrimitive()) {
            body = JsonParser.parseString(body.getAsString());
        }
        JsonObject config = body.getAsJsonObject();
        String formId = ServerData.string(config, "FormId");
        JsonObject form = formId == null ? null : data.find("forms", formId);
        if (form == null) {
            return Reply.error(404, "EntityNotFound", "No such form");
        }
        String title = ServerData.string(config, "ReportTitle");
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(escape(title)).append("</title></head><body><h1>").append(escape(ServerData.string(form, "Subject")))
                .append("</h1><table><tr><th>Item</th><th>Answer</th></tr>");
        if (form.has("Items") && form.get("Items").isJsonArray()) {
            for (JsonElement item : form.getAsJsonArray("Items")) {
                JsonObject answer = item.getAsJsonObject();
                html.append("<tr><td>").append(escape(ServerData.string(answer, "Title"))).append("</td><td>")
                        .append(escape(ServerData.string(answer, "Value"))).append("</td></tr>");
            }
        }
        html.append("</table></body></html>");
        String reportId = UUID.randomUUID().toString();
        data.storeFile("report-" + reportId, "text/html; charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
        String address = getBaseUrl() + "reports/" + reportId;
        JsonObject reply = new JsonObject();
        if (path.equals("previewformreport")) {
            reply.addProperty("Content", address);
            reply.addProperty("Pending", false);
            return Reply.json(200, reply);
        }
        form.addProperty("Status", 2);
        data.upsert("forms", form, call.token.userId);
        JsonObject record = new JsonObject();
        record.addProperty("Id", reportId);
        record.addProperty("FormId", formId);
        record.add("Config", config);
        record.addProperty("Address", address);
        data.upsert("formreports", record, call.token.userId);
        reply.addProperty("FormId", formId);
        return Reply.json(200, reply);
    }

    /** PUT formreopen {"FormId"}: a finalized form is in progress again; answers with the form. */
    private Reply reopenForm(Call call) {
        JsonElement body = call.bodyJson();
        if (body.isJsonPrimitive()) {
            body = JsonParser.parseString(body.getAsString());
        }
        String formId = ServerData.string(body.getAsJsonObject(), "FormId");
        JsonObject form = formId == null ? null : data.find("forms", formId);
        if (form == null) {
            return Reply.error(404, "EntityNotFound", "No such form");
        }
        form.addProperty("Status", 1);
        return Reply.json(200, data.upsert("forms", form, call.token.userId));
    }

    private static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    // ----- documents

    /**
     * POST uploaddocument?id&filetype&folderId&name&projectId with the file as the body: keeps the
     * file as the document's next version and answers with the document.
     */
    private Reply uploadDocument(Call call) {
        String documentId = call.param("id");
        if (isEmpty(documentId) || call.body.length == 0) {
            return Reply.error(400, "UnknownError", "A document upload needs an id and a file");
        }
        String contentType = call.contentType != null ? call.contentType : "application/octet-stream";
        int versionIndex = data.storeFile(documentId, contentType, call.body);

        JsonObject document = data.find("documents", documentId);
        if (document == null) {
            document = new JsonObject();
            document.addProperty("Id", documentId);
            document.addProperty("EntityVersion", 0);
            document.addProperty("Date", ServerData.formatDate(System.currentTimeMillis()));
            JsonObject author = new JsonObject();
            author.addProperty("Id", call.token.userId);
            document.add("Author", author);
            document.add("UploadedBy", author.deepCopy());
            JsonObject user = data.find("users", call.token.userId);
            document.addProperty("AuthorName", user != null ? ServerData.string(user, "DisplayName") : null);
        }
        if (!isEmpty(call.param("name"))) {
            document.addProperty("Name", call.param("name"));
        }
        if (!isEmpty(call.param("folderId"))) {
            JsonObject folder = new JsonObject();
            folder.addProperty("Id", call.param("folderId"));
            document.add("Folder", folder);
        }
        Integer fileType = FILE_TYPES.get(call.param("filetype"));
        if (fileType != null) {
            document.addProperty("FileType", fileType);
        }
        JsonArray versions = document.has("Versions") && document.get("Versions").isJsonArray()
                ? document.getAsJsonArray("Versions") : new JsonArray();
        JsonObject version = new JsonObject();
        version.addProperty("Id", documentId + "-" + versionIndex);
        version.addProperty("DocumentId", documentId);
        version.addProperty("VersionIndex", versionIndex);
        version.addProperty("EntityVersion", 1);
        version.addProperty("Deleted", false);
        versions.add(version);
        document.add("Versions", versions);
        // The file is kept as it came and processed at once: the new version, and the document,
        // get the page's size read from the file.
        int[] size = pageSize(call.body);
        ServerData.processVersion(document, version, size[0], size[1]);
        document.addProperty("PlanStatus", "Processed");
        return Reply.json(200, data.upsert("documents", document, call.token.userId));
    }

    /**
     * The page size of a file: a PDF's first MediaBox, an image's pixels; else 842 x 595 (the
     * seeded one-page PDF's).
     */
    static int[] pageSize(byte[] file) {
        Matcher box = Pattern.compile("/MediaBox\\s*\\[\\s*(-?[\\d.]+)\\s+(-?[\\d.]+)\\s+(-?[\\d.]+)\\s+(-?[\\d.]+)\\s*]")
                .matcher(new String(file, StandardCharsets.ISO_8859_1));
        try {
            if (box.find()) {
                int width = Math.round(Float.parseFloat(box.group(3)) - Float.parseFloat(box.group(1)));
                int height = Math.round(Float.parseFloat(box.group(4)) - Float.parseFloat(box.group(2)));
                if (width > 0 && height > 0) return new int[] {width, height};
            }
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(file));
            if (image != null) return new int[] {image.getWidth(), image.getHeight()};
        } catch (NumberFormatException | IOException e) {
            // Not a size: the fallback below.
        }
        return new int[] {842, 595};
    }

    /** The stored file of the document: the given version index, else the newest. */
    private Reply downloadFile(String documentId, String versionIndex) {
        Integer index = null;
        if (!isEmpty(versionIndex)) {
            try {
                index = Integer.valueOf(versionIndex.trim());
            } catch (NumberFormatException e) {
                index = null;
            }
        }
        ServerData.StoredFile file = isEmpty(documentId) ? null : data.file(documentId, index);
        if (file == null) {
            return Reply.error(404, "UnknownError", "No file for document " + documentId);
        }
        return new Reply(200, file.contentType, file.content);
    }

    // ----- helpers

    static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new LinkedHashMap<>();
        if (rawQuery == null || rawQuery.isEmpty()) {
            return query;
        }
        for (String pair : rawQuery.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int equals = pair.indexOf('=');
            String key = equals < 0 ? pair : pair.substring(0, equals);
            String value = equals < 0 ? "" : pair.substring(equals + 1);
            query.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return query;
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    private static String sha256(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
