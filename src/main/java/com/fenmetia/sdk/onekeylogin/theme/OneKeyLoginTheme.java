/*
 * Holds the settings for the one-key login authorization page: window mode, backgrounds, status
 * and navigation bars, logo, number and slogan styling, login button, privacy checkbox, clause
 * text, clause toast and clause page. Each setter stores its argument and returns this so calls
 * can be chained; setUserClauseList is the exception and returns nothing. Field initializers run
 * first and the constructor then overwrites several of them, so the constructor's values are the
 * defaults a new theme actually has. OneKeyLoginClickHandler.applyTheme reads the getters and
 * copies the values into the library config. Five color setters also raise a matching isSet flag,
 * which no method here resets to false.
 */
package com.fenmetia.sdk.onekeylogin.theme;

import android.graphics.Color;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;

import org.ox.base.OxLoginThemeConfig;

/**
 * 一键登录主题
 **/
public class OneKeyLoginTheme {


  /**
   * 授权窗口模式
   */
  public static final int WINDOW_MODEL_ACTIVITY = 0;
  /**
   * The two window modes meant for setAuthWindowModel; the setter does not check its argument
   * against them.
   */
  public static final int WINDOW_MODEL_DIALOG = 1;

  /**
   * Both the initializer and the constructor set the activity mode, so a new theme uses
   * WINDOW_MODEL_ACTIVITY until setAuthWindowModel is called.
   */
  private int authWindowModel = WINDOW_MODEL_ACTIVITY;

  /**
   * 授权窗口布局资源 ID
   */
  private int loginDialogLayoutResId = -1;

  /**
   * 授权背景图片
   */
  private int authBackgroundResId = -1;


  /**
   * 授权背景图片（横屏）
   */
  private int authBgLandResId;



  /**
   * 状态栏颜色
   */
  private int statusBarColor = 0;

  /**
   * 状态栏颜色是否是亮色（亮色-文字为黑色）
   */
  private boolean isLightColor = true;

  /**
   * 导航栏标题
   */
  private String navText = null;

  /**
   * 导航栏背景颜色
   */
  private int navColor = 0;

  /**
   * 导航栏标题颜色
   */
  private int navTextColor = 0;

  /**
   * 导航返回图标
   */
  private int navReturnImgResId = -1;

  /**
   * logo是否隐藏
   */
  private boolean logoHidden;

  /**
   * logo图标资源
   */
  private int logoImgResId = 0;

  /**
   * Both default to 50 and are replaced together by setLogoFrames; applyTheme passes them to the
   * config's setLogoFrames in width, height order.
   */
  private int logoWidth = 50;
  private int logoHeight = 50;

  /**
   * 号码颜色
   */
  private int mobileColor = Color.parseColor("#ffffffff");


  /**
   * 号码字号，单位sp
   */
  private float mobileSize;


  /**附加标识文本颜色*/
  private int sloganTextColor = Color.parseColor("#ffa3a4a9");
  /**附加标识字号，单位sp*/
  private int sloganTextSize = 15;


  /**
   * 登录按钮文本
   */
  private String loginBtnText = "本机号码登录";
  /**
   * 登录按钮文字颜色
   */
  private int loginBtnTextColor = 0xffffffff;

  /**
   * 登录按钮字号，单位sp
   */
  private int loginBtnTextSize = 15;

  /**
   * 登录按钮背景图片
   */
  private int loginBtnBackgroundResId = -1;

  /**
   * 选择框是否默认选中
   */
  private boolean privacyState = true;

  /**
   * 选择框按钮图片
   */
  private int checkBoxButtonResId = -1;

  /**
   * 隐藏条款CheckBox
   */
  private boolean privacyCheckBoxHidden = false;

  /**
   * 条款基色
   */
  private int clauseBaseColor = Color.parseColor("#ff6f7da2");

  /**
   * 条款中可点击的名称定义颜色
   */
  private int clauseColor = Color.parseColor("#ff94a3c4");

  /**
   * 条款前缀
   */
  private String clauseTextFormat = "同意?,请仔细阅读";

  /**
   * 条款列表
   */
  private OneKeyLoginThemeClause[] userClauseList = new OneKeyLoginThemeClause[]{};

  /**
   * Defaults to true and is passed unchanged to the config's setOperatorTermsPunctuationMarks by
   * applyTheme.
   */
  private boolean operatorTermsPunctuationMarks = true;

  /**
   * 条款字号大小
   */
  private float privacyTextSize = 10f;

