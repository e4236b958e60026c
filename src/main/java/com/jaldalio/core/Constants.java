/*
 * Shared fixed values for the app: color strings, server base addresses, int codes for ad, tag,
 * list, input and request kinds, string keys for stored data, and string event names. Nothing here
 * holds state or runs. Every field is static and final because interface fields always are, even
 * the WEBVIEW_MORE_ ones declared without final. Each initializer is a literal, so javac copies
 * the value into every class that reads it, and a changed value takes effect only after those
 * classes are recompiled. Numeric groups reuse the same numbers, so a code only means something
 * within its own group.
 */
package com.jaldalio.core;

public interface Constants {
    /**
     * A six-digit hex RGB string with no alpha pair, the form Color.parseColor accepts, so it
     * parses as fully opaque.
     */
    public static final String THEME_COLOR = "#FF540D";

    public static final String THEME_COUPON = "#4A90E2";

    //跳转首页指定tab
    public static final String ASSIST_BACK_HOME = "ASSIST_BACK_HOME";

    public static final String SA_SERVER_URL = "http://sensors.example:8006/sa";
    //更改APP配置
    public static final String SA_CONFIGURE_URL = "http://sensors.example:8006/config/";

    /**
     * Ad codes run 1 to 4 with no 0, so an int field left at its default of 0 matches none of
     * them. The same holds for every other numbered group here that starts at 1.
     */
    public static final int AD_TYPE_LOADING = 1;

    public static final int AD_TYPE_STORE_DETAIL = 2;

    public static final int AD_TYPE_SHARE_INDEX = 3;

    public static final int AD_TYPE_HOME = 4;

    //切换广告位页面的时间间隔
    public static final long AD_PAGE_SWTICH_INSTERVAL = 3000;

    /**
     * IMAGE_HOST has no trailing slash while HOST, naming the same host, ends with one. A relative
     * path such as a/b.png joins directly to HOST, but it needs a leading slash after IMAGE_HOST.
     */
    public static final String IMAGE_HOST = "https://portal-cdn.example";

    /**
     * HOST and the test and pay addresses all end with a slash, so an appended path that itself
     * starts with a slash yields a double slash.
     */
    public static final String HOST = "https://portal-cdn.example/";
    //测试环境地址
    public static final String HOST_TEST = "http://test.example:8091/";

    //支付的正式地址
    public static final String HOST_PAY = "http://pay-cdn.example/";
    //支付的测试地址
    public static final String HOST_TEST_PAY = "http://test.example:8086/";

    /**
     * This ends with a slash, unlike IMAGE_HOST, so swapping one for the other changes how image
     * paths have to be joined.
     */
    public static final String IMAGE_HOST_TEST = "http://203.0.113.10:8088/";

    public static final String BUCKET_NAME = "your-bucket-name";
    public static final String ENDPOINT = "oss-cn-hangzhou.aliyuncs.com";
    /**
     * A bare folder name with no slashes, so a separator is needed when it is combined with an
     * object name.
     */
    public static final String BUCKET_FOLD = "sellerAppMessage";

    /**
     * As a compile-time false, any if (LOG) block is left out of the compiled class. Turning it on
     * therefore means recompiling every class that tests it, not just this one.
     */
    public static final boolean LOG = false;

    public static final int REQUEST_CODE_PAYMENT = 1;

    public static final int REQUEST_CODE_FUTURE_PAYMENT = 2;
    //用户资料上传统一的
    public static final int REQUEST_CODE_PROFILE_SHARING = 3;

    /**
     * 20 is also the value of RECEIVER_HANDLER_WHAT_PUSH_MSG, so the two groups cannot be told
     * apart by number alone.
     */
    public static final int PAY_TYPE_NEED_SAFECODE = 20;

    public static final String CHAT_SERVER_URL = "http://chat.example:8880";

    public static final String TAG_TYPE = "TAG_TYPE";

    public static final int TAG_TYPE_BRAND = 1;

    public static final int TAG_TYPE_PRICE_UNIT = 2;

    public static final int TAG_TYPE_COUNTRY = 3;

    public static final int TAG_TYPE_PLACE = 4;

    public static final int INPUT_TYPE_SHARE_COMMENT = 1;

    public static final int INPUT_TYPE_ORDER_RATE = 2;

    public static final int INPUT_TYPE_SHARE_COMMENT_REPLY = 3;

