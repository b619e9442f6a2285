/*
 * Reports recommendation behaviour events to the Umeng analytics SDK, which it reaches only
 * through reflection. The static initializer checks once whether MobclickAgent can be loaded, and
 * the setters refuse to store anything when it cannot. setRecBizId, setLogin and setUserId keep
 * business, login and user state in static fields that every later event reads. onRecEvent
 * validates its arguments in checkArgs, builds a key/value map in event and passes it to
 * reflectOnEvent under the fixed event name. Because all state is static and unsynchronized, calls
 * should come in order: identity setters first, then events.
 */
package com.umeng.airec;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * RecAgent是阿里AIRec内容统计SDK的公共方法类<br>
 * 其功能说明如下所列：
 * <li>结构化事件的定义</li>
 * <li>消息传递调用友盟统计SDK接口</li>
 * <li>SDK调试开关及功能</li><br>
 *
 * [注意事项]
 * 1.集成友盟统计SDK,并确保友盟统计SDK的正常工作<br>
 */
@SuppressWarnings("unchecked")
public class RecAgent {
    private static final String TAG = "RecAgent";

    // 与集成到app中业务相关的一些信息记录以及与控制项控制
    private static boolean isDebugMode = false; // SDK调试模式控制开关
    private static String biz_id = "";          // AIRec系统分配给app厂家的AppName(应用名称),在AIRec系统中唯一标识一个厂家应用。
    private static boolean isLogin = false;     // 当前用户是否已经登录。true已经登录，false代表未登录
    private static String user_id = "";         // 用户ID。被集成SDK的app的用户ID。没有登录时保持为空字符串。

    // 埋点中的用户行为事件类型定义
    public static enum BHV_EVT_TYPE {
        expose, click, cart, buy,
        collect, like, unlike, comment,
        share, subscribe, stay, tip,
        download, evaluate
    }

    // 涉及到的友盟统计SDK相关信息
    private static final String UMENG_ANALYTICS_SDK = "com.umeng.analytics.MobclickAgent";
    /**
     * Only the static initializer sets this; it stays false when MobclickAgent cannot be loaded.
     */
    private static boolean umSdkReady = false; // 记录友盟统计SDK相关类是否存在的变量

    // 埋点相关字段
    private static final String INTERNAL_EKV_NAME = "AIRec";                // 埋点统计时的事件名称,记录的内容中不会包含该字段
    /**
     * Gets a fresh MD5 hex digest for every event, built in event from the current time and a
     * random UUID.
     */
    private static final String KEY_REC_ID = "$u_rec_id";                   // 每次上报的唯一ID字段
    private static final String KEY_USER_ID = "user_id";                    // 用户ID
    private static final String KEY_LOGIN = "login";                        // 用户是否登录
    private static final String KEY_BIZ_ID = "biz_id";                      // 应用分配的业务ID
    private static final String KEY_TRACE_ID = "trace_id";                  // TraceID字段
    private static final String KEY_TRACE_INFO = "trace_info";              // trackInfo字段
    private static final String KEY_ITEM_ID = "item_id";                    // 推荐项内容ID
    private static final String KEY_ITEM_TYPE = "item_type";                // 推荐项内容分类
    private static final String KEY_BHV_TYPE = "bhv_type";                  // 用户行为类型
    private static final String KEY_BHV_VALUE = "bhv_value";                // 与特定用户行为相关的数值

    // 算法标识ID
    public static enum TRACE_ID {
        Alibaba, Selfhold
    }
    /**
     * These strings equal the names of the TRACE_ID constants, which the deprecated onRecEvent
     * sends via name().
     */
    public static final String TRACEID_ALIBABA = "Alibaba";  // AIRec内部ID.不要随意修改
    public static final String TRACEID_SELFHOLD = "Selfhold";// AIRec内部ID.不要随意修改

    /**
     * Just use java reflect semantics access Umeng analytics SDK
     */
    private static void reflectOnEvent(Context context, String mEventID, Map<String, Object> mps){
        // Calls the static onEventObject(Context, String, Map) with a null receiver. Every failure
        // is logged and swallowed, so a missing SDK drops the event and the caller never sees an
        // error.
        try {
            Class clazz = Class.forName(UMENG_ANALYTICS_SDK);
            Method methodMv = clazz.getMethod("onEventObject", Context.class, String.class, Map.class);
            methodMv.invoke(null, context, mEventID, mps);
        } catch (ClassNotFoundException e){
            Log.e(TAG, "--->>> Can not find class com.umeng.analytics.MobclickAgent .");
        } catch (NoSuchMethodException e){
            Log.e(TAG, "--->>> Can not find method onEventObject .");
        } catch (SecurityException e){
            Log.e(TAG, "--->>> Security exception is thrown when we find onEventObject method !");
        } catch(Exception e){
            Log.e(TAG, "--->>> Exception is thrown when onEventObject method is called !");
        }
    }

