/*
 * Persists login data as JSON inside Java KeyStore files in a "data" folder under the app's files
 * directory: one file for the current account, one for the list of accounts that have signed in.
 * Each save serializes with Gson and wraps the UTF-8 bytes in a RawSecretKey. It stores that key
 * as a secret-key entry under one alias and writes the whole store back to its file. Each read
 * opens the store, takes that entry's bytes and parses them back. Errors are logged and swallowed:
 * reads return null, and saves return without writing.
 */
package com.solrefen.solrefen.storages;

import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.utils.ApiLogger;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;
import java.util.ArrayList;

import javax.crypto.SecretKey;

public class LoginInfoStorage {
    private static final String KEY_LOGIN_INFO_KEY_ALIAS = "LoginInfo";
    /**
     * Store-level password, shared by both files; each entry is protected by the separate entry
     * password below.
     */
    private static final String KEY_LOGIN_INFO_STORE_PASSWORD = "KEYSTORE_PASSWORD_PLACEHOLDER";
    private static final String KEY_LOGIN_INFO_PASSWORD = "ENTRY_PASSWORD_PLACEHOLDER";

    /**
     * getTag falls back to the class's simple name only if this is set to null.
     */
    protected String tag = "ExampleAppLoginInfoStorage";

    private File accountInfoFile;
    private File authenticatedAccountsFile;

    public LoginInfoStorage() {
        // mkdir creates only the last level, so the files directory itself must already exist. A
        // failed mkdir is not reported here and only shows up when openKeyStore tries to write the
        // file.
        File dataDir = new File(SolreFenApplication.getAppContext().getFilesDir().getAbsolutePath() + "/data");
        if (!dataDir.exists()) {
            dataDir.mkdir();
        }

        this.accountInfoFile = new File(dataDir, "AccountInfo.ks");
        this.authenticatedAccountsFile = new File(dataDir, "AuthenticatedAccounts.ks");
    }

    /* Open or create a KeyStore. */
    private KeyStore openKeyStore(String keyStorePassword, File file) throws KeyStoreException, IOException, CertificateException, NoSuchAlgorithmException {
        KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());

        if (file.exists()) {
            // .keystore file already exists. We need to read it.
            java.io.FileInputStream fis = new java.io.FileInputStream(file);
            // A wrong password or a corrupt file throws here, and the exception reaches the
            // caller. Both save methods react by deleting and recreating the file.
            keyStore.load(fis, keyStorePassword.toCharArray());
            fis.close();
        } else {
            // .keystore file does not exist. We need to create and load it.
            java.io.FileOutputStream fos = new FileOutputStream(file);
            // Loading from a null stream gives an empty store, which is written out at once. The
            // file then exists, and a read before any save finds no entry and returns null.
            keyStore.load(null, null);
            keyStore.store(fos, keyStorePassword.toCharArray());
            fos.close();
        }