    //商品列表界面展示
    public static final int PRODUCT_LIST_TYPE_WISH_LIST = 1;

    public static final int PRODUCT_LIST_TYPE_RECORD_LIST = 2;

    public static final int PRODUCT_LIST_TYPE_RELATIVE_LIST = 3;

    //来自商品详情界面
    public static final int FROM_TYPE_PRODUCT = 1;
    //来自评论管理界面
    public static final int FROM_TYPE_FEEDBACK_LIST = 2;

    public static final int FROM_TYPE_MESSAGE = 3;

    /**
     * Two-letter ISO 639-1 language codes, the form java.util.Locale takes as a language.
     */
    public static final String APP_LANGUAGE_EN = "en";

    public static final String APP_LANGUAGE_FR = "fr";

    public static final String APP_LANGUAGE_ES = "es";

    public static final String APP_LANGUAGE_SW = "sw";

    /**
     * The stored form is this lowercase text rather than the constant name, so a saved mode
     * matches only if this text stays unchanged.
     */
    public static final String APP_VIEW_MODE_HIGH = "high_resolution_mode";

    public static final String APP_VIEW_MODE_LOW = "low_resolution_mode";

    /*关注好店，和最新动态类型*/
    public static final int MORE_TYPE_ALL = 1;
    public static final int MORE_TYPE_HCWM = 2;
    public static final int MORE_TYPE_HM = 3;

    public static final int USER_TYPE_FOLLOWING = 1;
    public static final int USER_TYPE_FOLLOWER = 2;

    public static final int StoreList_MyFollow = 1;

    public static final String LOCATION_ACTION = "locationAction";
    public static final String KOCHAVA_APP_GUID = "YOUR_KOCHAVA_APP_GUID";

    /**
     * Each SP_ value is a key for stored data, and most values repeat their constant's name. A
     * constant can be renamed freely, but its value string has to stay the same for data already
     * saved under it to be found.
     */
    public static final String SP_HOME_CACHE_DATAS = "SP_HOME_CACHE_DATAS";

    public static final String SP_HOME_CATEGORY_CACHE_DATAS = "SP_HOME_CATEGORY_CACHE_DATAS";

    public static final String SP_MSG_CACHE_DATAS = "SP_MSG_CACHE_DATAS";

    public static final String SP_SHARE_IDS = "SP_SHARE_IDS";

    public static final String SP_SHARE_ALL_CACHE_DATAS = "SP_SHARE_ALL_CACHE_DATAS";
    public static final String SP_MY_JALDALIO_CACHE_DATAS = "SP_MY_JALDALIO_CACHE_DATAS";

    public static final String SP_USER_GUIDE_CACHE_DATAS = "SP_USER_GUIDE_CACHE_DATAS";

    public static final String SP_LAST_LOGIN_USER_INFO = "SP_LAST_LOGIN_USER_INFO";

    public static final String SP_LAST_LOGIN_USER_USERNAME = "SP_LAST_LOGIN_USER_USERNAME";

    public static final String SP_LAST_LOGIN_USER_PASSWORD = "SP_LAST_LOGIN_USER_PASSWORD";

    public static final String SP_LAST_LOGIN_TOKEN = "SP_LAST_LOGIN_TOKEN";

    public static final String SP_LAST_LOGIN_SERECTKEY = "SP_LAST_LOGIN_SERECTKEY";

    /**
     * The value is not the constant name ("SP_JALDALIO_INTRO_SHOWED"); change the name freely but
     * keep the value, or the entry stored under it is no longer found.
     */
    public static final String SP_INTRO_SHOWED = "SP_JALDALIO_INTRO_SHOWED";

    public static final String SP_INVITE_CODE = "SP_INVITE_CODE";
    //设置屏幕宽高
    public static final String SP_SCREEN_WIDTH = "SP_SCREEN_WIDTH";

    public static final String SP_SCREEN_HEIGHT = "SP_SCREEN_HEIGHT";

    public static final String SP_LIST_TYPE = "SP_LIST_TYPE";

    public static final String SP_STORE_SORT_TYPE = "SP_STORE_SORT_TYPE";

    public static final String SP_CHANNEL_NAME = "SP_CHANNEL_NAME";

    public static final String SP_CART_COUNT = "SP_CART_COUNT";

