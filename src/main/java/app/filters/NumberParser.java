/*
 * Parses two-field range filter terms such as "[1.5,10]" or "[null,5]" and tests numbers or dates
 * against them; it also splits a list term into its items. The number readers keep only digits,
 * dots and minus signs, and the field readers drop brackets, braces, quotes and commas. When a
 * term contains null, endsWithNull decides which side is open, and inRange then checks a one-sided
 * bound.
 */
package app.filters;

import com.solrefen.solrefen.utils.ApiLogger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class NumberParser {
    private static Double parseSignedDouble(StringBuilder builder, boolean isNegative) {
        // An empty builder, as for a field with no digits, makes parseDouble throw
        // NumberFormatException, so inRange reads only the side that is not null.
        Double result = Double.parseDouble(builder.toString());
        if (isNegative)
            result = -result;
        return result;
    }

    /**
     * Returns true only when term contains every item of values; an empty list gives true.
     */
    public static boolean containsAll(ArrayList<String> values, String term) {
        for (String value:values) {
            if (!term.contains(value))
                return false;
        }
        return true;
    }

    public static boolean containsBrace(String term) {
        return term.contains("{");
    }


    /**
     * Reads up to the first comma, so term must contain one; without a comma, charAt runs past the
     * end and throws StringIndexOutOfBoundsException.
     */
    private static String readFirstField(String term) {
        StringBuilder builder = new StringBuilder();
        int i=0;
        while (term.charAt(i)!=',') {
            if (isValueChar(term.charAt(i)))
                builder.append(term.charAt(i));
            i++;
        }
        return builder.toString();
    }

    /**
     * The same comma precondition applies here. For "[-2.5,4]" the loop collects "2.5", sees a
     * '-', and returns -2.5.
     */
    private static Double parseFirstNumber(String term) {
        StringBuilder builder = new StringBuilder();
        int i=0;
        boolean isNegative = false;

        while (term.charAt(i)!=',') {
            // Keeps digits and the decimal point, so "1.5" reads as 1.5. Any '-' makes
            // the number negative.
            if (isDigit(term.charAt(i)) || term.charAt(i)=='.')
                builder.append(term.charAt(i));
            else if (term.charAt(i)=='-') {
                isNegative = true;
            }

            i++;
        }
        return parseSignedDouble(builder, isNegative);
    }

    /**
     * Starts at the comma itself, which is skipped because it is not a digit, dot or minus; for
     * "[-2.5,4]" this returns 4.0.
     */
    private static Double parseSecondNumber(String term) {
        int i=term.indexOf(',');
        StringBuilder builder = new StringBuilder();

        boolean isNegative = false;

        while (i<term.length()) {
            if (isDigit(term.charAt(i)) || term.charAt(i)=='.')
                builder.append(term.charAt(i));
            else if (term.charAt(i)=='-') {
                isNegative = true;
            }

            i++;
        }
        return parseSignedDouble(builder, isNegative);
    }

    private static String readSecondField(String term) {
        int i=term.indexOf(',');
        StringBuilder builder = new StringBuilder();
        while (i<term.length()) {
            if (isValueChar(term.charAt(i)))
                builder.append(term.charAt(i));

            i++;
        }
        return builder.toString();
    }

    private static boolean isValueChar(char c) {
        return c != ']' && c != '[' && c != ','
                && c != '"' && c != '{'
                && c != '}';
    }

    private static boolean isDigit(char c) {
        return c >= '0' && c <= '9';
    }


    public static boolean containsNull(String term) {
        return term.contains("null");
    }

    /**
     * Compares the position of the last 'n' with that of the last digit: "[5,null]" has its last
     * 'n' after the 5 and gives true, while "[null,5]" gives false.
     */
    public static boolean endsWithNull(String term) {
        int nPos = -1;
        int digitPos = -1;
        for (int i=0;i<term.length(); i++) {
            if (term.charAt(i) == 'n')
                nPos = i;
            if (isDigit(term.charAt(i)))
                digitPos = i;
        }

        return nPos > digitPos;
    }

    /**
     * Without null both ends are inclusive, so for "[1,10]" the value 10.0 is in range and 10.5 is
     * not. "[5,null]" accepts 5 and above, and "[null,5]" accepts 5 and below.
     */
    public static boolean inRange(String term, Double value) {
        if (containsNull(term)) {
            if (endsWithNull(term)) {
                if (value >= parseFirstNumber(term))
                    return true;
            } else {
                if (value <= parseSecondNumber(term))
                    return true;
            }
        } else {
            if (value >= parseFirstNumber(term) && value <= parseSecondNumber(term))
                return true;
        }
        return false;
    }

    /**
     * With isEndsWithNull the whole term is parsed as a yyyy-MM-dd date; otherwise isFirst picks
     * the first or the second field. A parse failure is logged and the method returns null.
     */
    public static Date parseDate(boolean isEndsWithNull, boolean isFirst, String term) {
        // A new formatter is made on each call, so no SimpleDateFormat instance, which is not
        // thread-safe, is shared between callers.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        Date date = null;

        try {
            if (isEndsWithNull) {
                date = sdf.parse(term);
            } else if (isFirst) {
                date = sdf.parse(readFirstField(term));
            } else {
                date = sdf.parse(readSecondField(term));
            }
        } catch (ParseException e) {
            ApiLogger.errorThrowable(NumberParser.class.getCanonicalName(), e);
        }
        return date;
    }

    /**
     * Adds each run of value characters to values, splitting on brackets, braces, quotes and
     * commas: "[\"a\",\"b\"]" adds "a" and "b". A final run that no separator follows is not
     * added, so "a,b" adds only "a".
     */
    public static void splitValues(String term, ArrayList<String> values) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < term.length(); i++) {
            if (isValueChar(term.charAt(i)))
                builder.append(term.charAt(i));
            else if (builder.length() != 0){
                values.add(builder.toString());
                builder = new StringBuilder();
            }
        }
    }
}