  /**
   * 条款选择框的提示 toast
   */
  private String clauseBaseToastMessage;
  /**
   * The constructor sets the duration to Toast.LENGTH_SHORT and both offsets to 0 but never sets
   * gravity, so gravity keeps the int default 0 until setClauseBaseToastGravity is called.
   */
  private int clauseBaseToastDuration;
  private int clauseBaseToastOffsetX;
  private int clauseBaseToastOffsetY;
  private int clauseBaseToastGravity;


  /**
   * 授权窗口是否全屏
   */
  private boolean isFullScene = true;


  /**
   * 条款页返回图片
   */
  private int clausePageBackImgResId = -1;

  /**
   * 条款页 返回图标布局是否居左
   */
  private boolean clausePageBackImgAlignParentLeft = true;

  /**
   * 条款页返回图片高度
   */
  private int clausePageBackImgParamsHeight;
  /**
   * 条款页返回图片宽度
   */
  private int clausePageBackImgParamsWidth;
  /**
   * 条款页导航颜色
   */
  private int clausePageNavColor = Color.parseColor("#ff152578");

  /**
   * 条款页导航字体颜色
   */
  private int clausePageNavTextColor = Color.parseColor("#ffdeefff");


  /**屏幕旋转选项，只接受 -1、0、1，其它值按 -1 处理
   */
  private int screenRotation = -1;



  /**
   * 是否已经设置过导航栏背景颜色
   */
  private boolean isSetNavColor = false;

  /**
   * 是否已经设置过导航栏标题颜色
   */
  private boolean isSetNavTextColor = false;

  /**
   * 是否已经设置过号码颜色
   */
  private boolean isSetNumberColor = false;

  /**
   * 是否已经设置过slogan颜色
   */
  private boolean isSetSloganTextColor = false;

  /**
   * 是否已经设置过登录按钮文字颜色
   */
  private boolean isSetLoginBtnTextColor = false;

  /**
   * Runs after the field initializers, so these assignments win. For example, mobileColor starts
   * as #ffffffff from its initializer and ends as Color.BLACK, and loginBtnText ends as 本机号码一键登录
   * rather than 本机号码登录. The fields are assigned directly rather than through setters, so every
   * isSet flag stays false on a new theme.
   */
  public OneKeyLoginTheme() {
    // 设置默认值
    this.authWindowModel = OneKeyLoginTheme.WINDOW_MODEL_ACTIVITY;
    this.navColor = Color.WHITE;
    this.navText = "登录";
    this.navTextColor = Color.BLACK;
    this.logoHidden = false;
    this.mobileColor = Color.BLACK;
    // The status bar defaults to transparent while isLightColor keeps its initializer value true;
    // setStatusBarColor is the only method that changes either.
    this.statusBarColor = Color.TRANSPARENT;
    this.loginBtnText = "本机号码一键登录";
    this.loginBtnTextColor = Color.WHITE;
    this.clauseBaseColor = Color.parseColor("#ffa3a4a9");
    this.clauseColor = Color.parseColor("#ff3a84ff");
    this.sloganTextColor = Color.parseColor("#ffa3a4a9");
    this.clausePageNavTextColor = Color.BLACK;
    this.clausePageNavColor = Color.WHITE;
    this.clauseBaseToastMessage = "请同意授权";
    this.clauseBaseToastDuration = Toast.LENGTH_SHORT;
    this.clauseBaseToastOffsetX = 0;
    this.clauseBaseToastOffsetY = 0;

  }

  /**
   * Builds the library's Clause directly, whereas the list stored by setClauseTextFormat holds
   * OneKeyLoginThemeClause items that applyTheme converts to this type.
   */
  public static OxLoginThemeConfig.Clause clause(String name, String url) {
    return new OxLoginThemeConfig.Clause(name, url);
  }

  public int getAuthBackgroundResId() {
    return authBackgroundResId;
  }

  public int getAuthBgLandResId() {
    return authBgLandResId;
  }

  public int getAuthWindowModel() {
    return authWindowModel;
  }

  public int getCheckBoxButtonResId() {
    return checkBoxButtonResId;
  }

  public int getClauseBaseColor() {
    return clauseBaseColor;
  }

  public int getClauseBaseToastDuration() {
    return clauseBaseToastDuration;
  }

  public int getClauseBaseToastGravity() {
    return clauseBaseToastGravity;
  }

  public String getClauseBaseToastMessage() {
    return clauseBaseToastMessage;
  }