    public static final String SP_SERVER_TS_NATIVE = "SP_SERVER_TS_NATIVE";

    public static final String SP_SERVER_TS = "SP_SERVER_TS";

    public static final String SP_BASEDATA_HOUR_TS = "SP_BASEDATA_HOUR_TS";

    public static final String SP_BASEDATA_DAILY_TS = "SP_BASEDATA_DAILY_TS";

    public static final String SP_APPCATEGORY_DAILY_TS = "SP_APPCATEGORY_DAILY_TS";

    public static final String SP_SEARCH_FILTER_CATEGORY_DAILY_TS = "SP_SEARCH_FILTER_CATEGORY_DAILY_TS";

    public static final String SP_APP_BASEDATA = "SP_APP_BASEDATA";

    public static final String SP_APP_BASEDATA_VERSION = "SP_APP_BASEDATA_VERSION";

    public static final String SP_APP_BASEDATA_SHOW_PD_TEST = "SP_APP_BASEDATA_SHOW_PD_TEST";

    public static final String SP_APP_LANGUAGE = "SP_APP_LANGUAGE";

    public static final String SP_INIT_LANGUAGE = "SP_INIT_LANGUAGE";

    public static final String SP_APP_VIEW_MODE = "SP_APP_VIEW_MODE";

    public static final String SP_APP_VIEW_MODE_SWITCH = "SP_APP_VIEW_MODE_SWITCH";

    /**
     * Unlike the other SP_ keys, this value ends with an underscore and differs from its constant
     * name. Whether it is used whole or as a prefix, the exact text, trailing underscore included,
     * decides which stored entries are reached.
     */
    public static final String SP_MEUNU_ICON_NAME = "SP_MEUNU_ICON_NAME_";

    public static final String SP_APP_PAGE_STRUCTURE_DATAS = "SP_APP_PAGE_STRUCTURE_DATAS";

    public static final String SP_PAGE_COPYWRITING_DATAS = "SP_PAGE_COPYWRITING_DATAS";

    public static final String SP_PRELOAD_BANNER_DATAS = "SP_PRELOAD_BANNER_DATAS";

    public static final String SP_CART_PRODUCTS_STATUS_DATA = "SP_CART_PRODUCTS_STATUS_DATA";

    public static final String SP_HOME_DATA = "SP_HOME_DATA";

    public static final String SP_HOME_REFRESH_DATA = "SP_HOME_REFRESH_DATA";

    public static final String SP_HOME_CATEGORY_CURRENT_KEY = "SP_HOME_CATEGORY_CURRENT_KEY";

    public static final String SP_HOME_DATA_USERID = "SP_HOME_DATA_USERID";

    public static final String SP_PORTAL_URL_JSON = "SP_PORTAL_URL_JSON";

    public static final String SP_COUNTRY_FLAG_URL = "SP_COUNTRY_FLAG_URL";

    public static final String SP_DEFERRED_DEEPLINK = "SP_DEFERRED_DEEPLINK";

    /**
     * Four counter keys, one for each type number 3 to 6. A type outside that range has no key
     * here.
     */
    public static final String SP_PUSH_MESSAGE_COUNT_TYPE3 = "SP_PUSH_MESSAGE_COUNT_TYPE3";

    public static final String SP_PUSH_MESSAGE_COUNT_TYPE4 = "SP_PUSH_MESSAGE_COUNT_TYPE4";

    public static final String SP_PUSH_MESSAGE_COUNT_TYPE5 = "SP_PUSH_MESSAGE_COUNT_TYPE5";

    public static final String SP_PUSH_MESSAGE_COUNT_TYPE6 = "SP_PUSH_MESSAGE_COUNT_TYPE6";

    public static final String SP_UPLOAD_CONTRACTS_INFO = "SP_UPLOAD_CONTRACTS_INFO";

    public static final String SP_SELECT_COUNTRY = "SP_SELECT_COUNTRY";

    public static final String SP_INPUT_SERVER_ADDRESS = "SP_INPUT_SERVER_ADDRESS";

    public static final String SP_INPUT_PAY_SERVER_ADDRESS = "SP_INPUT_PAY_SERVER_ADDRESS";

    public static final String SP_DEBUG_MODE = "SP_DEBUG_MODE";

    public static final String SP_HIDEPRODUCT_DATAS = "SP_HIDEPRODUCT_DATAS";

