/*
 * Static string helpers: rule-driven title casing, null and empty checks and normalizers, a SHA-1
 * hex digest of a stream, regex tests for email addresses and numbers, a JSON array probe, and a
 * preference key built from the session's user id. toTitleCaseWithRules lowercases the line,
 * uppercases its first letter, then for each non-letter character applies the first
 * CapitalizationRule whose marker equals it. CapitalizationRule and CapitalizationMode only
 * describe those rules. Most checks treat null as empty, but a null line in title casing, bad
 * substring indices and a missing user id all throw.
 */
package com.solrefen.solrefen.utils;

import android.net.Uri;

import com.solrefen.solrefen.SolreFenApplication;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import org.apache.commons.codec.binary.Hex;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONTokener;

public class StringUtils
{

    /**
     * The default rules hold one space marker that capitalizes after it, so "the QUICK fox"
     * becomes "The Quick Fox".
     */
    public static String toTitleCase(String line)
    {
        return toTitleCaseWithRules(line, null, null);
    }

    /**
     * A null or empty rules list falls back to capitalizing after spaces. A null line throws.
     * Everything is lowercased first, so "hELLO wORLD" becomes "Hello World".
     */
    public static String toTitleCaseWithRules(String line, List<CapitalizationRule> rules, Locale locale)
    {

        if (rules == null || rules.size() == 0)
        {
            rules = createTitleCaseRules();
        }

        final char[] chars;

        // Without a locale the default locale's lowercasing is used, which can differ by locale;
        // Turkish, for instance, lowercases 'I' to a dotless i.
        if (locale != null)
        {
            chars = line.toLowerCase(locale).toCharArray();
        }
        else
        {
            chars = line.toLowerCase().toCharArray();
        }

        // Surrogate halves are skipped so that characters outside the basic plane are never
        // case-changed as single chars.
        if (chars.length > 0 && Character.isLetter(chars[0]) && !isSurrogate(chars[0]))
        {
            chars[0] = Character.toUpperCase(chars[0]);
        }

        for (int i = 0; i < chars.length; i++)
        {
            // Letters are never checked against markers, so a rule whose marker is a letter has no
            // effect.
            if (!isSurrogate(chars[i]) && !Character.isLetter(chars[i]))
            {
                for (CapitalizationRule rule : rules)
                {
                    if (rule.getMarker() == chars[i])
                    {
                        // At i == 0 there is no character before the marker; the first letter was
                        // already handled above.
                        if (rule.isCapitalizeBefore() && i > 0)
                        {
                            if (Character.isLetter(chars[i - 1]) && !isSurrogate(chars[i - 1]))
                            {
                                chars[i - 1] = Character.toUpperCase(chars[i - 1]);
                            }
                        }
                        // Example: marker '-' with CAPITALIZE_BEFORE_AND_AFTER_MARKER on "ab-cd"
                        // makes 'b' and 'c' upper case, and with the first letter this gives
                        // "AB-Cd".
                        if (rule.isCapitalizeAfter() && i < chars.length - 1)
                        {
                            if (Character.isLetter(chars[i + 1]) && !isSurrogate(chars[i + 1]))
                            {
                                chars[i + 1] = Character.toUpperCase(chars[i + 1]);
                            }
                        }
                        // Only the first rule whose marker matches a character is applied.
                        break;
                    }

                }
            }
        }

        return String.valueOf(chars);
    }

    public static String nullToEmpty(String input)
    {
        return input == null ? "" : input;
    }

    /**
     * Null and "" count as equal, so equalsNullSafe(null, "") is true.
     */
    public static boolean equalsNullSafe(String s1, String s2)
    {
        return nullToEmpty(s1).equals(nullToEmpty(s2));
    }

    public static String normalizeLineEndings(String input)
    {
        if (isNullOrEmpty(input))
            return "";
        // "\r\n" must be replaced before a lone "\r", otherwise each Windows line ending would
        // become two "\n". "a\r\nb\rc" gives "a\nb\nc".
        return input.replace("\r\n", "\n").replace("\r", "\n");
    }

    /**
     * Throws when there is no logged-in user id. Example result: "u1-prefix-key".
     */
    public static String buildCollapsedPreferenceKey(String collapsedPrefKeyPrefix, String key) throws NullPointerException
    {
        String userId = SolreFenApplication.getInstance().getSessionInfo().getUserId();

        // An empty user id is rejected the same way as a null one.
        if (isNullOrEmpty(userId))
        {
            throw new NullPointerException("Can not get CollapsedPreferenceKey for this user (UserId is null or empty)");
        }

        return userId + "-" + collapsedPrefKeyPrefix + "-" + key;
    }

    private static List<CapitalizationRule> createTitleCaseRules()
    {
        List<CapitalizationRule> rules = new ArrayList<>();
        rules.add(new CapitalizationRule(CapitalizationMode.CAPITALIZE_AFTER_MARKER, ' '));

        return rules;
    }

