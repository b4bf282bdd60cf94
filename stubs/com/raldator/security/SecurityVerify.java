package com.raldator.security;

/**
 * Stand-in for the maker's licence check (com.raldator.security, not served): it always refuses,
 * so the screens keep showing their licence label.
 */
public class SecurityVerify {

    public static boolean securityPackageName(String packageName, String securityKey) {
        return false;
    }
}