    public static final String SP_SHOT_IMAGE_COUNT = "SP_SHOT_IMAGE_COUNT";

    public static final String SP_SHOW_UNREAD_COUNT_MESSAGE = "SP_SHOW_UNREAD_COUNT_MESSAGE";

    public static final String SP_SHOW_IM_GUIDE_PRODUCT_DETAIL = "SP_SHOW_IM_GUIDE_PRODUCT_DETAIL";

    public static final String SP_SHOW_IM_GUIDE_HOME_PAGE = "SP_SHOW_IM_GUIDE_HOME_PAGE";

    public static final String SP_SHOW_CART_GUIDE = "SP_SHOW_CART_GUIDE";

    public static final String SP_SHOW_ACTIVITY_GUIDE = "SP_SHOW_ACTIVITY_GUIDE";

    public static final String SP_SHOW_HIDE_PRODUCT_TIPS = "SP_SHOW_HIDE_PRODUCT_TIPS";

    public static final String SP_SEARCH_RESULT = "SP_SEARCH_RESULT";

    public static final String SP_SEARCH_HISTORY = "SP_SEARCH_HISTORY";

    public static final String SP_GIF_DOWNLOAD = "SP_GIF_DOWNLOAD";

    public static final String SP_ADDRESS_PAGE_URL = "SP_ADDRESS_PAGE_URL";

    public static final String SP_HOME_SCROLLY = "SP_HOME_SCROLLY";

    public static final String SP_HOME_SELECTED_CATEGORY = "SP_HOME_SELECTED_CATEGORY";

    public static final String SP_HOME_AD = "SP_HOME_AD";

    public static final String SP_SHOW_SEARCH_SIMILAR_GUIDE = "SP_SHOW_SEARCH_SIMILAR_GUIDE";

    public static final String SP_ACCOUNT_RECOMMEND_PRODUCT = "SP_ACCOUNT_RECOMMEND_PRODUCT";

    public static final String SP_VIPARA = "SP_VIPARA";

    public static final String SP_SHOPPING_CART_TIPS = "SP_SHOPPING_CART_TIPS";

    public static final String SP_REFERRER = "SP_REFERRER";

    public static final String SP_REGISTER_COMPLETION = "SP_REGISTER_COMPLETION";

    public static final String SP_SELECT_NOT_GHANA = "SP_SELECT_NOT_GHANA";

    public static final String SP_LOGIN_CONFLICT = "SP_LOGIN_CONFLICT";

    public static final String SP_DEEP_LINK_SHOP_TAB_CATEGORY_KEY = "SP_DEEP_LINK_SHOP_TAB_CATEGORY_KEY";

    public static final String STORE_INTENT_DATA = "STORE_INTENT_DATA";

    /**
     * City, district and area picks use 10, 11 and 12. RECEIVER_HANDLER_WHAT_BASE_DATA_REFRESH is
     * also 10, so code that receives both kinds cannot tell a city pick from a base data refresh
     * by number.
     */
    public static final int FLAG_CITY_PICK = 10;

    public static final int FLAG_DISTRICTS_PICK = 11;

    public static final int FLAG_AREA_PICK = 12;

    public static final int RECEIVER_HANDLER_WHAT_ACTIVE_HOME_AD = 13;

    public static final int RECEIVER_HANDLER_GET_LONG_URL = 14;

    public static final int RECEIVER_HANDLER_WHAT_BASE_DATA_REFRESH = 10;

    /**
     * The FLAG_FETCH_ codes and the login codes together fill 2000 to 2011 with no repeats:
     * 2000–2007 and 2011 here, and 2008–2010 for login. A new code in this run stays unique only
     * from 2012 up.
     */
    public static final int FLAG_FETCH_SHARE = 2000;

    public static final int FLAG_FETCH_PRODUCT = 2001;

    public static final int FLAG_FETCH_ORDER = 2002;

    public static final int FLAG_FETCH_LAST_VERSION = 2003;

    public static final int FLAG_SHARE_CALL_BACK = 2004;

    public static final int FLAG_MSG_READ_STATE = 2005;

    public static final int FLAG_MENUS_ICONS_REFRESH = 2006;

    public static final int FLAG_FETCH_MAIN_ORDER = 2007;

    public static final int FLAG_UPDATE_APP_MSG = 2011;