    public static String sha1Hex(InputStream in) throws NoSuchAlgorithmException, IOException
    {
        MessageDigest digest = MessageDigest.getInstance("SHA1");
        // read returns -1 at end of stream, which ends the loop. A read of 0 bytes is skipped, and
        // the stream is not closed here.
        byte[] buffer = new byte[8192];
        int length = 0;
        // length starts at 0, so the loop always reads at least once.
        while (length != -1)
        {
            length = in.read(buffer);
            if (length > 0)
                digest.update(buffer, 0, length);
        }
        // Lowercase hex, 40 characters for SHA-1.
        return new String(Hex.encodeHex(digest.digest()));
    }

    public static String emptyIfNullOrEmpty(String s)
    {
        return isNullOrEmpty(s) ? "" : s;
    }

    public static boolean isValidEmail(CharSequence target)
    {
        if (target == null)
            return false;
        // Matched case-sensitively, so uppercase letters in an address make it invalid.
        Pattern regex = Pattern.compile("^((\"\")(\"\".+(?<!\\\\)\"\"@)|(([0-9a-z]((\\.(?!\\.))|[-!#\\$%&'\\*\\+/=\\?\\^`\\{\\}\\|~]|[_0-9a-z-])*)(?<=[_0-9a-z-])@))" +
                "((\\[(\\d{1,3}\\.){3}\\d{1,3}\\])|(([0-9a-z][_0-9a-z-]*[0-9a-z]*\\.)+[a-z0-9][\\-a-z0-9]{0,22}[a-z0-9]))$");
        // matches() needs the whole input to fit the pattern, so a leading or trailing space makes
        // an address invalid.
        return regex.matcher(target).matches();
    }

    public static boolean isUriEmpty(Uri uri)
    {
        return uri == null || uri.toString().length() == 0;
    }

    public static boolean isCharSequenceEmpty(CharSequence text)
    {
        return text == null || text.length() == 0;
    }

    public static boolean isNullOrEmpty(String str)
    {
        return str == null || str.isEmpty();
    }

    public static boolean isNullOrBlank(String str)
    {
        // trim removes characters up to U+0020, so spaces, tabs and newlines count as blank, but a
        // non-breaking space does not.
        return str == null || str.trim().isEmpty();
    }

    public static boolean isJsonArray(String str)
    {
        if (isNullOrEmpty(str))
            return false;
        try
        {
            // nextValue reads only the first JSON value, so text after a complete array, as in
            // "[1] x", does not stop it counting as an array.
            Object json = new JSONTokener(str).nextValue();
            return (json instanceof JSONArray);
        }
        catch (JSONException ex)
        {
            return false;
        }
    }

    public static boolean isNumeric(String str)
    {
        if (str == null)
            return false;
        // Accepts an optional minus and an optional fractional part, but not "+1", ".5" or
        // exponents. "-3.14" matches.
        Pattern numericPattern = Pattern.compile("-?\\d+(\\.\\d+)?");
        return numericPattern.matcher(str).matches();
    }

    public static boolean containsString(String str, String[] options)
    {
        if (str == null || options == null)
            return false;
        for (String o : options)
        {
            // The comparison is exact and case-sensitive; null entries never match because str is
            // not null here.
            if (str.equals(o))
                return true;
        }
        return false;
    }

    private static boolean isSurrogate(char c)
    {
        return Character.isHighSurrogate(c)
                || Character.isLowSurrogate(c);
    }

    public static String normalizeBlankLines(String temp)
    {
        temp = StringUtils.emptyIfNullOrEmpty(temp);
        String splitter = System.getProperty("line.separator");
        // Three or more consecutive "\n" collapse to two platform line separators. Runs of "\r\n"
        // are not matched.
        temp = temp.replaceAll("\\n\\n\\n+", splitter + splitter);
        // trim also strips leading and trailing line breaks, so the result never starts or ends
        // with a separator.
        return temp.trim();
    }

    public static String safeSubstring(String str, int start, int end)
    {
        // Null or empty input gives "". Otherwise bad indices throw as String.substring does.
        if (!isNullOrEmpty(str))
            return str.substring(start, end);

        return "";
    }

    /**
     * A marker character paired with a mode; the mode must not be null, or isCapitalizeAfter and
     * isCapitalizeBefore throw.
     */
    public static class CapitalizationRule
    {
        private CapitalizationMode mode;
        private char marker;

        public CapitalizationRule(CapitalizationMode mode, char marker)
        {
            this.mode = mode;
            this.marker = marker;
        }

        public boolean isCapitalizeAfter()
        {
            return mode.equals(CapitalizationMode.CAPITALIZE_AFTER_MARKER) || mode.equals(CapitalizationMode.CAPITALIZE_BEFORE_AND_AFTER_MARKER);
        }

        public boolean isCapitalizeBefore()
        {
            return mode.equals(CapitalizationMode.CAPITALIZE_BEFORE_MARKER) || mode.equals(CapitalizationMode.CAPITALIZE_BEFORE_AND_AFTER_MARKER);
        }

        public char getMarker()
        {
            return marker;
        }
    }

    public enum CapitalizationMode
    {
        CAPITALIZE_AFTER_MARKER(0),
        CAPITALIZE_BEFORE_MARKER(1),
        CAPITALIZE_BEFORE_AND_AFTER_MARKER(2);

        private int position;

        private CapitalizationMode(int start)
        {
            position = start;
        }
    }
}