    /**
     * Set pattern for debug
     */
    public static void  setDebugMode(boolean enableDebug) {
        isDebugMode = enableDebug;
    }

    /**
     * Init the RecAgent
     * @return If return value equals to true means we find out Umeng analytics SDK.
     */
    public static boolean init(){
        if(!umSdkReady) {
            Log.e(TAG, "--->>> AIRec SDK depends on Umeng statistics SDK, please integrate Umeng statistics SDK first.");
        }

        return umSdkReady;
    }

    static {
        // This block comes after the umSdkReady initializer in the source, so its assignment is
        // not overwritten by the false default. Any Throwable thrown while loading leaves the flag
        // false.
        try {
            Class<?> clazz = Class.forName(UMENG_ANALYTICS_SDK);
            if (clazz != null) {
                umSdkReady = true;
            }
        } catch (Throwable e) {
            ;
        }
    }

    /**
     * Prints the caller's name and the current biz_id, login and user_id values.
     */
    private static void printDebugInfo(String fun) {
        // 调试信息输出
        Log.i(TAG, "--->>> SDK debug mode on. @"+fun +" <<<---");
        Log.i(TAG, "--->>> AIRec library build type: release");
        Log.i(TAG, "--->>> AIRec library version: 1.2.0");
        Log.i(TAG, "--->>> biz_id: "+biz_id);
        Log.i(TAG, "--->>> login status: "+ isLogin);
        Log.i(TAG, "--->>> user_id: "+user_id);
    }

    /**
     * 设置AIRec业务标识
     * <p>
     *     注意AIRec服务通过该ID来区分使用者业务。
     * </p>
     * @param bizId 应用名称(AppName)，需要与向AIRec申请时一致.
     *
     **/
    @Deprecated
    public static void setRecBizId(String bizId) {
        // Without the SDK the ID is not stored at all, so biz_id stays at its previous value.
        if (!umSdkReady) {
            Log.e(TAG, "--->>> Umeng analytics SDK cannot be found, Pls check!");
            return;
        }

        //业务ID设置
        if (TextUtils.isEmpty(bizId)) {
            Log.e(TAG, "--->>> The bizId parameter is null or empty string, Pls check!");
            // Null or empty input still replaces any earlier ID, leaving biz_id as an empty
            // string.
            bizId = "";
        }

        biz_id = bizId;

        if (isDebugMode) {
            printDebugInfo("setRecBizId");
        }
    }


    /**
     * 内部方法定义
     *
     **/
    // 输出传递参数的值
    private static void dumpArgumentsValue(String argsName, String argsValue) {
        // Prints a placeholder instead of the value, so null and empty arguments look the same in
        // the log.
        if (TextUtils.isEmpty(argsValue)) {
            Log.i(TAG, "--->>> "+argsName+": null or empty string.");
        } else {
            Log.i(TAG, "--->>> "+argsName+": "+argsValue);
        }
    }

    // 输出自定义传递的map里的参数
    private static void dumpCustomMapValue(Map<String, String> mps) {
        // Tells a null map apart from an empty one, and prints each entry of a non-empty map as
        // [key : value].
        if (mps == null) {
            Log.i(TAG, "--->>> custom attribute is null.");
        } else if (mps.size() > 0) {
            Log.i(TAG, "--->>> custom attribute value:");
            for ( String key : mps.keySet() ) {
                String temp = key + " : " + mps.get(key);
                Log.i(TAG, "--->>> [" + temp + "]");
            }
        } else {
            Log.i(TAG, "--->>> custom attribute is empty.");
        }
    }

    /**
     * 设置用户登录状态
     * <p>
     *     AIRec服务通过该状态参数算法向用户个性化推荐。
     *     </br>
     *     如果不调用该函数，AIRec算法会采用默认值false(未登录状态)。
     * </p>
     * @param loginStatus  用户登录状态 true :已登录<br>
     *                     false: 未登录 <br>
     *
     **/
    public static void setLogin(boolean loginStatus) {
        if (!umSdkReady) {
            Log.e(TAG, "--->>> Umeng analytics SDK cannot be found, Pls check!");
            return;
        }

        //业务ID检查预警
        if (TextUtils.isEmpty(biz_id)) {
            Log.e(TAG, "--->>> The bizId parameter is null or empty string, Pls check!");
        }

        isLogin = loginStatus;

        if (isDebugMode) {
            printDebugInfo("setLogin");
        }
    }