        return keyStore;
    }

    public String getTag() {
        if (tag == null) {
            tag = this.getClass().getSimpleName();
        }

        return tag;
    }

    /**
     * Returns the saved current account, or null when nothing has been saved yet or when opening,
     * reading or parsing fails.
     */
    public AuthenticationInfo readLoginInfo() {
        try {
            KeyStore keyStore = openKeyStore(KEY_LOGIN_INFO_STORE_PASSWORD, accountInfoFile);
            KeyStore.PasswordProtection keyPassword = new KeyStore.PasswordProtection(KEY_LOGIN_INFO_PASSWORD.toCharArray());
            KeyStore.Entry secretKeyEntry =
                    keyStore.getEntry(KEY_LOGIN_INFO_KEY_ALIAS,
                            keyPassword);

            if (secretKeyEntry != null) {
                SecretKey personal = ((KeyStore.SecretKeyEntry) secretKeyEntry).getSecretKey();
                // getEncoded gives back the raw bytes a save method stored, which are the UTF-8
                // text of the JSON.
                String serial = new String(personal.getEncoded(), "UTF-8");
                return new Gson().fromJson(serial, AuthenticationInfo.class);
            }
        } catch (JsonSyntaxException | IOException | CertificateException | NoSuchAlgorithmException | KeyStoreException | UnrecoverableEntryException e) {
            ApiLogger.errorThrowable(getTag(), e);
        }

        return null;
    }

    /**
     * Works like readLoginInfo but on the accounts file, whose JSON is a list. It returns null,
     * not an empty list, when nothing is stored.
     */
    public ArrayList<AuthenticationInfo> readAuthenticatedAccounts() {
        try {
            KeyStore keyStore = openKeyStore(KEY_LOGIN_INFO_STORE_PASSWORD, authenticatedAccountsFile);
            KeyStore.PasswordProtection keyPassword = new KeyStore.PasswordProtection(KEY_LOGIN_INFO_PASSWORD.toCharArray());
            KeyStore.Entry secretKeyEntry =
                    keyStore.getEntry(KEY_LOGIN_INFO_KEY_ALIAS,
                            keyPassword);

            if (secretKeyEntry != null) {
                SecretKey personal = ((KeyStore.SecretKeyEntry) secretKeyEntry).getSecretKey();
                String serial = new String(personal.getEncoded(), "UTF-8");
                // The TypeToken keeps the generic element type, so Gson builds AuthenticationInfo
                // objects rather than maps.
                Type listType = new TypeToken<ArrayList<AuthenticationInfo>>() {}.getType();
                return new Gson().fromJson(serial, listType);
            }
        } catch (JsonSyntaxException | IOException | CertificateException | NoSuchAlgorithmException | KeyStoreException | UnrecoverableEntryException e) {
            ApiLogger.errorThrowable(getTag(), e);
        }

        return null;
    }

    /**
     * Replaces the single stored current account with log. If the existing file cannot be opened,
     * it is deleted and recreated empty before writing, so unreadable old data is dropped instead
     * of stopping the save.
     */
    public void saveLoginInfo(AuthenticationInfo log) {
        KeyStore keyStore;
        try {
            keyStore = openKeyStore(KEY_LOGIN_INFO_STORE_PASSWORD, accountInfoFile);
        } catch (Exception e) {
            try {
                accountInfoFile.delete();
                // Rebuilds the same path as the constructor and recreates the data folder in case
                // it has gone.
                File dataDir = new File(SolreFenApplication.getAppContext().getFilesDir().getAbsolutePath() + "/data");
                if (!dataDir.exists()) {
                    dataDir.mkdir();
                }

                accountInfoFile = new File(dataDir, "AccountInfo.ks");
                keyStore = openKeyStore(KEY_LOGIN_INFO_STORE_PASSWORD, accountInfoFile);
            } catch (Exception e2) {
                ApiLogger.errorThrowable(getTag(), e2);
                return;
            }
        }

        try {
            // A null log serializes to the text "null", which readLoginInfo parses back to null.
            String serialLog = new Gson().toJson(log);
            RawSecretKey key = new RawSecretKey(serialLog);
            keyStore.setEntry(
                    KEY_LOGIN_INFO_KEY_ALIAS,
                    new KeyStore.SecretKeyEntry(key),
                    new KeyStore.PasswordProtection(KEY_LOGIN_INFO_PASSWORD.toCharArray()));
            // Opening the stream truncates the file, so this step comes only after the new entry
            // has been set successfully.
            try (FileOutputStream fos = new FileOutputStream(accountInfoFile)) {
                keyStore.store(fos, KEY_LOGIN_INFO_STORE_PASSWORD.toCharArray());
            }
        } catch (Exception e) {
            ApiLogger.errorThrowable(getTag(), e);
        }
    }

    /**
     * Adds log to the stored account list, or replaces the entries with the same email, then
     * writes the whole list back. Emails are compared with equals, so the match is case-sensitive.
     */
    public void saveAuthenticatedAccount(AuthenticationInfo log) {
        KeyStore keyStore;
        try {
            keyStore = openKeyStore(KEY_LOGIN_INFO_STORE_PASSWORD, authenticatedAccountsFile);
        } catch (Exception e) {
            try {
                ApiLogger.errorThrowable(getTag(), e);
                authenticatedAccountsFile.delete();
                File dataDir = new File(SolreFenApplication.getAppContext().getFilesDir().getAbsolutePath() + "/data");
                if (!dataDir.exists()) {
                    dataDir.mkdir();
                }

                authenticatedAccountsFile = new File(dataDir, "AuthenticatedAccounts.ks");
                keyStore = openKeyStore(KEY_LOGIN_INFO_STORE_PASSWORD, authenticatedAccountsFile);
            } catch (Exception e2) {
                ApiLogger.errorThrowable(getTag(), e2);
                return;
            }
        }

        try {
            // The list is read by opening the same file a second time; the keyStore above is used
            // only for writing. If that read fails, the list starts over with just log, and
            // earlier accounts are dropped.
            ArrayList<AuthenticationInfo> authenticatedAccounts = readAuthenticatedAccounts();
            // Example: a null list becomes [log]. The loop below then matches log by its own email
            // and sets it again, found becomes true, and log is not added a second time.
            if (authenticatedAccounts == null) {
                authenticatedAccounts = new ArrayList<>();
                authenticatedAccounts.add(log);
            }

            boolean found = false;
            // The loop does not stop at the first match, so every entry with that email is
            // replaced. Example: saving b@x over [a@x, b@x] gives [a@x, new b@x], while saving c@x
            // appends it.
            for (int i = 0; i < authenticatedAccounts.size(); i++) {
                if (authenticatedAccounts.get(i).getEmail().equals(log.getEmail())) {
                    authenticatedAccounts.set(i, log);
                    found = true;
                }
            }

            if (!found) {
                authenticatedAccounts.add(log);
            }

            String serialLog = new Gson().toJson(authenticatedAccounts);
            RawSecretKey key = new RawSecretKey(serialLog);
            keyStore.setEntry(
                    KEY_LOGIN_INFO_KEY_ALIAS,
                    new KeyStore.SecretKeyEntry(key),
                    new KeyStore.PasswordProtection(KEY_LOGIN_INFO_PASSWORD.toCharArray()));
            try (FileOutputStream fos = new FileOutputStream(authenticatedAccountsFile)) {
                keyStore.store(fos, KEY_LOGIN_INFO_STORE_PASSWORD.toCharArray());
            }
        } catch (Exception e) {
            ApiLogger.errorThrowable(getTag(), e);
        }
    }

    /**
     * A minimal SecretKey that only carries bytes, so any text can be put into a KeyStore
     * secret-key entry. It reports "RAW" for both its algorithm and its format.
     */
    class RawSecretKey implements SecretKey {
        byte[] encoded;

        public RawSecretKey(String password) {
            encoded = password.getBytes(StandardCharsets.UTF_8);
        }

        @Override
        public String getAlgorithm() {
            return "RAW";
        }

        @Override
        public String getFormat() {
            return "RAW";
        }

        @Override
        public byte[] getEncoded() {
            // Returns the internal array itself, not a copy.
            return encoded;
        }
    }
}
