/*
 * Converts a OneKeyLoginTheme into the library's OxLoginThemeConfig and handles clicks on views of
 * the authorization page. applyTheme reads each theme getter and copies the value into a fresh
 * config. It then turns the theme's clause list into library Clause objects and registers the
 * config through OxClientEntry.setLoginThemeConfig. onClick first reports the click to
 * DataAutoTrackHelper. For two fixed view ids it then shows a short toast, logs the same text and
 * closes the authorization activity through OxClientEntry.
 */
package com.fenmetia.sdk.onekeylogin.theme;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper;

import org.ox.base.OxLoginThemeConfig;
import org.ox.face.OxClientEntry;

/**
 * 将 OneKeyLoginTheme 应用到授权页，并处理授权页按钮点击
 **/
public class OneKeyLoginClickHandler implements View.OnClickListener{

  /**
   * Used only by onClick as the toast context; the constructor stores it as given, with no null
   * check.
   */
  private Context context;

  public OneKeyLoginClickHandler(Context context) {
    this.context = context;
  }

  public Context getContext() {
    return context;
  }

  /**
   * Builds a new config on every call, so nothing from an earlier call is merged in. theme must be
   * non-null, and its clause list must be a non-null array, because its length is read.
   */
  public void applyTheme(OneKeyLoginTheme theme) {
    OxLoginThemeConfig themeConfig = new OxLoginThemeConfig();
    themeConfig.setAuthWindowModel(theme.getAuthWindowModel());
    themeConfig.setLoginDialogLayoutResId(theme.getLoginDialogLayoutResId());
    themeConfig.setAuthBackgroundResId(theme.getAuthBackgroundResId());
    themeConfig.setAuthBgLandResId(theme.getAuthBgLandResId());//横屏背景
    themeConfig.setStatusBarColor(theme.getStatusBarColor(), theme.isLightColor());
    themeConfig.setNavColor(theme.getNavColor());

    themeConfig.setNavText(theme.getNavText());
    themeConfig.setNavTextColor(theme.getNavTextColor());
    themeConfig.setNavReturnImgResId(theme.getNavReturnImgResId());
    themeConfig.setLogoImgResId(theme.getLogoImgResId());
    themeConfig.setLogoFrames(theme.getLogoWidth(), theme.getLogoHeight());
    themeConfig.setLogoHidden(theme.isLogoHidden());
    themeConfig.setNumberColor(theme.getMobileColor());
    themeConfig.setNumberSize(theme.getMobileSize());
    themeConfig.setLoginBtnText(theme.getLoginBtnText());
    themeConfig.setLoginBtnTextColor(theme.getLoginBtnTextColor());
    themeConfig.setLoginBtnTextSize(theme.getLoginBtnTextSize());
    themeConfig.setLoginBtnBackgroundResId(theme.getLoginBtnBackgroundResId());

    themeConfig.setPrivacyState(theme.isPrivacyState());
    themeConfig.setCheckBoxButtonResId(theme.getCheckBoxButtonResId());
    themeConfig.setPrivacyCheckBoxHidden(theme.getPrivacyCheckBoxHidden());

    themeConfig.setCbToastMessage(theme.getClauseBaseToastMessage());
    themeConfig.setCbToastDuration(theme.getClauseBaseToastDuration());
    themeConfig.setCbToastOffsetX(theme.getClauseBaseToastOffsetX());
    themeConfig.setCbToastOffsetY(theme.getClauseBaseToastOffsetY());
    themeConfig.setCbToastGravity(theme.getClauseBaseToastGravity());

    // Each OneKeyLoginThemeClause becomes a library Clause with the same name and url at the same
    // index; for example, two clauses give a Clause array of length 2 in the same order.
    OneKeyLoginThemeClause[] clauses = theme.getUserClauseList();
    if (clauses.length > 0) {
      OxLoginThemeConfig.Clause[] clausesTemp = new OxLoginThemeConfig.Clause[clauses.length];
      for (int i = 0; i < clauses.length; i++) {
        OneKeyLoginThemeClause clause = clauses[i];
        clausesTemp[i] = new OxLoginThemeConfig.Clause(clause.getName(), clause.getUrl());
      }
      // Only reached with at least one clause, so with an empty list the theme's clause text
      // format is not passed to the config at all.
      themeConfig.setClauseTextFormat(theme.getClauseTextFormat(), clausesTemp);
    }
    themeConfig.setOperatorTermsPunctuationMarks(theme.isOperatorTermsPunctuationMarks());
    themeConfig.setClauseColor(theme.getClauseBaseColor(), theme.getClauseColor());
    themeConfig.setPrivacyTextSize(theme.getPrivacyTextSize());
    themeConfig.setClausePageNavColor(theme.getClausePageNavColor());
    themeConfig.setClausePageNavTextColor(theme.getClausePageNavTextColor());
    themeConfig.setClausePageBackImgAlignParentLeft(theme.getClausePageBackImgAlignParentLeft());
    themeConfig.setClausePageBackImgResId(theme.getClausePageBackImgResId());

    themeConfig.setSloganTextColor(theme.getSloganTextColor());
    themeConfig.setSloganTextSize(theme.getSloganTextSize());

    // Registered last, after every setter above, so the library receives the fully filled config.
    OxClientEntry.setLoginThemeConfig(themeConfig);
  }

  @Override public void onClick(View v) {
    // Tracking runs before the id switch, so clicks on views with any other id are still reported
    // even though the switch then does nothing for them.
    DataAutoTrackHelper.trackViewOnClick(v);
    String toastMsg;
    switch (v.getId()) {
      // 登录按钮
      case 0xff123456:
       toastMsg = "登录按钮事件";
        Toast.makeText(getContext(), toastMsg, Toast.LENGTH_SHORT).show();
        Log.i("OneKeyLoginThemeSetting", toastMsg);
        OxClientEntry.finishAuthActivity();
        break;

      // 切换按钮
      case 0xff123789:
        toastMsg = "切换按钮事件";
        Toast.makeText(getContext(), toastMsg, Toast.LENGTH_SHORT).show();
        Log.i("OneKeyLoginThemeSetting", toastMsg);
        OxClientEntry.finishAuthActivity();

        break;
    }
  }
}