    /**
     * 设置用户标识
     * <p>
     *     AIRec服务通过该参数向用户个性化推荐。
     * </p>
     * @param userId String类型。App用户唯一ID.
     *
     **/
    public static void setUserId(String userId) {
        if (!umSdkReady) {
            Log.e(TAG, "--->>> Umeng analytics SDK cannot be found, Pls check!");
            return;
        }

        //业务ID检查预警
        if (TextUtils.isEmpty(biz_id)) {
            Log.e(TAG, "--->>> The bizId parameter is null or empty string, Pls check!");
        }

        //用户ID检查
        if (TextUtils.isEmpty(userId)) {
            Log.e(TAG, "--->>> The userId parameter is null or empty string, Pls check!");
            return;
        }

        user_id = userId;

        if (isDebugMode) {
            printDebugInfo("setUserId");
        }
    }

    // 参数检查
    private static boolean checkArgs(Context context, String traceId, String traceInfo, String itemId,
                                     String itemType, Map<String, String> attribute, BHV_EVT_TYPE bhvType,
                                     String bhvValue)
    {
        // Unlike the checks below, a missing business ID only logs and does not reject the event.
        if (TextUtils.isEmpty(biz_id)) {
            Log.e(TAG, "--->>> The biz_id is null or empty string, Pls call setRecBizId function first!");
        }

        if (context == null) {
            Log.e(TAG, "--->>> The context parameter value is null, Pls check!");
            return false;
        }

        // 算法类型校验
        if (TextUtils.isEmpty(traceId)) {
            Log.e(TAG, "--->>> The traceId parameter value is null, Pls check!");
            return false;
        }

        if (TextUtils.isEmpty(traceInfo)) {
            Log.e(TAG, "--->>> The traceInfo parameter must be a non-empty string. Pls check!");
            return false;
        }

        if (TextUtils.isEmpty(itemId)) {
            Log.e(TAG, "--->>> The itemId parameter must be a non-empty string. Pls check!");
            return false;
        }

        if (TextUtils.isEmpty(itemType)) {
            Log.e(TAG, "--->>> The itemType parameter must be a non-empty string. Pls check!");
            return false;
        }

        // attribute and bhvValue are never validated; both may be null or empty.
        if (bhvType == null) {
            Log.e(TAG, "--->>> The bhvType parameter value is null, Pls check!");
            return false;
        }

        //输出各个参数内容
        if (isDebugMode) {
            Log.i(TAG, "--->>> SDK debug mode on. @onRecEvent <<<---");
            dumpArgumentsValue("biz_id", biz_id);
            Log.i(TAG, "--->>> Login status: "+ isLogin);
            dumpArgumentsValue("user_id", user_id);
            Log.i(TAG, "--->>> trace_id: "+traceId);
            dumpArgumentsValue("trace_info", traceInfo);
            dumpArgumentsValue("item_id", itemId);
            dumpArgumentsValue("item_type", itemType);
            Log.i(TAG, "--->>> bhv_type: "+bhvType.name());
            dumpArgumentsValue("bhv_value", bhvValue);

            dumpCustomMapValue(attribute);
        }

        return true;
    }


    /**
     * 体验埋点
     * <p>
     *     记录用户的各个触发点击行为
     * </p>
     *
     * @param context 建议使用ApplicationContext。需要确保传入的参数不为null
     * @param traceId 算法类型枚举值 为null时不上报该事件
     * @param traceInfo 算法号：String类型不能为空。
     * @param itemId 由AIRec给具体某个接入应用下一个具体内容项的ID。其值一般为String类型的正整数
     * @param itemType 内容项的类别，告诉AIRec算法相应所属类别
     * @param bhvType 具体体验的行为类型
     * @param bhvValue 详细对应描述行为类型的一些简单数值
     * @param attribute 自定义参数，用于开发者拓展自定义的属性
     *
     **/
    @Deprecated
    public static void onRecEvent(Context context, TRACE_ID traceId, String traceInfo, String itemId,
                                  String itemType, Map<String, String> attribute,
                                  BHV_EVT_TYPE bhvType, String bhvValue)
    {
        // A null traceId becomes "", which checkArgs then rejects, so that event is never
        // reported.
        String traceid_alibaba="";
        if (traceId!=null) {
            traceid_alibaba = traceId.name();
        }
        event(context, traceid_alibaba, traceInfo, itemId, itemType, attribute, bhvType, bhvValue);
    }

