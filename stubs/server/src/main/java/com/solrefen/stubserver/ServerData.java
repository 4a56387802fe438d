package com.solrefen.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

/**
 * What the server keeps, in memory: the accounts with their passwords, the session tokens, the
 * entities by collection (the upload path names: projects, folders, documents, notes, users ...),
 * the document files, avatars and registered devices. It starts from a JSON data file.
 *
 * Every change takes the next number of one server-wide sequence; an entity remembers the number
 * of its last change. The sync downloads hand out entities changed after the client's timestamp,
 * which is such a number.
 */
public final class ServerData {

    /** The resource the server seeds itself from. */
    public static final String DEFAULT_DATA_RESOURCE = "stubserver-data.json";

    private static final String DATE_PATTERN = "yyyy-MM-dd'T'HH:mm:ss";

    /** An account: the password and the flags the login answer carries, by user id. */
    static final class Account {
        final String userId;
        String password;
        boolean disabled;
        final JsonObject loginInfo;

        Account(String userId, String password, JsonObject loginInfo) {
            this.userId = userId;
            this.password = password;
            this.loginInfo = loginInfo;
        }
    }

    /** A session token and the window in which it is accepted. */
    static final class Token {
        final String value;
        final String userId;
        final long start;
        final long limit;

        Token(String value, String userId, long start, long limit) {
            this.value = value;
            this.userId = userId;
            this.start = start;
            this.limit = limit;
        }
    }

    /** A stored entity and the sequence number of its last change. */
    static final class Stored {
        JsonObject entity;
        long stamp;

        Stored(JsonObject entity, long stamp) {
            this.entity = entity;
            this.stamp = stamp;
        }
    }

    /** One stored version of a document's file. */
    static final class StoredFile {
        final String contentType;
        final byte[] content;

        StoredFile(String contentType, byte[] content) {
            this.contentType = contentType;
            this.content = content;
        }
    }

    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Token> tokens = new HashMap<>();
    private final Map<String, LinkedHashMap<String, Stored>> collections = new HashMap<>();
    private final Map<String, List<StoredFile>> files = new HashMap<>();
    private final Map<String, Map<String, byte[]>> avatars = new HashMap<>();
    private final Map<String, Map<String, String>> devices = new HashMap<>();
    private final List<String> passwordResetRequests = new ArrayList<>();

    private long sequence = 0;
    private long tokenValiditySeconds;
    private final int synchroFrequencyMinutes;
    private final int minPasswordLength;

    public ServerData(Reader data) {
        JsonObject root = JsonParser.parseReader(data).getAsJsonObject();
        tokenValiditySeconds = root.has("TokenValiditySeconds") ? root.get("TokenValiditySeconds").getAsLong() : 24 * 3600;
        synchroFrequencyMinutes = root.has("SynchroFrequencyMinutes") ? root.get("SynchroFrequencyMinutes").getAsInt() : 2;
        minPasswordLength = root.has("MinPasswordLength") ? root.get("MinPasswordLength").getAsInt() : 6;

        if (root.has("Collections")) {
            for (Map.Entry<String, JsonElement> collection : root.getAsJsonObject("Collections").entrySet()) {
                for (JsonElement item : collection.getValue().getAsJsonArray()) {
                    JsonObject entity = item.getAsJsonObject();
                    collection(collection.getKey()).put(entity.get("Id").getAsString(), new Stored(entity, ++sequence));
                }
            }
        }
        if (root.has("Accounts")) {
            for (JsonElement item : root.getAsJsonArray("Accounts")) {
                JsonObject account = item.getAsJsonObject().deepCopy();
                String userId = account.remove("UserId").getAsString();
                String password = account.remove("Password").getAsString();
                accounts.put(userId, new Account(userId, password, account));
            }
        }
        if (root.has("Files")) {
            for (JsonElement item : root.getAsJsonArray("Files")) {
                JsonObject file = item.getAsJsonObject();
                byte[] content = file.has("Base64")
                        ? Base64.getDecoder().decode(file.get("Base64").getAsString())
                        : file.get("Text").getAsString().getBytes(StandardCharsets.UTF_8);
                files.computeIfAbsent(file.get("DocumentId").getAsString(), id -> new ArrayList<>())
                        .add(new StoredFile(file.get("ContentType").getAsString(), content));
            }
        }
        // A seeded document without a file gets a one-page PDF naming it, one for each of its versions.
        for (Stored stored : collection("documents").values()) {
            JsonArray versions = stored.entity.has("Versions") && stored.entity.get("Versions").isJsonArray() ? stored.entity.getAsJsonArray("Versions") : new JsonArray();
            List<StoredFile> kept = files.computeIfAbsent(string(stored.entity, "Id"), id -> new ArrayList<>());
            while (kept.size() < Math.max(1, versions.size())) {
                kept.add(new StoredFile("application/pdf", onePagePdf(string(stored.entity, "Name"), 842, 595)));
            }
            // A processed document without tiles: each version gets its page's size (842 x 595, the
            // one-page PDF's) and a tiles path of its own, the document its newest version's.
            if ("Processed".equals(string(stored.entity, "PlanStatus")) && versions.size() > 0 && !stored.entity.has("TilesPath")) {
                for (JsonElement item : versions) {
                    processVersion(stored.entity, item.getAsJsonObject(), 842, 595);
                }
            }
        }
    }

