/*
 * Holds app-wide fixed values: the page size, a scan switch, the avatar folder, login and push
 * credentials, and many string keys that screens and stored settings use to exchange values. Every
 * field except IS_STARTCHARGING is static final and set from literals, so the compiler copies each
 * value into the code that uses it, and changing one means recompiling those users. Two sides
 * match on a key's string value, not its field name, so a field can be renamed freely, but editing
 * a value stops it matching anything already saved or passed under the old value.
 */
package com.brinevan.chargingpile;

/**
 * 常量类及其常量值
 */
public class Constant {
    /** 分页的条数 */
    public static final int pageSiz = 20;
    /** 是否开启扫码功能 */
    public static final boolean isScan = true;
    /** 头像路径 */
    public static final String PATH = "/sdcard/chargingpile/headimg/";
    public static final String CURRENT_LIGHT = "current_light";
    /** 微信appkey */
    public final static String WEIXIN_APPID = "YOUR_WEIXIN_APPID";//微信开发平台申请的APPID
    /**
     * Used together with WEIXIN_APPID; the ID and the secret must come from the same registered
     * app.
     */
    public static final String WEIXIN_APPSECRET = "YOUR_WEIXIN_APPSECRET";
    /** QQappkey */
    public static final String QQ_APPID = "YOUR_QQ_APPID";
    /**
     * Used together with QQ_APPID as one credential pair.
     */
    public static final String QQ_APPKEY = "YOUR_QQ_APPKEY";
    /** 新浪appkey */
    public static final String SINA_APPKEY = "YOUR_SINA_APPKEY";
    /**
     * Used together with SINA_APPKEY as one credential pair.
     */
    public static final String SINA_SECRET = "YOUR_SINA_SECRET";
    /**
     * Sina login redirect address; in OAuth it must match the redirect set for that app key.
     */
    public static final String SINA_REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";
    /**
     * Comma-separated list of requested permissions, built only from literals, so it is still a
     * compile-time constant. Each piece needs its trailing comma, or two permission names run
     * together into one.
     */
    public static final String SINA_SCOPE = "email,direct_messages_read,direct_messages_write,"
            + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
            + "follow_app_official_microblog," + "invitation_write";
    /**极光推送的keyValue**/
    public final static  String JIGUAGN_APPKEY = "YOUR_JIGUANG_APPKEY";
    /**
     * Used together with JIGUAGN_APPKEY for the push service.
     */
    public final static  String JIGUAGN_SECRET = "YOUR_JIGUANG_SECRET";



    public static final String POI_ADDRESS = "poi_address";
    /** 车尺寸选择传递值 */
    public static final String CAR_SIZE = "car_size";
    /** 车品类选择传递值 */
    public static final String CAR_TYPE = "car_type";
    /** 登陆成功后得到的AccessToken，用于访问其他接口时验证用户身份 */
    public static final String ACCESS_TOKEN = "accessToken";
    /**
     * FLAG_USER_0 to FLAG_USER_2 are the strings "0", "1" and "2", not numbers, so compare them
     * with equals.
     */
    public static final String FLAG_USER_0 = "0";
    public static final String FLAG_USER_1 = "1";
    public static final String FLAG_USER_2 = "2";
    /** 企业用户 */
    public static final String COMPANY_TYPE = "4";
    /** 当前城市 */
    public static final String CHOOSE_CITY = "choose_city";
    /**
     * Key for passing car data.
     */
    public static final String CAR = "car";
    /** 是否正在充电 */
    public static boolean IS_STARTCHARGING = false;
    /** 当前充电开启中状态 */
    public static final String CHARGING_IS_OPEN = "charging_is_open";
    /** 充电桩启动或者关闭状态 */
    public static final String CHARGING_IS_START = "charging_is_start";
    /** 订单状态值 */
    public static final String ORDER_STATE = "charging_order_state";
    /** 二维码终端号 */
    public static final String QR_CODE_NUMBER = "qr_code_number";
    /** 首页新闻1 */
    public static final String HOME_NEW_NEWS1 = "home_new_news1";
    /** 首页新闻2 */
    public static final String HOME_NEW_NEWS2 = "home_new_news2";
    /** 首页新闻3 */
    public static final String HOME_NEW_NEWS3 = "home_new_news3";
    /** 首页新闻4 */
    public static final String HOME_NEW_NEWS4 = "home_new_news4";
    /**
     * Key used alongside the four HOME_NEW_NEWS keys.
     */
    public static final String NEW_NEWS = "new_news";
    /**
     * Key for the SMS verification code.
     */
    public final static String SMS_CODE = "sms_code";
    /** 用户名 */
    public final static String USER_NAME = "user_name";
    /** 当前经度 */
    public static final String LOCATION_LONGITUDE = "location_longitude";
    /** 当前纬度 */
    public static final String LOCATION_LATITUDE = "location_latitude";
    /** 当前地址 */
    public static final String LOCATION_ADDRESS = "location_adress";
    /**
     * Key for the activation code type.
     */
    public final static String ACTIVATION_CODE_TYPE = "activation_code_type";
    /** 设备ID sharedperHeference　key值 */
    public static final String SP_DEVICES_ID = "sp_devices_id";
    /** 扫描到的充电终端号 */
    public static final String PILE_CODE_NUMBER = "pile_code_number";
    /** webview的值 */
    public static final String WEBVIEW_URL = "webview_url";
    /** webview的标题值 */
    public static final String WEBVIEW_TITLE = "webview_title";
    /** webview的类型 */
    public static final String WEBVIEW_TYPE = "webview_type";
    /** 手势开启状态 */
    public static final String ISENABLE_GESTURE = "isenable_gesture";
    /**
     * Key for the stored gesture value, used alongside the ISENABLE_GESTURE switch.
     */
    public static final String USER_GETSTURE_KEY = "user_gesture_key";
    /** 备注信息 */
    public final static String INPUT_MESSAGE = "input_message";
    /** 备注类型 */
    public final static String INPUT_MESSAGE_TYPE = "input_message_type";
    /** 地址类型：家或公司 */
    public final static String ADDRESS_HOME_COMPANY_TYPE = "address_home_company_type";