  public int getClauseBaseToastOffsetX() {
    return clauseBaseToastOffsetX;
  }

  public int getClauseBaseToastOffsetY() {
    return clauseBaseToastOffsetY;
  }

  public int getClauseColor() {
    return clauseColor;
  }

  public boolean getClausePageBackImgAlignParentLeft() {
    return clausePageBackImgAlignParentLeft;
  }

  public int getClausePageBackImgParamsHeight() {
    return clausePageBackImgParamsHeight;
  }

  public int getClausePageBackImgParamsWidth() {
    return clausePageBackImgParamsWidth;
  }

  public int getClausePageBackImgResId() {
    return clausePageBackImgResId;
  }

  public int getClausePageNavColor() {
    return clausePageNavColor;
  }

  public int getClausePageNavTextColor() {
    return clausePageNavTextColor;
  }

  public String getClauseTextFormat() {
    return clauseTextFormat;
  }

  /**
   * Reads a field declared further down, next to its setter; it stays 0 unless
   * setDialogWindowBgResId is called.
   */
  public int getDialogWindowBgResId() {
    return dialogWindowBgResId;
  }

  public int getLoginBtnBackgroundResId() {
    return loginBtnBackgroundResId;
  }

  public String getLoginBtnText() {
    return loginBtnText;
  }

  public int getLoginBtnTextColor() {
    return loginBtnTextColor;
  }

  public int getLoginBtnTextSize() {
    return loginBtnTextSize;
  }

  public int getLoginDialogLayoutResId() {
    return loginDialogLayoutResId;
  }

  public int getLogoHeight() {
    return logoHeight;
  }

  public int getLogoImgResId() {
    return logoImgResId;
  }

  public int getLogoWidth() {
    return logoWidth;
  }

  public int getMobileColor() {
    return mobileColor;
  }

  public float getMobileSize() {
    return mobileSize;
  }

  public int getNavColor() {
    return navColor;
  }

  public int getNavReturnImgResId() {
    return navReturnImgResId;
  }

  public String getNavText() {
    return navText;
  }

  public int getNavTextColor() {
    return navTextColor;
  }

  public boolean getPrivacyCheckBoxHidden() {
    return privacyCheckBoxHidden;
  }

  public float getPrivacyTextSize() {
    return privacyTextSize;
  }

  public int getScreenRotation() {
    return screenRotation;
  }

  public int getSloganTextColor() {
    return sloganTextColor;
  }

  public int getSloganTextSize() {
    return sloganTextSize;
  }

  public int getStatusBarColor() {
    return statusBarColor;
  }

  /**
   * Returns the stored array itself, so changes a caller makes to its elements are seen by later
   * calls to applyTheme.
   */
  public OneKeyLoginThemeClause[] getUserClauseList() {
    return userClauseList;
  }

  public boolean isFullScene() {
    return isFullScene;
  }

  public boolean isLightColor() {
    return isLightColor;
  }

  public boolean isLogoHidden() {
    return logoHidden;
  }

  public boolean isOperatorTermsPunctuationMarks() {
    return operatorTermsPunctuationMarks;
  }

  public boolean isPrivacyState() {
    return privacyState;
  }

  /**
   * Each of these five getters is true only after the matching color setter has run at least once,
   * even if that setter was given the default value.
   */
  public boolean isSetLoginBtnTextColor() {
    return isSetLoginBtnTextColor;
  }

  public boolean isSetNavColor() {
    return isSetNavColor;
  }

  public boolean isSetNavTextColor() {
    return isSetNavTextColor;
  }

  public boolean isSetNumberColor() {
    return isSetNumberColor;
  }

  public boolean isSetSloganTextColor() {
    return isSetSloganTextColor;
  }

  public OneKeyLoginTheme setAuthBackgroundResId(@DrawableRes int authBackgroundResId) {
    this.authBackgroundResId = authBackgroundResId;
    return this;
  }

  /**
   * Unlike the portrait background, this field has no initializer, so it is 0 rather than -1 until
   * set.
   */
  public OneKeyLoginTheme setAuthBgLandResId(int authBgLandResId) {
    this.authBgLandResId = authBgLandResId;
    return this;
  }


  public OneKeyLoginTheme setAuthWindowModel(int authWindowModel) {
    this.authWindowModel = authWindowModel;
    return this;
  }