    /**
     * 埋点
     * <p>
     *     记录用户的各个触发点击行为
     * </p>
     *
     * @param context 建议使用ApplicationContext。需要确保传入的参数不为null
     * @param traceId 算法类型 为null或空时不上报该事件
     * @param traceInfo 算法号：String类型不能为空。
     * @param itemId 由AIRec给具体某个接入应用下一个具体内容项的ID。其值一般为String类型的正整数
     * @param itemType 内容项的类别，告诉AIRec算法相应所属类别
     * @param bhvType 具体体验的行为类型
     * @param bhvValue 详细对应描述行为类型的一些简单数值
     * @param attribute 自定义参数，用于开发者拓展自定义的属性
     * @param bizid 应用名称(AppName)，需要与向AIRec申请时一致.
     * @param sceneid 应用场景ID。请与AIRec管理员申请。
     *
     **/
    public static void onRecEvent(Context context, String traceId, String traceInfo, String itemId,
                                  String itemType, Map<String, String> attribute,
                                  BHV_EVT_TYPE bhvType, String bhvValue, String bizid, String sceneid) {
        //保存BizID
        setRecBizId(bizid);

        // A null map is replaced by a new one; a map the caller passes in is changed in place and
        // keeps the added scene_id entry.
        if (attribute==null){
            attribute=new HashMap<String, String>();
        }
        //保存SceneId
        if (TextUtils.isEmpty(sceneid)){
            // For example, a null or empty sceneid is stored as scene_id = "1".
            sceneid="1";//场景ID默认值设置为1
        }
        attribute.put("scene_id",sceneid);

        //Event
        event(context,traceId,traceInfo,itemId,itemType,attribute,bhvType,bhvValue);
    }

    /**
     * Shared by both onRecEvent overloads. It does not check umSdkReady itself, so without the SDK
     * the map is still built and reflectOnEvent only logs the failure.
     */
    private static void event(Context context, String traceId, String traceInfo, String itemId,
                                  String itemType, Map<String, String> attribute,
                                  BHV_EVT_TYPE bhvType, String bhvValue)
    {
        // 参数检查预警
        if (!checkArgs(context, traceId, traceInfo, itemId, itemType, attribute, bhvType, bhvValue)) {
            return;
        }

        // Reporting uses the application context, and the event is dropped if that context is
        // null.
        Context mContext = context.getApplicationContext();
        if (mContext == null) {
            return;
        }

        // 构造推荐统计数据
        Map<String, Object> ekv = new HashMap<String, Object>();
        {
            // AIRec控制参数
            long login = 0L;

            if (isLogin){
                // Login is sent as a long: 1 when logged in, 0 otherwise.
                login = 1L;
            }

            // 依次将上一步拼好的需要实时上报的键值对放入ekv对象中
            ekv.put(KEY_BIZ_ID, biz_id);
            // user_id is left out of the map entirely while it is empty.
            if (!TextUtils.isEmpty(user_id))    ekv.put(KEY_USER_ID, user_id);
            ekv.put(KEY_LOGIN, login);
            ekv.put(KEY_TRACE_ID, traceId);
            ekv.put(KEY_TRACE_INFO, traceInfo);
            ekv.put(KEY_ITEM_ID, itemId);
            ekv.put(KEY_ITEM_TYPE, itemType);
            ekv.put(KEY_BHV_TYPE, bhvType.name());
            ekv.put(KEY_REC_ID, md5(String.valueOf(System.currentTimeMillis()) + UUID.randomUUID()));
            // 扩展字段
            if (BHV_EVT_TYPE.stay == bhvType) {
                // 将停留时间转化为long类型送给友盟
                long value = 0;
                if(!TextUtils.isEmpty(bhvValue)){
                    try{
                        // For stay events the value is parsed as a long; a value such as "12s"
                        // that fails to parse is sent as 0, and an empty value is left out.
                        value = Long.parseLong(bhvValue);
                    } catch(Throwable t){
                        ;
                    }
                    ekv.put(KEY_BHV_VALUE, value);
                }

            } else {
                if(!TextUtils.isEmpty(bhvValue)){
                    ekv.put(KEY_BHV_VALUE, bhvValue);
                }
            }

            // Custom attributes go in last, so a key such as item_id or scene_id from the map
            // replaces the built-in value of the same name.
            if (attribute != null && attribute.size() > 0) {
                for ( String key : attribute.keySet() ) {
                    String keyValue = attribute.get(key);
                    ekv.put(key, keyValue);
                }
            }
        }

        reflectOnEvent(mContext, INTERNAL_EKV_NAME, ekv);
    }

    // 内部专用的MD5
    private static String md5(String string) {
        // An empty input returns "" without hashing.
        if (TextUtils.isEmpty(string)) {
            return "";
        }
        String md5 = "";
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // The string is encoded with the platform default charset before digesting.
            byte[] bytes = digest.digest(string.getBytes());
            for (byte b: bytes) {
                // Masking with 0xff turns a signed byte such as -1 into 255, giving "ff". A single
                // digit such as "a" is padded to "0a", so the result is always 32 hex characters.
                String temp = Integer.toHexString(b & 0xff);
                if (temp.length() == 1) {
                    temp = "0" + temp;
                }
                md5 += temp;
            }
            return md5;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If hashing fails, the unhashed input is returned in place of a digest.
        return string;
    }
}
