/*
 * Accepts text only when it is a plus sign followed by one or more digits, such as "+12345";
 * spaces and dashes fail.
 */
package com.solrefen.solrefen.utils;

import java.util.regex.Pattern;

public class PhoneValidator {

    private final static Pattern phonePattern = Pattern.compile("^\\+[0-9]+$");

    public static boolean isPhoneNumber(String text){
        return phonePattern.matcher(text).matches();
    }

}
