/*
 * Checks a string against one case-insensitive pattern. matches() needs the whole string to fit,
 * so "example" and "not a domain" fail while "news.example.org" passes.
 */
package com.welledex.antiblokirbrowser.helper;

import java.util.regex.Pattern;

public class DomainValidator {

    /**
     * Two or more dot-separated labels of letters, digits and inner hyphens; the last is letters
     * only.
     */
    private static final Pattern DOMAIN = Pattern.compile(
            "([a-z0-9]([a-z0-9-]*[a-z0-9])?\\.)+[a-z]+", Pattern.CASE_INSENSITIVE);

    public static boolean isValid(String domain) {
        // A null argument throws NullPointerException. Surrounding spaces are not trimmed here and
        // make the match fail.
        return DOMAIN.matcher(domain).matches();
    }
}