    public static final int RECEIVER_HANDLER_WHAT_PUSH_MSG = 20;

    public static final int RECEIVER_HANDLER_WHAT_PUSH_MSG_OPEN = 21;

    public static final String UNREAD_IM_MESSAGE_EVENT = "UNREAD_IM_MESSAGE_EVENT";

    /**
     * Event names match only on exact text, case included, so the mixed-case endings of
     * RV_CAN_SCROll and RV_DONT_SCROll have to be copied exactly.
     */
    public static final String RV_CAN_SCROll = "RV_CAN_SCROll";

    public static final String RV_DONT_SCROll = "RV_DONT_SCROll";
    //刷新主页tab数据
    public static final String REFRESH_MAIN_PAGE_DATA = "REFRESH_MAIN_PAGE_DATA";

    public static final String REFRESH_PRODUCT_LIST = "REFRESH_PRODUCT_LIST";

    public static final String REFRESH_PRODUCT_LIST_TO_TOP = "REFRESH_PRODUCT_LIST_TO_TOP";

    public static final String REFRESH_PRODUCT_LIST_FROM_CLICK_HOME = "REFRESH_PRODUCT_LIST_FROM_CLICK_HOME";

    public static final String REFRESH_HOME_DATA_EVENT = "REFRESH_HOME_DATA_EVENT";

    /**
     * These are full endpoint addresses rather than bases like HOST, and they sit on another host.
     * Switching between HOST and HOST_TEST therefore leaves them unchanged.
     */
    public static final String FCM_PUSH_REGISTER_URL = "https://project-cdn.example/app/push/register";

    public static final String FCM_PUSH_MESSAGEOPEN_URL = "https://project-cdn.example/app/push/onMessageOpen";
    //分享类型
    public static final String FLAG_REGISTER = "REGISTER";

    /**
     * FLAG_REGISTER and FLAG_ORDER are Strings, unlike the int FLAG_ codes, so they are compared
     * with equals rather than ==.
     */
    public static final String FLAG_ORDER = "ORDER";
    //不喜欢商品的数量上限
    public static final int DONT_LIKE_PRODUCTS_COUNT = 100;

    public static final String ACCOUNT_RECOMMEND_PRODUCT_EVENT1 = "ACCOUNT_RECOMMEND_PRODUCT_EVENT1";

    public static final String ACCOUNT_RECOMMEND_PRODUCT_EVENT2 = "ACCOUNT_RECOMMEND_PRODUCT_EVENT2";

    public static final String ACCOUNT_RECOMMEND_PRODUCT_EVENT3 = "ACCOUNT_RECOMMEND_PRODUCT_EVENT3";
    //订单详情删除
    public static final String ORDER_DETAIL_DELETE_EVENT = "ORDER_DETAIL_DELETE_EVENT";

    public static final int ENABLE_TIME_MAX = 60;

    /**
     * Both cache paths begin with a slash and have no trailing one. They join onto a base
     * directory that has no trailing slash, and a file name under them needs its own leading
     * slash.
     */
    public static final String WEBVIEW_PAGE_SOURCE_CACHE_DIR = "/JaldaLio_H5/cache/page_source";

    public static final String WEBVIEW_IMAGE_CACHE_DIR = "/JaldaLio_H5/cache/images";

    /**
     * Although final is not written, these are constant variables because interface fields are
     * implicitly final, so they can serve as switch case labels.
     */
    public static int WEBVIEW_MORE_HOME = 1;

    public static int WEBVIEW_MORE_CART = 2;

    public static int WEBVIEW_MORE_SHARE = 3;

    public static int WEBVIEW_MORE_WISHLIST = 4;

    public static int WEBVIEW_MORE_MY_JALDALIO = 5;

    public static final int APP_PAGE_SIZE = 20;

    /**
     * 500 lies outside both the 1–3 request codes and the 2000–2011 run, so it clashes with none
     * of them.
     */
    public static final int REQUEST_CODE_LOGIN = 500;

    public static final int REQUEST_CODE_LOGIN_FROM_STOREDT = 2008;

    public static final int REQUEST_CODE_LOGIN_FROM_PRODUCTDT = 2009;

    /**
     * A result code rather than a request code, numbered inside the same 2000–2011 run as the
     * fetch flags.
     */
    public static final int RESULT_CODE_LOGIN_FINSH = 2010;

}
