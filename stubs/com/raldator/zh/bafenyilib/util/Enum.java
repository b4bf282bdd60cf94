package com.raldator.zh.bafenyilib.util;

/**
 * Stand-in for the maker's SDK constants (com.raldator.zh.bafenyilib, not served): the pages
 * BFYMethod.openUrl opens and the answers of its update check.
 */
public class Enum {

    public enum UrlType {
        UrlTypeUserAgreement, UrlTypePrivacy
    }

    public enum ShowUpdateType {
        ShowUpdateTypeNone, ShowUpdateTypeForceUpdate
    }
}