    /**
     * City name key; LOCATION_CITY_CODE holds the matching code for the same city.
     */
    public static final String LOCATION_CITY = "location_city";
    public static final String LOCATION_CITY_CODE = "location_city_code";

    /**
     * Key for the full location details, alongside the separate longitude, latitude and address
     * keys.
     */
    public static final String LOCATION_DETAIL_MESSAGE = "location_detail_message";

    /** 地址信息列表内容传递 */
    public static final String ADDRESS = "address";
    /** 地址传递类型key */
    public static final String ADDRESS_TYPE = "address_type";
    /** 首页弹窗信息的内容值 */
    public static final String POP_INFO = "pop_info";
    /** 推送消息的内容值 */
    public static final String PUSH_MESSAGE_MESSAGE = "push_message_message";
    /** 推送通知或者消息类型 */
    public static final String PUSH_MESSAGE_TYPE = "push_message_type";
    /** 充电后的客户端返回的订单号 */
    public static final String CHARGE_ORDER_NO = "charge_order_no";
    /** 充电详情需要的信息 */
    public static final String CHARGING_DETAIL = "charging_detail";
    /** 提示框提示次数 */
    public static final String TIP_NUM = "dialog_tip_num";
    /**
     * The key's value is "test_ip" even though the field is named IP.
     */
    public static final String IP = "test_ip";
    /** 详情订单号 */
    public static final String CHARGING_DETAIL_CHARGE_ORDER_NO = "charging_detail_charge_order_no";
    /** 详情订单金额 */
    public static final String CHARGING_DETAIL_CHARGE_ORDER_AMOUNT = "charging_detail_charge_order_amount";
    /**
     * Invoice fee key, grouped with the charge fee, service fee and total fee keys below.
     */
    public static final String INVOICE_FEE_DISPATCHING = "invoice_fee_dispatching";
    /**       详情电费    */
    public static final String INVOICE_FEE_CHAREG = "invoice_fee_charge";
    /*** 详情服务费 */
    public static final String INVOICE_FEE_SERVICE = "invoice_fee_service";
    /***    详情金额 */
    public static final String INVOICE_TOTAL_FEE = "invoice_total_fee";
    /**
     * Key for the invoice IDs.
     */
    public static final String INVOICE_IDS = "invoice_ids";
    /**
     * Key for passing the invoice model object.
     */
    public static final String INVOICE_MODEL = "invoice_model";
    public static final String GROUP_CAR_TYPE = "group_car_type";   //拼车的车型号
    /**
     * Key for the car edit mode, next to GROUP_CAR_TYPE and CAR_LOOK_TYPE.
     */
    public static final String CAR_EDIT_TYPE = "car_edit_type";
    public static final String CAR_LOOK_TYPE = "car_look_type";   //拼车查看的信息类型
    public static final String JG_CONTENT_TYPE = "jg_content_type";   //极光内容传递的类型
    /**
     * Its value is "notification", singular, unlike the field name.
     */
    public static final String NOTIFICATIONS = "notification";       //通知推送
    public static final String DEMAND_TYPE = "demand_type";       //充电桩推送类型
    /**
     * Unlike most keys here, its value "jiguang_model" is not the field name in lower case.
     */
    public static final String JIGUANG_CONTENT_Model = "jiguang_model";     //极光内容


    public static final String SMS_CODE_INDEX =  "sms_code_index";      //发送短信的计时

    public static final String CHARGEING_APPOINT_TYPE =  "chargeing_appoint_type";           //充电订单的type类型


}
