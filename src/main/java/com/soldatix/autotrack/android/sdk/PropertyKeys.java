/*
 * String keys for the property map that ViewUtils.getBaseProperties builds, kept in one class with
 * the event-name values click, open, close, appear and disappear. Each value is the literal key
 * written into maps and JSON, so changing a value renames that field in every output.
 * ELEMENT_SELECTOR and ELEMENT_SELECTOR_MD5 hold the same strings that
 * ViewUtils.putElementSelector writes as literals, so each pair must change together.
 */
package com.soldatix.autotrack.android.sdk;

/**
 * 配置属性 key
 */

public class PropertyKeys {

    /**
     * 项目名称
     */
    public static final String APPLICATION = "application";
    /**
     * getBaseProperties does not set this key, so any value for it has to be supplied by the
     * caller.
     */
    public static final String ORIG_IP = "orig_ip";
    /**
     * 日志事件类别
     */
    public static final String LOG_EVENT_TYPE = "log_event_type";

    /**
     * getBaseProperties does not fill this key either.
     */
    public static final String DEVICE_ID = "device_id";
    /**
     * 额外属性
     */
    public static final String PROPERTIES = "properties";

    /**
     * This key is also not filled by getBaseProperties, and neither are LOG_EVENT_TYPE and
     * PROPERTIES; callers add them.
     */
    public static final String CLIENT_TIME = "client_time";
    /**  事件名字 **/
    /**
     * 点击事件
     */
    public static final String CLICK = "click";
    /**
     * app 从后台到前台
     */
    public static final String OPEN = "open";
    /**
     * app 从前台到后台
     */
    public static final String CLOSE = "close";
    /**
     * 页面出现
     */
    public static final String APPEAR = "appear";
    /**
     * 页面关闭
     */
    public static final String DISAPPEAR = "disappear";
    /**
     * 控件id
     */
    public static final String ELEMENT_ID = "element_id";

    /**
     * 控件Class
     */
    public static final String ELEMENT_TYPE = "element_type";

    /**
     * 控件显示信息
     */
    public static final String ELEMENT_CONTENT = "element_content";

    /**
     * 控件位置
     */
    public static final String ELEMENT_POSITION = "element_position";

    /**
     * 控件路径
     */
    public static final String ELEMENT_SELECTOR = "element_selector";

    /**
     * 控件路径MD5
     */
    public static final String ELEMENT_SELECTOR_MD5 = "element_selector_md5";
    /**
     * 页面名字
     */
    public static final String PAGE_NAME = "page_name";

    /**
     * 前一页面名字
     */
    public static final String FORWARD_PAGE_NAME = "forward_page_name";
    /**
     * 页面title
     */
    public static final String TITLE = "title";
    /**
     * 系统
     */
    public static final String PLATFORM = "platform";
    /**
     * 库版本号
     */
    public static final String LIB_VERSION = "lib_version";
    /**
     * 客户端操作系统
     */
    public static final String OS = "os";
    /**
     * 操作系统版本号
     */
    public static final String OS_VERSION = "os_version";
    /**
     * 设备制造商
     */
    public static final String MANUFACTURER = "manufacturer";
    /**
     * 设备型号
     */
    public static final String MODEL = "model";
    /**
     * 客户端版本号
     */
    public static final String APP_VERSION = "app_version";
    /**
     * 客户端产品
     */
    public static final String PRODUCT = "product";
    /**
     * 屏幕宽度
     */
    public static final String SCREEN_WIDTH = "screen_width";
    /**
     * 屏幕高度
     */
    public static final String SCREEN_HEIGHT = "screen_height";
    /**
     * 网络状态
     */
    public static final String NETWORKING_WAY = "networking_way";
    /**
     * 运营商
     */
    public static final String SERVICE_PROVIDER = "service_provider";




}
