package com.vr9.cv62.tvl.utils;

/**
 * The app's constants.
 */
public class AppConstants {
    /** The version of the maker's SDK that the app relies on (shown on the about screen). */
    public static String relyVersionParam = "3.0.0";
}