  /**
   * 授权窗口布局资源 ID
   */
  public OneKeyLoginTheme setLoginDialogLayoutResId(@LayoutRes int loginDialogLayoutResId) {
    this.loginDialogLayoutResId = loginDialogLayoutResId;
    return this;
  }

  public OneKeyLoginTheme setCheckBoxButtonResId(@DrawableRes int checkBoxButtonResId) {
    this.checkBoxButtonResId = checkBoxButtonResId;
    return this;
  }

  public OneKeyLoginTheme setClauseBaseColor(@ColorInt int clauseBaseColor) {
    this.clauseBaseColor = clauseBaseColor;
    return this;
  }

  public OneKeyLoginTheme setClauseBaseToastDuration(int clauseBaseToastDuration) {
    this.clauseBaseToastDuration = clauseBaseToastDuration;
    return this;
  }

  public OneKeyLoginTheme setClauseBaseToastGravity(int clauseBaseToastGravity) {
    this.clauseBaseToastGravity = clauseBaseToastGravity;
    return this;
  }

  public OneKeyLoginTheme setClauseBaseToastMessage(String clauseBaseToastMessage) {
    this.clauseBaseToastMessage = clauseBaseToastMessage;
    return this;
  }

  public OneKeyLoginTheme setClauseBaseToastOffsetX(int clauseBaseToastOffsetX) {
    this.clauseBaseToastOffsetX = clauseBaseToastOffsetX;
    return this;
  }

  public OneKeyLoginTheme setClauseBaseToastOffsetY(int clauseBaseToastOffsetY) {
    this.clauseBaseToastOffsetY = clauseBaseToastOffsetY;
    return this;
  }

  public OneKeyLoginTheme setClauseColor(@ColorInt int clauseColor) {
    this.clauseColor = clauseColor;
    return this;
  }

  /**
   * Sets the base color and the clickable-name color in one call, the same pair applyTheme passes
   * to the config's setClauseColor.
   */
  public OneKeyLoginTheme setClauseColor(@ColorInt int clauseBaseColor,
      @ColorInt int clauseColor) {
    this.clauseBaseColor = clauseBaseColor;
    this.clauseColor = clauseColor;
    return this;
  }

  public OneKeyLoginTheme setClausePageBackImgAlignParentLeft(boolean clausePageBackImgAlignParentLeft) {
    this.clausePageBackImgAlignParentLeft = clausePageBackImgAlignParentLeft;
    return this;
  }

  /**
   * Takes width first and height second, the reverse of the field order above.
   */
  public OneKeyLoginTheme setClausePageBackImgParams(int clausePageBackImgParamsWidth,
      int clausePageBackImgParamsHeight) {
    this.clausePageBackImgParamsWidth = clausePageBackImgParamsWidth;
    this.clausePageBackImgParamsHeight = clausePageBackImgParamsHeight;
    return this;
  }

  public OneKeyLoginTheme setClausePageBackImgResId(@DrawableRes int clausePageBackImgResId) {
    this.clausePageBackImgResId = clausePageBackImgResId;
    return this;
  }

  public OneKeyLoginTheme setClausePageNavColor(@ColorInt int clausePageNavColor) {
    this.clausePageNavColor = clausePageNavColor;
    return this;
  }

  public OneKeyLoginTheme setClausePageNavTextColor(@ColorInt int clausePageNavTextColor) {
    this.clausePageNavTextColor = clausePageNavTextColor;
    return this;
  }

  /**
   * Stores the varargs array as passed. Calling with only a format gives an empty array, so
   * applyTheme then skips the format. An explicit null array is stored as null and makes
   * applyTheme throw NullPointerException when it reads its length.
   */
  public OneKeyLoginTheme setClauseTextFormat(String clauseTextFormat,
      OneKeyLoginThemeClause... userClauseList) {
    this.clauseTextFormat = clauseTextFormat;
    this.userClauseList = userClauseList;
    return this;
  }

  private int dialogWindowBgResId;



  public OneKeyLoginTheme setDialogWindowBgResId(int dialogWindowBgResId) {
    this.dialogWindowBgResId = dialogWindowBgResId;
    return this;
  }


  public OneKeyLoginTheme setFullScene(boolean fullScene) {
    isFullScene = fullScene;
    return this;
  }


  public OneKeyLoginTheme setLoginBtnBackgroundResId(@DrawableRes int loginBtnBackgroundResId) {
    this.loginBtnBackgroundResId = loginBtnBackgroundResId;
    return this;
  }

  public OneKeyLoginTheme setLoginBtnText(String loginBtnText) {
    this.loginBtnText = loginBtnText;
    return this;
  }

