/*
 * Stand-in for the carrier one-key login SDK of the org.ox packages (not served by any registry
 * here), written from this project's callers (com.fenmetia.sdk.onekeylogin). The look of the
 * SDK's authorisation page (window mode, navigation bar, logo, number, login button, privacy
 * clauses, toast, clause page, slogan), handed to OxClientEntry.setLoginThemeConfig. The
 * stand-in never shows that page, so each setter only records its value under its own name.
 */
package org.ox.base;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Each setter stores its arguments in one insertion-ordered map under the setter's own name: a
 * lone argument as itself, several as a list, so setClauseTextFormat gives [format, list of
 * clauses]. Calling a setter again replaces its value but keeps its first place in the order. No
 * code here reads the map back, so the recorded settings style nothing in this stub.
 */
public class OxLoginThemeConfig {

    /** A privacy clause shown on the authorisation page: its name and the URL it opens. */
    public static class Clause {
        private final String name;
        private final String url;

        public Clause(String name, String url) {
            this.name = name;
            this.url = url;
        }

        @Override
        public String toString() {
            return name + " <" + url + ">";
        }
    }

    private final Map<String, Object> settings = new LinkedHashMap<>();

    public OxLoginThemeConfig() {
    }

    private void record(String name, Object... values) {
        settings.put(name, values.length == 1 ? values[0] : Arrays.asList(values));
    }

    public void setAuthWindowModel(int value) {
        record("authWindowModel", value);
    }

    public void setLoginDialogLayoutResId(int value) {
        record("loginDialogLayoutResId", value);
    }

    public void setAuthBackgroundResId(int value) {
        record("authBackgroundResId", value);
    }

    public void setAuthBgLandResId(int value) {
        record("authBgLandResId", value);
    }

    public void setStatusBarColor(int color, boolean lightColor) {
        record("statusBarColor", color, lightColor);
    }

    public void setNavColor(int value) {
        record("navColor", value);
    }

    public void setNavText(String value) {
        record("navText", value);
    }

    public void setNavTextColor(int value) {
        record("navTextColor", value);
    }

    public void setNavReturnImgResId(int value) {
        record("navReturnImgResId", value);
    }

    public void setLogoImgResId(int value) {
        record("logoImgResId", value);
    }

    public void setLogoFrames(int width, int height) {
        record("logoFrames", width, height);
    }

    public void setLogoHidden(boolean value) {
        record("logoHidden", value);
    }

    public void setNumberColor(int value) {
        record("numberColor", value);
    }

    public void setNumberSize(float value) {
        record("numberSize", value);
    }

    public void setLoginBtnText(String value) {
        record("loginBtnText", value);
    }

    public void setLoginBtnTextColor(int value) {
        record("loginBtnTextColor", value);
    }

    public void setLoginBtnTextSize(int value) {
        record("loginBtnTextSize", value);
    }

    public void setLoginBtnBackgroundResId(int value) {
        record("loginBtnBackgroundResId", value);
    }

    public void setPrivacyState(boolean value) {
        record("privacyState", value);
    }

    public void setCheckBoxButtonResId(int value) {
        record("checkBoxButtonResId", value);
    }

    public void setPrivacyCheckBoxHidden(boolean value) {
        record("privacyCheckBoxHidden", value);
    }

    public void setCbToastMessage(String value) {
        record("cbToastMessage", value);
    }

    public void setCbToastDuration(int value) {
        record("cbToastDuration", value);
    }

    public void setCbToastOffsetX(int value) {
        record("cbToastOffsetX", value);
    }

    public void setCbToastOffsetY(int value) {
        record("cbToastOffsetY", value);
    }

    public void setCbToastGravity(int value) {
        record("cbToastGravity", value);
    }

    public void setClauseTextFormat(String format, Clause... clauses) {
        record("clauseTextFormat", format, clauses == null ? null : Arrays.asList(clauses));
    }

    public void setOperatorTermsPunctuationMarks(boolean value) {
        record("operatorTermsPunctuationMarks", value);
    }

    public void setClauseColor(int baseColor, int clauseColor) {
        record("clauseColor", baseColor, clauseColor);
    }

    public void setPrivacyTextSize(float value) {
        record("privacyTextSize", value);
    }

    public void setClausePageNavColor(int value) {
        record("clausePageNavColor", value);
    }

    public void setClausePageNavTextColor(int value) {
        record("clausePageNavTextColor", value);
    }

    public void setClausePageBackImgAlignParentLeft(boolean value) {
        record("clausePageBackImgAlignParentLeft", value);
    }

    public void setClausePageBackImgResId(int value) {
        record("clausePageBackImgResId", value);
    }

    public void setSloganTextColor(int value) {
        record("sloganTextColor", value);
    }

    public void setSloganTextSize(int value) {
        record("sloganTextSize", value);
    }
}
