package com.fenmetia.sdk.onekeylogin.theme;

/**
 * A privacy clause on the authorisation page: the name shown in the clause text (each %s of
 * OneKeyLoginTheme's clause text format, in order) and the URL its link opens. Immutable.
 */
public class OneKeyLoginThemeClause {
    private final String name;
    private final String url;

    public OneKeyLoginThemeClause(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