  /**
   * Also marks the login button text color as set, unlike setLoginBtnText and setLoginBtnTextSize,
   * which only store their value.
   */
  public OneKeyLoginTheme setLoginBtnTextColor(@ColorInt int loginBtnTextColor) {
    this.loginBtnTextColor = loginBtnTextColor;
    this.isSetLoginBtnTextColor = true;
    return this;
  }

  public OneKeyLoginTheme setLoginBtnTextSize(int loginBtnTextSize) {
    this.loginBtnTextSize = loginBtnTextSize;
    return this;
  }

  public OneKeyLoginTheme setLogoFrames(int logoWidth, int logoHeight) {
    this.logoWidth = logoWidth;
    this.logoHeight = logoHeight;
    return this;
  }

  public OneKeyLoginTheme setLogoHidden(boolean logoHidden) {
    this.logoHidden = logoHidden;
    return this;
  }

  public OneKeyLoginTheme setLogoImgResId(@DrawableRes int logoImgResId) {
    this.logoImgResId = logoImgResId;
    return this;
  }

  /**
   * Stored and flagged like the other colors; applyTheme passes it to the config's setNumberColor.
   */
  public OneKeyLoginTheme setMobileColor(int mobileColor) {
    this.mobileColor = mobileColor;
    this.isSetNumberColor = true;
    return this;
  }

  /**
   * mobileSize has no initializer and the constructor leaves it alone, so it is 0f until set;
   * applyTheme passes it to setNumberSize as is.
   */
  public OneKeyLoginTheme setMobileSize(float mobileSize) {
    this.mobileSize = mobileSize;
    return this;
  }

  public OneKeyLoginTheme setNavColor(@ColorInt int navColor) {
    this.navColor = navColor;
    this.isSetNavColor = true;
    return this;
  }

  public OneKeyLoginTheme setNavReturnImgResId(@DrawableRes int navReturnImgIconResId) {
    this.navReturnImgResId = navReturnImgIconResId;
    return this;
  }

  public OneKeyLoginTheme setNavText(String navText) {
    this.navText = navText;
    return this;
  }

  public OneKeyLoginTheme setNavTextColor(@ColorInt int navTextColor) {
    this.navTextColor = navTextColor;
    this.isSetNavTextColor = true;
    return this;
  }

  public OneKeyLoginTheme setOperatorTermsPunctuationMarks(boolean displaySymbol) {
    this.operatorTermsPunctuationMarks = displaySymbol;
    return this;
  }

  public OneKeyLoginTheme setPrivacyCheckBoxHidden(boolean privacyCheckBoxHidden) {
    this.privacyCheckBoxHidden = privacyCheckBoxHidden;
    return this;
  }

  public OneKeyLoginTheme setPrivacyState(boolean privacyState) {
    this.privacyState = privacyState;
    return this;
  }

  public OneKeyLoginTheme setPrivacyTextSize(float privacyTextSize) {
    this.privacyTextSize = privacyTextSize;
    return this;
  }

  /**
   * Worked example: 0 and 1 are stored as given, while setScreenRotation(2) or
   * setScreenRotation(-5) stores -1.
   */
  public OneKeyLoginTheme setScreenRotation(int screenRotation) {
    if (screenRotation == -1 || screenRotation == 1 || screenRotation == 0) {
      this.screenRotation = screenRotation;
    } else {
      this.screenRotation = -1;
    }
    return this;
  }


  public OneKeyLoginTheme setSloganTextColor(@ColorInt int sloganText) {
    this.sloganTextColor = sloganText;
    this.isSetSloganTextColor = true;
    return this;
  }

  public OneKeyLoginTheme setSloganTextSize(int sloganTextSize) {
    this.sloganTextSize = sloganTextSize;
    return this;
  }

  /**
   * The color and the light-text flag always change together; applyTheme passes them as the same
   * pair to the config.
   */
  public OneKeyLoginTheme setStatusBarColor(@ColorInt int statusBarColor, boolean isLightColor) {
    this.statusBarColor = statusBarColor;
    this.isLightColor = isLightColor;
    return this;
  }

  /**
   * Returns void, so it cannot be chained, and replaces the list without touching
   * clauseTextFormat. The array is stored as given, and null makes applyTheme throw when it reads
   * its length.
   */
  public void setUserClauseList(OneKeyLoginThemeClause[] clauses){
    this.userClauseList = clauses;
  }

}
