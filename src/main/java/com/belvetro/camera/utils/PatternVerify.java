package com.belvetro.camera.utils;

import java.util.regex.Pattern;

/**
 * Input format checks.
 */
public class PatternVerify {
    /**
     * name@domain.tld: a local part of letters, digits and . _ % + -, a domain of dot-separated
     * labels (letters, digits, -) and a top-level part of at least two letters.
     */
    private static final Pattern EMAIL = Pattern.compile(
            "^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

    public static boolean verifyEmial(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }
}
