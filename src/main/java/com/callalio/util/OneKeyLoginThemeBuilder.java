/*
 * Builds the theme for a one-key phone-number login screen: a white background and navigation bar,
 * a hidden logo, a custom login button, and a privacy checkbox that starts checked, with a toast
 * shown when it is not. It also adds two agreement clauses, which fill the format string's two %s
 * slots in order, each pairing a bracketed title with an address from Constants.serverUrl, and
 * sets the agreement detail page colors. The caller's screenRotation both picks the background and
 * is passed on as the theme's rotation setting.
 */
package com.callalio.util;

import android.graphics.Color;
import android.view.Gravity;

import com.fenmetia.sdk.onekeylogin.theme.OneKeyLoginTheme;
import com.fenmetia.sdk.onekeylogin.theme.OneKeyLoginThemeClause;
import com.soldatix.client.R;

/**
 * 自定义登录样式页
 */
public class OneKeyLoginThemeBuilder {

    public OneKeyLoginTheme buildLoginTheme(int screenRotation) {
        // All settings below are applied to this one fresh object; the setters chain because they
        // return the theme.
        OneKeyLoginTheme theme = new OneKeyLoginTheme();
        theme.setAuthWindowModel(0);
        //授权页背景
        if (screenRotation == 1) {
            // Values 1 and 0 both choose this same drawable; any other screenRotation leaves the
            // background unset here.
            theme.setAuthBackgroundResId(R.drawable.shape_bg_white);
        } else if (screenRotation == 0) {
            theme.setAuthBackgroundResId(R.drawable.shape_bg_white);
        }

        //导航栏
        theme.setNavColor(Color.parseColor("#ffffff"))
                .setNavTextColor(Color.parseColor("#000000"))
                .setNavReturnImgResId(R.drawable.icon_close_333333);
        //logo
        theme.setLogoHidden(true);
        //设置本机号码栏部分属性配置
        theme.setMobileColor(Color.parseColor("#000000"))
                .setMobileSize(25);

        //自定义登录按钮
        theme.setLoginBtnText("本机号码一键登录")
                .setLoginBtnTextColor(Color.parseColor("#ffffff"))
                .setLoginBtnTextSize(15)
                .setLoginBtnBackgroundResId(R.drawable.selector_login);


        //勾选框及协议选择框样式
        theme.setPrivacyState(true)//协议是否默认选中
                .setCheckBoxButtonResId(R.drawable.check_box_button)//自定义按钮样式
                .setClauseBaseToastMessage("请先勾选协议")
                .setPrivacyCheckBoxHidden(false)// 是否隐藏协议栏checkbox
                .setClauseBaseToastDuration(1)
                .setClauseBaseToastGravity(Gravity.BOTTOM);

        //添加用户协议
        theme.setClauseTextFormat(
                "我同意并愿意遵守?和%s、%s",
                new OneKeyLoginThemeClause("《用户协议》", Constants.serverUrl("http://mapi.vendor.example/api/v1/agreement/user")),
                new OneKeyLoginThemeClause("《隐私协议》", Constants.serverUrl("http://mapi.vendor.example/api/v1/agreement/privacy")))
                .setOperatorTermsPunctuationMarks(true)              // 是否在协议名称左右展示书名号
                .setPrivacyTextSize(12)                              // 协议字体大小
                .setClauseColor(0xFFFF6B00);                         // 设置运营商协议文字颜色

        // 协议详情页
        theme.setClausePageNavColor(0xFFFF6B00)
                .setClausePageNavTextColor(0xFFFFFFFF)
                .setClauseBaseColor(0xFFA3A3A5)
                .setClausePageBackImgResId(R.drawable.back_white)
                .setClausePageBackImgAlignParentLeft(true);

        // 标语
        theme.setSloganTextColor(-0x282A2A)
                .setSloganTextSize(12);

        // 全面屏
        theme.setFullScene(true)
                // 授权页横竖屏配置
                .setScreenRotation(screenRotation);
        // Nothing is cached between calls, so each call returns a new, independent theme.
        return theme;
    }
}