    /**
     * Processes a version of the document as a plan of the given page size: the version gets that
     * size, its zoom levels, tile size and a tiles path of its own, and the document, whose newest
     * version it is, the same values.
     */
    static void processVersion(JsonObject document, JsonObject version, int width, int height) {
        version.addProperty("Width", width);
        version.addProperty("Height", height);
        version.addProperty("ZoomLevelNumber", 2);
        version.addProperty("TileSize", PlanImages.TILE);
        version.addProperty("TilesPath", "plans/" + string(document, "Id") + "/v" + version.get("VersionIndex").getAsInt());
        for (String key : new String[] {"Width", "Height", "ZoomLevelNumber", "TileSize", "TilesPath"}) {
            document.add(key, version.get(key));
        }
    }

    /** A one-page PDF of the given page size that shows the title. */
    public static byte[] onePagePdf(String title, int width, int height) {
        String content = "BT /F1 24 Tf 72 " + (height - 95) + " Td (" + String.valueOf(title).replaceAll("([()\\\\])", "\\\\$1") + ") Tj ET";
        String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 " + width + " " + height + "] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream", "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format(Locale.US, "%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    /** The server's own data file, from the class path. */
    public static ServerData fromDefaultResource() {
        InputStream in = ServerData.class.getClassLoader().getResourceAsStream(DEFAULT_DATA_RESOURCE);
        if (in == null) {
            throw new IllegalStateException("Missing resource " + DEFAULT_DATA_RESOURCE);
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new ServerData(reader);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + DEFAULT_DATA_RESOURCE, e);
        }
    }

    // ----- dates

