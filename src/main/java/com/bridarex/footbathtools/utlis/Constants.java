/*
 * Holds the app's fixed values in one class with no methods: server addresses, device command
 * codes kept as byte arrays or as hex text, payment type codes, request parameter names,
 * preference keys and an activity request code. Other classes read the static final fields
 * directly. The byte arrays are single shared instances, so their contents must not be written, or
 * every later sender would see the change.
 */
package com.bridarex.footbathtools.utlis;

/**
 * Holds server endpoints, device command codes and request or preference keys.
 */
public class Constants {


    /**
     * Every API address in this class except TestUrl is built by appending a path to this base.
     * Changing it moves all of them at once; for example, login is url + "/api/Login/login".
     */
    public static final String url = "https://app-server.example";
    public static final String upLoadImageUrl = "";







    //登录
    public static final String login = url + "/api/Login/login";
    //发送验证码
    public static final String sendCode = url + "/api/Login/send_message_code";
    //身份信息
    public static final String grade_list = url + "/api/Login/grade_list";
    //完善资料
    public static final String complete_userinfo = url + "/api/Login/complete_userinfo";
    //banner
    public static final String banner_list = url + "/api/Index/banner_list?page=1&number=10";
    //模块
    public static final String module_list = url + "/api/Index/module_list?page=1&number=10";


    //提交答案
    public static final String submit_qustions = url + "/api/Index/submit_qustions";
    //答题库
    public static final String knowledge_question_list = url + "/api/Index/knowledge_question_list";
    //推荐试题
    public static final String unit_list = url + "/api/Index/unit_list";
    //习题库
    public static final String knowledge_list = url + "/api/Index/knowledge_list";









    /**
     * 微信请求AppId
     */
    public static final String WECHAT_APPID = "YOUR_WECHAT_APPID";

    /**
     * 开关
     */
    public static final String SWITCH_HOUSE = "EB2001000103";

    /**
     * 开关
     */
    public static final byte[] SWITCH = {(byte) 0xEB, 0x40, 0x01, 0x00, 0x00, 0x01,0x03};

    /**
     * 照明
     */
    public static final byte[] FLASH = {(byte) 0xEB, 0x40, 0x02, 0x00, 0x00, 0x02, 0x03};

    /**
     * 设置温度+
     */
    public static final String TEMP_PLUSE_HOUSE = "EB2040004003";
    /**
     * Each temperature and time setting exists in two forms: hex text named with _HOUSE and a byte
     * array. Which form goes out is decided by the caller. FastUtils.hexStringToByteArray turns
     * such text into bytes at two digits per byte.
     */
    public static final byte[] TEMP_PLUSE = {(byte) 0xEB, 0x40, 0x04, 0x00, 0x00, 0x04, 0x03};

    /**
     * 设置温度-
     */
    public static final String TEMP_REDUCE_HOUSE = "EB2080008003";
    public static final byte[] TEMP_REDUCE = {(byte) 0xEB, 0x40, 0x08, 0x00, 0x00, 0x08, 0x03};

    /**
     * 设置时间+
     */
    public static final String TIME_PLUSE_HOUSE = "EB2010001003";
    public static final byte[] TIME_PLUSE = {(byte) 0xEB, 0x40, 0x10, 0x00, 0x00, 0x10, 0x03};

    /**
     * 设置时间-
     */
    public static final String TIME_REDUCE_HOUSE = "EB2020002003";
    /**
     * RESET_TIME and RESET_TEMP below exist only as byte arrays and have no hex text form.
     */
    public static final byte[] TIME_REDUCE = {(byte) 0xEB, 0x40, 0x20, 0x00, 0x00, 0x20, 0x03};

    /**
     * 初始化时间
     */
    public static final byte[] RESET_TIME = {(byte) 0xEB, 0x40, 0x40, 0x00, 0x00, 0x40, 0x03};

    /**
     * 初始化温度
     */
    public static final byte[] RESET_TEMP = {(byte) 0xEB, 0x40, (byte) 0x80, 0x00, 0x00, (byte) 0x80, 0x03};

    /**
     * 支付类型 -- 微信
     */
    public static final int PAYTYPE_WECHAT = 2;
    /**
     * 支付类型 -- 鑫闪付
     */
    public static final int PAYTYPE_WAIKUAI = 1;


    /**
     * 音量+
     */
    public static final String VOICE_PLUSE_HOUSE = "EB2000010103";
    /**
     * 音量-
     */
    public static final String VOICE_REDUCE_HOUSE = "EB2000020203";

    /**
     * 切歌-
     */
    public static final String MUSIC_DOWN = "EB2000080803";

    /**
     * 切歌+
     */
    public static final String MUSIC_UP = "EB2000040403";
    /**
     * 切歌暂停
     */
    public static final String MUSIC_KEY = "EB2000101003";

    /**
     * 远红外再来一段
     */
    public static final String FOOTHEATING_HOUSE = "EB2002000203";

    /**
     * 光色灯
     */
    public static final String LIGHT_COLOR_HOUSE = "EB2008000803";

    /**
     * 光色灯 -- 长按
     */
    public static final String LIGHT_COLOR_HOUSE_LONG = "EB2000202003";


    /**
     * 照明
     */
    public static final String LIGHT_HOUSE = "EB2004000403";



    /**
     * 是否需要拍照完成后的图片
     */
    public static final String NEED_PIC = "need_pic";


    /**
     * 接口请求参数
     */
    public static final String ID = "id";
    /**
     * These names are sent as request parameter keys, so each string must match exactly what the
     * server expects.
     */
    public static final String STATUS = "status";
    /**
     * The constant is TYPE, but the key it sends is the plural "types".
     */
    public static final String TYPE = "types";
    public static final String SKINID = "skinId";
    public static final String TITLE = "title";
    public static final String PLATE_ID = "plate_id";
    public static final String PICS = "pics";

    /**
     * URL and INFO hold plain lowercase key text, like the other request keys.
     */
    public static final String URL = "url";
    public static final String INFO = "info";
    /**
     * 是否是房屋
     */
    public static final String DEVICE_IS_ROOM = "device_is_room";

    /**
     * 房屋模式
     */
    public static final String ROOM = "ROOM";
    /**
     * 默认选中设备
     */
    public static final String CURRENT_DEVICE = "current_device";

    /**
     * 地址相关参数
     */
    public static final String ADDRESS = "address";
    /**
     * The key text is all lowercase ("parentid") even though the constant name is not.
     */
    public static final String PARENTiD = "parentid";
    /**
     * The key text keeps the same spelling as the constant, so the receiving side must use
     * "longgitude" too.
     */
    public static final String LONGGITUDE = "longgitude";
    public static final String LATITUDE = "latitude";
    public static final String RADIUS = "radius";
    public static final String PROVINCE = "province";
    public static final String CITY = "city";
    public static final String DISTRICT = "district";
    public static final String AREA = "area";

    /**
     * 调用相册返回的标识
     */
    public static final int REQUEST_CODE_PHOTO = 1001;

    /**
     * A full address that does not use url, so changing the base address leaves this one
     * unchanged.
     */
    public static final String TestUrl  ="http://media.example/api/portal/infos/getInfos";

}
