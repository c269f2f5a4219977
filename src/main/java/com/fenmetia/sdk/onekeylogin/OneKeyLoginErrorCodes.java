/*
 * Turns raw one-key-login result codes into the prefixed codes used as keys, and looks up a
 * Chinese description for them. A caller first passes a raw code to formatCode and then passes the
 * result to getMessage. Both methods read two static tables that the static initializer fills
 * once: the messages map and the ignoredCodes list. The shown methods only read these tables and
 * never change them.
 */
package com.fenmetia.sdk.onekeylogin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OneKeyLoginErrorCodes {

    /**
     * Keys are codes that formatCode has already formatted, not raw codes. For example, the raw
     * code "00000" becomes "100000", which maps to the success text. The map is protected and
     * mutable, so code in the same package or in a subclass can add or replace entries.
     */
    protected static HashMap<String, String> messages = new HashMap<>();

    /**
     * Holds raw codes, not formatted ones. formatCode checks this list before it adds any prefix.
     * contains scans the whole list, which stays cheap only while the list is short.
     */
    protected static List<String> ignoredCodes = new ArrayList<>();

    static {
        // The only raw code that reaches this key is "-1": formatCode takes substring(1), which is
        // "1", and puts "-1" in front, giving "-11".
        messages.put("-11", "未知错误");

        messages.put("100000", "成功");
        messages.put("100001", "参数错误");
        messages.put("100002", "无数据");
        messages.put("100009", "请求失败");
        messages.put("100031", "验证失败");
        messages.put("100115", "请求签名错误");
        messages.put("100116", "请求签名超时");
        messages.put("100122", "时间戳错误，需要精确到毫秒");
        messages.put("100994", "accessToken 校验失败");
        messages.put("100995", "access_token超时");
        messages.put("100996", "access_token无效");

        messages.put("110110", "网络请求异常");
        messages.put("110112", "JSON格式错误");

        messages.put("111001", "appID 错误");
        messages.put("111026", "包名错误");
        messages.put("111027", "包签名错误");
        messages.put("111112", "appID 与包名不匹配");
        messages.put("111117", "app 服务未开通");
        messages.put("111118", "app 应用未审核通过");
        messages.put("111119", "应用被禁用");

        messages.put("114021", "手机号错误");
        messages.put("114023", "开发者验证失败");
        messages.put("114024", "开发者未授权");
        messages.put("114034", "账户被禁用(SDK初始化回调时出现)");
        messages.put("114043", "手机号被绑定");
        messages.put("114103", "开发者身份验证失败");

        messages.put("115001", "用户登录Token 超时");
        messages.put("115002", "appToken 无效");
        messages.put("115004", "密钥出错");
        messages.put("115101", "手机号未绑定");

        messages.put("120115", "签名错误");
        messages.put("120124", "temp_code错误");

        messages.put("121038", "获取用户信息失败");
        messages.put("121108", "模板错误");

        messages.put("127004", "登录失败，手机号码信息错误");

        messages.put("145001", "数据网络切换异常");
        messages.put("145002", "未检测到数据网络");
        messages.put("145003", "未检测到网络");
        messages.put("145004", "未安装SIM卡");
        messages.put("145005", "没有权限 ACCESS_NETWORK_STATE");
        messages.put("145006", "没有权限 READ_PHONE_STATE");
        messages.put("145009", "登录取消");
        messages.put("145017", "联通取号失败 （msg请求参数非法：校验本地时间）");
        messages.put("145018", "移动取号失败");
        messages.put("145019", "电信取号失败");
        messages.put("145021", "取号请求时获取imsi失败");
        messages.put("145023", "未知错误一般出现在线程捕获异常");
        messages.put("145024", "授权页UI加载异常");
        messages.put("145025", "授权请求时获取imsi失败");
        messages.put("145027", "参数错误，如在 iOS 一键登录时 缺少当前控制器 或初始化未传appid");
        messages.put("145028", "免密登录切换账号");
        messages.put("145029", "免密登录受限");
        messages.put("145030", "access token获取失败");
        messages.put("145033", "授权页调起");

        messages.put("155001", "运营商错误");
        messages.put("155002", "请求签名错误");
        messages.put("155003", "包签名错误");
        messages.put("155004", "网关IP错误");
        messages.put("155005", "appid不存在");
        messages.put("155007", "scrip失效");
        messages.put("155008", "token请求过于频繁");
        messages.put("155009", "预取号异常");
        messages.put("155010", "网络请求出错");
        messages.put("155011", "取号上限");
        messages.put("155012", "appid不在白名单");
        messages.put("155013", "数据解析异常");
        messages.put("155014", "数据异常");
        messages.put("155015", "授权页异常");
        messages.put("155016", "CA根证书校验失败");
        messages.put("155017", "本机号码校验异常");
        messages.put("155018", "服务器繁忙");
        messages.put("155019", "运营商请求超时");
        messages.put("155020", "异网取号失败");
        messages.put("155022", "SDK正在处理");

        messages.put("165001", "运营商接口降级");
        messages.put("165002", "系统初始化卡商信息异常");
        messages.put("165003", "运营商接口未知错误");
        messages.put("165004", "系统内部错误");
        messages.put("165005", "系统繁忙");
        messages.put("165006", "请求非法");
        messages.put("165007", "请求数据有误");
        messages.put("165008", "请求提交重复");
        messages.put("165009", "请求签名验证失败");
        messages.put("165010", "请求字段验证失败");
        messages.put("165011", "MQ 消息发送异常");
        messages.put("165012", "APP 包名不一致");
        messages.put("165013", "该企业没有对应的 IP 白名单列表");
        messages.put("165014", "该企业没有为该 IP 配置白名单");
        messages.put("165015", "手机号码验证失败");
        messages.put("165016", "该应用不存在");
        messages.put("165017", "该应用状态错误");
        messages.put("165018", "该应用状态为能力配置中，无效不可使用");
        messages.put("165019", "该应用没有提供该能力产品类型");
        messages.put("165020", "该应用没有对应可用预授权或预授权余额不足");
        messages.put("165021", "该应用没有对应可用供应商 APPID");
        messages.put("165022", "该预授权、销售品类型、运营商没有对应可用销售品信息");
        messages.put("165023", "该预授权没有对应可用预存款信息");
        messages.put("165024", "该预授权 ID 错误");
        messages.put("165025", "该预授权的运营商没有对应的供应商信息");
        messages.put("165026", "运营商错误");
        messages.put("165027", "联通平台请求错误");
        messages.put("165028", "移动平台请求错误");
        messages.put("165029", "电信平台请求错误");
        messages.put("165030", "移动平台请求短信校验失败");
        messages.put("165031", "移动平台请求短信验证码过期");
        messages.put("165032", "一键登录模块没有初始化");
        messages.put("165033", "一键登录模块初始化失败");
        messages.put("165034", "无法识别卡运营商");
        messages.put("165035", "当前手机网络超时");
        messages.put("165036", "移动运营商 token 获取失败");
        messages.put("165037", "联通运营商 token 获取失败");
        messages.put("165038", "电信运营商 token 获取失败");
        messages.put("165039", "没有配置移动运营商能力");
        messages.put("165040", "没有配置联通运营商能力");
        messages.put("165041", "没有配置电信运营商能力");
        messages.put("165043", "运营商 SDK 内部错误");
        messages.put("165050", "取号能力通道分配失败，能力配置错误");

        messages.put("175024", "电信取号失败");

        // Negative keys keep the minus sign in front of the added digit. For example, the raw code
        // "-45040" formats to "-145040".
        messages.put("-145040", "参数有误，缺失");
        messages.put("-145041", "SDK正在初始化中");
        messages.put("-145042", "SDK未初始化完成，或者初始化失败");
        messages.put("-145043", "方法调用频繁，最大可同时请求两个任务");

        // These keys come from the raw codes "99997" and "99998", which get a "1" prefix like any
        // other code that is not ignored.
        messages.put("999997", "重复点击");
        messages.put("999998", "SDK初始化中");

        // Each of these raw codes becomes "999999" instead of getting a prefix. For example,
        // "00005" never becomes "100005".
        ignoredCodes.add("00005");
        ignoredCodes.add("00007");

        ignoredCodes.add("10032");
        ignoredCodes.add("10069");
        ignoredCodes.add("14033");
        ignoredCodes.add("14109");
        ignoredCodes.add("14111");
        ignoredCodes.add("21056");
        ignoredCodes.add("55006");
        ignoredCodes.add("65042");
    }

    /**
     * The ignored-code check runs first, so it compares the code as it arrived. A null code is not
     * found by contains, and then startsWith throws a NullPointerException. An empty string is not
     * ignored and does not start with "-", so it becomes "1".
     */
    public static String formatCode(String code) {
        if(ignoredCodes.contains(code)) {
            // The messages map has no "999999" key, so getMessage returns the default
            // unknown-error text for every ignored code.
            return "999999";
        }

        if(code.startsWith("-")) {
            // The "1" goes after the minus sign, not before it. For example, "-45040" becomes
            // "-145040" and not "1-45040".
            return "-1" + code.substring(1);
        }

        // For example, the raw code "45009" becomes "145009", which maps to the login-cancelled
        // text.
        return "1" + code;
    }

    /**
     * Expects a code already passed through formatCode. Most raw codes, such as "45009", have no
     * matching key and fall through to the default text.
     */
    public static String getMessage(String code) {
        String message = messages.get(code);

        // A missing key and a null code both make HashMap.get return null, so both give the same
        // text as the "-11" entry.
        return message == null ? "未知错误" : message;
    }
}