    static String formatDate(long millis) {
        SimpleDateFormat format = new SimpleDateFormat(DATE_PATTERN, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }

    // ----- accounts and tokens

    /** The account whose user has this alias or default email (case ignored), or null. */
    synchronized Account findAccountByEmail(String email) {
        if (email == null) {
            return null;
        }
        for (Account account : accounts.values()) {
            JsonObject user = find("users", account.userId);
            if (user == null) {
                continue;
            }
            if (email.equalsIgnoreCase(string(user, "Alias")) || email.equalsIgnoreCase(string(user, "DefaultEmail"))) {
                return account;
            }
        }
        return null;
    }

    synchronized Account account(String userId) {
        return accounts.get(userId);
    }

    /** A new token for the user, valid from now for the configured number of seconds. */
    synchronized Token issueToken(String userId) {
        long now = System.currentTimeMillis();
        // The window opens a minute early, so a client clock a little behind still accepts it.
        Token token = new Token(UUID.randomUUID().toString(), userId, now - 60_000L, now + tokenValiditySeconds * 1000L);
        tokens.put(token.value, token);
        return token;
    }

    /** The token if it exists, belongs to an enabled account and is inside its window; else null. */
    synchronized Token validToken(String value) {
        if (value == null) {
            return null;
        }
        Token token = tokens.get(value);
        if (token == null) {
            return null;
        }
        long now = System.currentTimeMillis();
        Account account = accounts.get(token.userId);
        if (account == null || account.disabled || now < token.start || now > token.limit) {
            return null;
        }
        return token;
    }

    /**
     * Image URLs (thumbnails, compare images) carry what the app keeps as its session's
     * access token, which is the password it logged in with; a session token is taken too.
     */
    synchronized boolean isImageKeyValid(String value) {
        if (value == null || value.isEmpty()) {
            return false;
        }
        if (validToken(value) != null) {
            return true;
        }
        for (Account account : accounts.values()) {
            if (!account.disabled && value.equals(account.password)) {
                return true;
            }
        }
        return false;
    }

    public synchronized boolean isTokenValid(String value) {
        return validToken(value) != null;
    }

    /** Forgets the tokens given out to the user, as a server restart or a revocation does. */
    public synchronized void revokeTokens(String userId) {
        tokens.values().removeIf(token -> token.userId.equals(userId));
    }

    public synchronized void setTokenValiditySeconds(long seconds) {
        this.tokenValiditySeconds = seconds;
    }

    int synchroFrequencyMinutes() {
        return synchroFrequencyMinutes;
    }

    /** The reply of a login or a token renewal: the token, its window and the user's info. */
    synchronized JsonObject authenticationFullInfo(Account account, Token token) {
        JsonObject userInfo = new JsonObject();
        userInfo.add("User", find("users", account.userId));
        for (Map.Entry<String, JsonElement> entry : account.loginInfo.entrySet()) {
            userInfo.add(entry.getKey(), entry.getValue().deepCopy());
        }
        JsonObject info = new JsonObject();
        info.addProperty("Token", token.value);
        info.addProperty("ValidityStart", formatDate(token.start));
        info.addProperty("ValidityLimit", formatDate(token.limit));
        info.add("UserInfo", userInfo);
        return info;
    }

    /** After the first login the account is no longer at its first connection. */
    synchronized void markConnected(Account account) {
        account.loginInfo.addProperty("IsFirstConnection", false);
    }

    /** "0" when changed, "1" when the old password is wrong, "2" when the new one is too short. */
    synchronized String changePassword(Account account, String oldPassword, String newPassword) {
        if (!account.password.equals(oldPassword)) {
            return "1";
        }
        if (newPassword == null || newPassword.length() < minPasswordLength) {
            return "2";
        }
        account.password = newPassword;
        account.loginInfo.addProperty("MustChangePassword", false);
        return "0";
    }

    /** A new user and its account, at its first connection. */
    synchronized void createAccount(String displayName, String email, String password) {
        JsonObject user = new JsonObject();
        user.addProperty("Id", UUID.randomUUID().toString());
        user.addProperty("Alias", email);
        user.addProperty("DefaultEmail", email);
        user.addProperty("DisplayName", displayName);
        // The fields a seeded user has, which the app reads at login; the form gives no company.
        user.addProperty("LanguageCode", "en");
        user.addProperty("CompanyName", "");
        user.addProperty("Role", "");
        user.addProperty("IsDemo", false);
        user.addProperty("NbReportGenerated", 0);
        user.addProperty("ShowPSPDFKit", true);
        String now = formatDate(System.currentTimeMillis());
        user.addProperty("FirstConnectionDate", now);
        user.addProperty("EntityCreationDate", now);
        JsonObject person = new JsonObject();
        person.addProperty("Id", UUID.randomUUID().toString());
        person.addProperty("Code", string(user, "Id"));
        person.addProperty("Name", displayName);
        person.addProperty("LanguageCode", "en");
        person.addProperty("Email", email);
        person.add("Phones", new JsonArray());
        user.add("Person", person);
        String userId = string(upsert("users", user, null), "Id");
        JsonObject loginInfo = new JsonObject();
        loginInfo.addProperty("ShowTutorials", false);
        loginInfo.addProperty("IsFirstConnection", true);
        loginInfo.add("TutorialCodes", new JsonArray());
        loginInfo.addProperty("MustChangePassword", false);
        loginInfo.addProperty("IsInvited", false);
        loginInfo.add("WebParameters", new JsonObject());
        accounts.put(userId, new Account(userId, password, loginInfo));
    }

    synchronized void disable(Account account) {
        account.disabled = true;
        tokens.values().removeIf(token -> token.userId.equals(account.userId));
        JsonObject user = find("users", account.userId);
        if (user != null) {
            user.addProperty("Deleted", true);
            upsert("users", user, null);
        }
    }

    synchronized void recordPasswordResetRequest(String email) {
        passwordResetRequests.add(email);
    }

    public synchronized List<String> passwordResetRequests() {
        return new ArrayList<>(passwordResetRequests);
    }

    public synchronized String password(String email) {
        Account account = findAccountByEmail(email);
        return account == null ? null : account.password;
    }

    public synchronized boolean isDisabled(String email) {
        Account account = findAccountByEmail(email);
        return account != null && account.disabled;
    }

    // ----- devices and avatars

    synchronized void registerDevice(String userId, String deviceId, String pushToken) {
        devices.computeIfAbsent(userId, id -> new LinkedHashMap<>()).put(deviceId, pushToken);
    }

    /** The push tokens registered by the user, by device id. */
    public synchronized Map<String, String> devices(String userId) {
        return new LinkedHashMap<>(devices.getOrDefault(userId, Collections.emptyMap()));
    }

    synchronized void storeAvatar(String userId, String fileName, byte[] content) {
        avatars.computeIfAbsent(userId, id -> new HashMap<>()).put(fileName, content);
        JsonObject user = find("users", userId);
        if (user != null) {
            user.addProperty("AvatarFileName", fileName);
            upsert("users", user, null);
        }
    }

    public synchronized byte[] avatar(String userId, String fileName) {
        Map<String, byte[]> userAvatars = avatars.get(userId);
        return userAvatars == null ? null : userAvatars.get(fileName);
    }

    // ----- entities

    private LinkedHashMap<String, Stored> collection(String name) {
        return collections.computeIfAbsent(name, key -> new LinkedHashMap<>());
    }

    /** A copy of the entity as stored, or null. */
    public synchronized JsonObject find(String collection, String id) {
        LinkedHashMap<String, Stored> items = collections.get(collection);
        if (items == null || id == null) {
            return null;
        }
        Stored stored = items.get(id);
        return stored == null ? null : stored.entity.deepCopy();
    }

    /** Copies of all entities of a collection, in the order of their last change. */
    public synchronized List<JsonObject> all(String collection) {
        List<JsonObject> result = new ArrayList<>();
        for (Stored stored : sortedByStamp(collection)) {
            result.add(stored.entity.deepCopy());
        }
        return result;
    }

    private List<Stored> sortedByStamp(String collection) {
        List<Stored> items = new ArrayList<>(collection(collection).values());
        items.sort(Comparator.comparingLong(stored -> stored.stamp));
        return items;
    }

    /**
     * Stores the entity as sent (an entity without an id gets one), one EntityVersion above both
     * the sent and the stored version, and returns a copy of what is kept. A new project gets the
     * sending user's visibility as its creator when it has none for that user.
     */
    synchronized JsonObject upsert(String collection, JsonObject sent, String userId) {
        JsonObject entity = sent.deepCopy();
        if (!entity.has("Id") || entity.get("Id").isJsonNull() || entity.get("Id").getAsString().isEmpty()) {
            entity.addProperty("Id", UUID.randomUUID().toString());
        }
        String id = entity.get("Id").getAsString();
        Stored stored = collection(collection).get(id);
        int version = intValue(entity, "EntityVersion");
        if (stored != null) {
            version = Math.max(version, intValue(stored.entity, "EntityVersion"));
        }
        entity.addProperty("EntityVersion", version + 1);
        if (!entity.has("Deleted") || entity.get("Deleted").isJsonNull()) {
            entity.addProperty("Deleted", false);
        }
        if ("projects".equals(collection) && userId != null) {
            addCreatorVisibility(entity, userId);
        }
        if (stored == null) {
            collection(collection).put(id, new Stored(entity, ++sequence));
            if ("projects".equals(collection) && userId != null) {
                addCreatorContact(entity, userId);
            }
        } else {
            stored.entity = entity;
            stored.stamp = ++sequence;
        }
        return entity.deepCopy();
    }

    /** The creator of a new project is its member at the admin level (4), as the seed's owners are of theirs. */
    private void addCreatorContact(JsonObject project, String userId) {
        JsonObject user = find("users", userId);
        JsonObject contact = new JsonObject();
        contact.add("User", reference(user));
        contact.add("Project", reference(project));
        contact.addProperty("DisplayName", string(user, "DisplayName"));
        contact.addProperty("Company", string(user, "CompanyName"));
        contact.addProperty("Role", string(user, "Role"));
        contact.addProperty("IsDisabled", false);
        contact.addProperty("AccessRightLevel", 4);
        upsert("contactdetails", contact, null);
    }

    private static void addCreatorVisibility(JsonObject project, String userId) {
        JsonArray visibilities = project.has("Visibilities") && project.get("Visibilities").isJsonArray()
                ? project.getAsJsonArray("Visibilities") : new JsonArray();
        for (JsonElement visibility : visibilities) {
            if (userId.equals(string(visibility.getAsJsonObject(), "InvitedUserId"))) {
                return;
            }
        }
        JsonObject visibility = new JsonObject();
        visibility.addProperty("InvitedUserId", userId);
        visibility.addProperty("InviterUserId", userId);
        visibility.addProperty("IsCreator", true);
        visibility.addProperty("ProjectId", project.get("Id").getAsString());
        visibilities.add(visibility);
        project.add("Visibilities", visibilities);
    }

    /**
     * Adds the modules with these codes to every package, as a purchase would. The seeded packages
     * hold none, so the app's module checks refuse until a test's own call grants one.
     */
    public synchronized void grantModules(String... codes) {
        for (Stored pack : collection("packages").values()) {
            JsonArray links = pack.entity.has("Modules") ? pack.entity.getAsJsonArray("Modules") : new JsonArray();
            for (String code : codes) {
                for (Stored module : collection("modules").values()) {
                    if (code.equals(string(module.entity, "Code"))) {
                        JsonObject link = new JsonObject();
                        link.addProperty("Id", UUID.randomUUID().toString());
                        link.addProperty("EntityVersion", 1);
                        link.addProperty("Deleted", false);
                        link.add("Package", reference(pack.entity));
                        link.add("Module", reference(module.entity));
                        link.addProperty("CanShare", true);
                        links.add(link);
                    }
                }
            }
            pack.entity.add("Modules", links);
            pack.entity.addProperty("EntityVersion", intValue(pack.entity, "EntityVersion") + 1);
            pack.stamp = ++sequence;
        }
    }

    private static JsonObject reference(JsonObject entity) {
        JsonObject reference = new JsonObject();
        reference.addProperty("Id", entity.get("Id").getAsString());
        return reference;
    }

    /** Marks the entity deleted (so the next downloads carry the deletion); false if unknown. */
    synchronized boolean delete(String collection, String id) {
        Stored stored = collection(collection).get(id);
        if (stored == null) {
            return false;
        }
        stored.entity.addProperty("Deleted", true);
        stored.entity.addProperty("EntityVersion", intValue(stored.entity, "EntityVersion") + 1);
        stored.stamp = ++sequence;
        return true;
    }

    /** Marks the entity changed now (a child of it changed), without a new version. */
    synchronized void touch(String collection, String id) {
        Stored stored = collection(collection).get(id);
        if (stored != null) {
            stored.stamp = ++sequence;
        }
    }

    /** One page of a sync download: the entities and the timestamp to send back. */
    static final class Page {
        final JsonArray entities;
        final String syncTimestamp;

        Page(JsonArray entities, String syncTimestamp) {
            this.entities = entities;
            this.syncTimestamp = syncTimestamp;
        }
    }

    /**
     * The entities of the collection that the filter lets through and that changed after the
     * timestamp, oldest change first, at most pageSize. The timestamp sent back is the stamp of the
     * last one, or the current sequence when none is left, so a client that is current gets an
     * empty page. A first download (no timestamp) leaves out deleted entities.
     */
    synchronized Page changesSince(String collection, long since, int pageSize, java.util.function.Predicate<JsonObject> filter) {
        JsonArray page = new JsonArray();
        long last = -1;
        for (Stored stored : sortedByStamp(collection)) {
            if (stored.stamp <= since || !filter.test(stored.entity)) {
                continue;
            }
            if (since == 0 && stored.entity.has("Deleted") && stored.entity.get("Deleted").getAsBoolean()) {
                continue;
            }
            page.add(stored.entity.deepCopy());
            last = stored.stamp;
            if (page.size() >= pageSize) {
                break;
            }
        }
        return new Page(page, String.valueOf(last >= 0 ? last : sequence));
    }

    /** The project an entity belongs to: ProjectId, Project, or the project of its folder or note. */
    synchronized String projectOf(JsonObject entity) {
        String projectId = string(entity, "ProjectId");
        if (projectId != null) {
            return projectId;
        }
        String project = reference(entity, "Project");
        if (project != null) {
            return project;
        }
        JsonObject folder = find("folders", reference(entity, "Folder"));
        if (folder != null) {
            return projectOf(folder);
        }
        JsonObject note = find("notes", reference(entity, "Note"));
        if (note != null) {
            return projectOf(note);
        }
        return null;
    }

    /** Whether the project lists the user in its visibilities (a project without any is open). */
    static boolean isVisibleTo(JsonObject project, String userId) {
        if (!project.has("Visibilities") || !project.get("Visibilities").isJsonArray()
                || project.getAsJsonArray("Visibilities").size() == 0) {
            return true;
        }
        for (JsonElement visibility : project.getAsJsonArray("Visibilities")) {
            if (userId.equals(string(visibility.getAsJsonObject(), "InvitedUserId"))) {
                return true;
            }
        }
        return false;
    }

    // ----- files

    /** Keeps a new version of the document's file and returns its index (0 for the first). */
    public synchronized int storeFile(String documentId, String contentType, byte[] content) {
        List<StoredFile> versions = files.computeIfAbsent(documentId, id -> new ArrayList<>());
        versions.add(new StoredFile(contentType, content));
        return versions.size() - 1;
    }

    /** The given version of the document's file (the newest when the index is null or negative: the app asks -1), or null. */
    synchronized StoredFile file(String documentId, Integer versionIndex) {
        List<StoredFile> versions = files.get(documentId);
        if (versions == null || versions.isEmpty()) {
            return null;
        }
        if (versionIndex == null || versionIndex < 0) {
            return versions.get(versions.size() - 1);
        }
        return versionIndex >= 0 && versionIndex < versions.size() ? versions.get(versionIndex) : null;
    }

    public synchronized byte[] fileContent(String documentId, Integer versionIndex) {
        StoredFile file = file(documentId, versionIndex);
        return file == null ? null : file.content;
    }

    // ----- JSON helpers

    static String string(JsonObject object, String key) {
        if (object == null || !object.has(key) || object.get(key).isJsonNull() || !object.get(key).isJsonPrimitive()) {
            return null;
        }
        return object.get(key).getAsString();
    }

    /** The id an entity refers to under the key: an {"Id": ...} object or a plain id. */
    static String reference(JsonObject object, String key) {
        if (object == null || !object.has(key) || object.get(key).isJsonNull()) {
            return null;
        }
        JsonElement value = object.get(key);
        if (value.isJsonObject()) {
            return string(value.getAsJsonObject(), "Id");
        }
        return value.isJsonPrimitive() ? value.getAsString() : null;
    }

    static int intValue(JsonObject object, String key) {
        if (object == null || !object.has(key) || object.get(key).isJsonNull()) {
            return 0;
        }
        try {
            return object.get(key).getAsInt();
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
