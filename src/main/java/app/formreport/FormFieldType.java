/*
 * Lists the kinds of form field, each with a fixed integer code from 0 to 5, and maps codes or
 * their decimal strings back to constants through a lookup table filled once in the static block.
 */
package app.formreport;

import android.util.SparseArray;

public enum FormFieldType {
    FreeText(0),
    FreeNumber(1),
    DateTime(2),
    PredefinedString(3),
    PredefinedNumber(4),
    MultipleChoice(5);

    public int code;

    private static SparseArray<FormFieldType> byCode = new SparseArray<>();

    FormFieldType(int code)
    {
        this.code = code;
    }

    static {
        for(FormFieldType Type : values())
            byCode.put(Type.code, Type);
    }

    public static FormFieldType fromCode(int code) {

        // The codes run from 0 to 5 without gaps, so this size check rejects anything outside that
        // range; for example, 6 or -1 gives null.
        if (code < 0 || code >= byCode.size())
            return null;

        return byCode.get(code);
    }

    public static FormFieldType fromCodeString(String codeAsString)
    {
        // A non-numeric string such as "abc" yields null instead of throwing.
        try {
            return FormFieldType.fromCode(Integer.parseInt(codeAsString));
        }
        catch (NumberFormatException numberFormatException) {
            return null;
        }
    }
}
