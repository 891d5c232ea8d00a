/*
 * Application subclass that starts, once per process, the app's shared services:
 * SharedPreferences, the Volley request queue with an in-memory image cache, and the analytics,
 * crash, update, support, IM, playback and push SDKs. It also keeps global state in static fields
 * that other screens read and write, such as the logged-in Account, the selected course and the
 * device id. A list of registered activities lets callers close screens as a group; entries leave
 * the list through the lifecycle callback when an activity is destroyed. One single-thread
 * scheduler runs two periodic jobs: a session-refresh request and the upload of buffered tracking
 * logs. Each job has start and stop methods, and the Future it keeps is cleared on stop.
 */
package com.prisavan;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;
import android.util.LruCache;

import cn.udesk.UdeskSDKManager;

import com.alibaba.cloudapi.sdk.model.HttpClientBuilderParams;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.baidu.mobstat.StatService;
import com.prisavan.activities.BaseActivity;
import com.prisavan.activities.MainActivity;
import com.prisavan.bean.ADMData;
import com.prisavan.bean.Account;
import com.prisavan.bean.BuyedCategory;
import com.prisavan.bean.HomeSelectCourse;
import com.prisavan.bean.JumpParam;
import com.prisavan.bean.TestPaperNew;
import com.prisavan.gtpush.DemoIntentService;
import com.prisavan.gtpush.DemoPushService;
import com.bun.miitmdid.core.JLibrary;
import com.gensee.vod.VodSite;
import com.google.gson.Gson;
import com.growingio.android.sdk.collection.Configuration;
import com.growingio.android.sdk.collection.GrowingIO;
import com.growingio.android.sdk.gtouch.GrowingTouch;
import com.growingio.android.sdk.gtouch.config.GTouchConfig;
import com.growingio.android.sdk.gtouch.listener.EventPopupListener;
import com.igexin.sdk.PushManager;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMSdkConfig;
import com.tencent.imsdk.session.SessionWrapper;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import gateway.AliApiClient;

import io.vov.vitamio.Vitamio;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.TimerTask;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.x;

import app.launch.ActivityTracker;
import app.launch.AliyunLog;
import app.launch.AppLog;
import app.launch.DeviceIdFetcher;
import app.launch.DeviceUtil;
import app.launch.HttpHelper;
import app.launch.JumpHandler;
import app.launch.SingleLoginChecker;
import utils.Util;

@SuppressLint("NewApi")
public class App extends MultiDexApplication implements Application.ActivityLifecycleCallbacks {

    public static String apiBaseUrl;//基础域名
    public static String channel = "a-yyb-ytku";//分包标识
    public static int systemVersion = -1;//当前系统版本
    public static boolean closeBackgroundSound;//是否关闭背景声音
    public static boolean backgroundSoundOnLock;//是否开启应用锁屏时开启背景声音
    /**
     * Read only when startDataUpload schedules its task, so the default of 30 gives a 30 × 1000 =
     * 30,000 ms period; a later change takes effect only after stopDataUpload and startDataUpload
     * run again.
     */
    public int syncIntervalSeconds = 30;
    public static ImageLoader imageLoader;
    /**
     * Buffer of tracking entries that the upload task sends through AliyunLog whenever it is
     * non-null and has at least one element; this class only reads it.
     */
    public static JSONArray pendingLogs;
    /**
     * Volley image cache backed by the static LruCache; sizeOf is not overridden, so the limit of
     * 100 counts bitmaps, not bytes, and the least recently used URL is evicted first.
     */
    public ImageLoader.ImageCache imageCache = new ImageLoader.ImageCache() {
        @Override
        public void putBitmap(String url, Bitmap bitmap) {
            bitmapCache.put(url, bitmap);
        }

        @Override
        public Bitmap getBitmap(String key) {
            return bitmapCache.get(key);
        }
    };
    public static String qiniuToken = "";//七牛云token值
    public static String versionName = "";//当前版本号

    //开关
    public static boolean savePlayProgress = true;//保存播放进度开关
    public static boolean collectNoLocalCache;//收藏不在本地缓存开关
    public static boolean analysisAfterAudio;//题库-答案解析需要播放完音频才能看到，题目不需要播放完
    public static boolean backToMyCourse = true;//一键入学完课程后返回我的课程页面开关

    //版本
    public static int version;

    public static int selectedPosition = -1;
    public static int localDataVersion = -1;//应用启动时本地数据（LTLIVE__Lesson和local_testdata表）的版本号

    public static String customerSiteDomain;//客户主站域名
    public static BuyedCategory.ListBean selectedCategory;//选中的已购买的科目
    public static String classId = "";//班级id
    //当前App选择科目
    public static HomeSelectCourse.CourseListBean currentCourse;
    public static int currentTabType = 1;//底部选中的bar
    public static String extraInfo;
    public static String logUploadUrl = "";//非空时作为埋点日志的上传地址
    public static boolean useNewApi;
    public static boolean isOfflineMode;//是否离线进入
    public static boolean isLoginPending;
    public static int lastTabIndex = -1;//待打开的底部tab，-1表示没有
    public static int lastPageIndex = -1;//待打开的页面序号，-1表示没有
    public static String timeCheckDomain;//用于建立播放之前检查系统时间时连接的域名
    public static String extraData;
    public static String extraText;
    public static boolean answerCardFollow = true;//答题卡跟随状态
    public static HashMap<String, Boolean> audioPlayingMap = new HashMap<>();//存放当前音频，是否正在播放
    public static int counter;
    public static boolean enabled;
    public static boolean active;

    public static int sessionRefreshInterval;//session刷新频率
    public static String deviceId = "";//设备ID，存储在成员变量中，保证不关闭App不会重复获取ID
    public static SharedPreferences preferences;
    public HomeSelectCourse homeCategory;//主页选择的科目分类
    public static HomeSelectCourse.CourseListBean selectedCourse;//选中的分类，也就是选中的科目
    public BuyedCategory.ListBean buyedCategoryBean;
    public HomeSelectCourse.CourseListBean courseBean;
    public TestPaperNew testPaper;
    public Activity currentActivity;
    public ADMData admData;
    public boolean growingIOStarted = false;

    //图片缓存的map
    public static final LruCache<String, Bitmap> bitmapCache = new LruCache<String, Bitmap>(100);
    /**
     * Created in onCreate, before imageLoader, because the loader is built on top of this queue.
     */
    public static RequestQueue requestQueue;
    /**
     * Lazily loaded from SharedPreferences by getAccount and replaced by saveAccount and
     * restoreAccountState; it can be null when a recent save left no stored JSON.
     */
    private static Account account;//用户信息
    /**
     * Assigned in onCreate; getInstance dereferences it without a null check, so it must not be
     * called before the application has been created.
     */
    private static App instance;

    /**
     * Returns the singleton, restoring homeCategory on first use from the JSON stored under
     * "App_category" in preferences; the restore runs again on every call for as long as
     * homeCategory is still empty.
     */
    public static App getInstance() {
        if (Util.isEmpty(instance.homeCategory)) {
            String categoryjson = preferences.getString("App_category", null);
            if (!Util.isEmpty(categoryjson)) {
                instance.homeCategory = new Gson().fromJson(categoryjson, HomeSelectCourse.class);
                if (instance.homeCategory != null && instance.homeCategory.getCourseList() != null && instance.homeCategory.getCourseList().size() > 0) {
                    // A restored category sets selectedCourse to its first course; an empty or
                    // missing course list leaves selectedCourse unchanged.
                    selectedCourse = instance.homeCategory.getCourseList().get(0);
                }
            }
        }
        return instance;
    }

    /**
     * Holds only activities passed to addActivity, but onActivityDestroyed removes every destroyed
     * activity, so the list shrinks as screens close.
     */
    private static List<Activity> activityList = new ArrayList<>();

    /**
     * finish() only asks the activity to close, and the entry is removed later in
     * onActivityDestroyed, so the list is not changed while this loop runs.
     */
    public static void finishAllActivities() {
        for (Activity activity : activityList) {
            if (activity != null)
                activity.finish();
        }
    }

    /**
     * Compares exact class names, so a subclass of cls counts as a different class and is also
     * finished.
     */
    public static void finishAllExcept(Class<?> cls) {
        for (Activity activity : activityList) {
            if (!activity.getClass().getName().equals(cls.getName())) {
                activity.finish();
            }
        }
    }

    /**
     * Finishes every registered instance whose class name matches exactly; subclasses of cls are
     * left open.
     */
    public static void finishActivity(Class<?> cls) {
        for (Activity activity : activityList) {
            if (cls.getName().equals(activity.getClass().getName())) {
                activity.finish();
            }
        }
    }

    private Future sessionFuture;//防止息屏导致session失效轮询
    private Future uploadFuture;//埋点上传轮询
    /**
     * Both periodic jobs share this one thread, so they never overlap, and a slow log upload
     * delays the next session refresh.
     */
    private final ScheduledThreadPoolExecutor scheduler = new ScheduledThreadPoolExecutor(1);//session刷新和埋点上传共用的线程


    /**
     * Application.onCreate runs once in every process the app starts; the main-process check stops
     * the IM SDK from being initialised again in secondary processes.
     */
    private void initTencentIm() {
        // 只在主进程中初始化IMSDK
        if (SessionWrapper.isMainProcess(getApplicationContext())) {
            TIMSdkConfig config = new TIMSdkConfig(0);
            TIMManager.getInstance().init(getApplicationContext(), config);
        }
    }

    /**
     * Builds the API-gateway client parameters from the app key and secret in resources and gives
     * the client TLS settings built from the platform defaults.
     */
    private void initAliApiGateway() {
        HttpClientBuilderParams httpClientBuilderParams = new HttpClientBuilderParams();
        httpClientBuilderParams.setAppKey(getApplicationContext().getResources().getString(R.string.AliAPIAppKey));
        httpClientBuilderParams.setAppSecret(getApplicationContext().getResources().getString(R.string.AliAPIAppSecret));

        // 使用系统默认的信任管理器，并创建SSL上下文
        X509TrustManager trustManager;
        SSLContext sslContext = null;
        try {
            // Initialising the factory with a null KeyStore loads the system's default CA set; the
            // first trust manager it returns is cast to X509TrustManager for the gateway client.
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            trustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
            sslContext = SSLContext.getInstance("TLS");
            // Any failure while building the SSL context is rethrown unchecked, so it surfaces
            // during onCreate instead of leaving sslContext null for the socket-factory call
            // below.
            sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (KeyStoreException e) {
            throw new RuntimeException(e);
        } catch (KeyManagementException e) {
            throw new RuntimeException(e);
        }

        // 使用系统默认的HostnameVerifier
        HostnameVerifier hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

        // 更新HttpClientBuilderParams对象
        httpClientBuilderParams.setSslSocketFactory(sslContext.getSocketFactory());
        httpClientBuilderParams.setX509TrustManager(trustManager);
        httpClientBuilderParams.setHostnameVerifier(hostnameVerifier);
        AliApiClient.getInstance().init(httpClientBuilderParams);
    }

    /**
     * Closes every registered activity of the same class as the argument, including the argument
     * itself if it was registered.
     */
    public static void finishSameActivity(Activity activity) {
        for (Activity item : activityList) {
            if (activity.getClass().getName().equals(item.getClass().getName())) {
                item.finish();
            }
        }
    }

    /**
     * Registration is explicit; activities that never call this are not affected by the finish
     * helpers.
     */
    public static void addActivity(Activity activity) {
        activityList.add(activity);
    }

    public static Account getAccount(Context cxt) {
        if (account == null) {
            SharedPreferences settings = PreferenceManager
                    .getDefaultSharedPreferences(cxt);
            // A missing timestamp reads as 0, so the elapsed time is huge and a fresh Account is
            // created; the window is 1000 × 60 × 60 × 3 = 10,800,000 ms, and a save within it with
            // no stored JSON leaves account null.
            long time = settings.getLong("app_account_time", 0);
            // 是否在3小时内
            if (System.currentTimeMillis() - time < 1000 * 60 * 60 * 3) {
                String acc = settings.getString("app_account", null);
                if (!TextUtils.isEmpty(acc)) {
                    account = new Gson().fromJson(acc, Account.class);
                }
            } else {
                // 超过3小时重新创建
                account = new Account();
            }
        }
        return account;
    }

    //给静态user帐户赋值
    public static void saveAccount(Context cxt, Account user) {
        // The in-memory copy is replaced at once, so later getAccount calls return this object
        // without reading preferences.
        account = user;
        SharedPreferences settings = PreferenceManager
                .getDefaultSharedPreferences(cxt);

        // Refreshing the timestamp on every save restarts the three-hour window that getAccount
        // checks.
        settings.edit()
                .putLong("app_account_time", System.currentTimeMillis())
                .commit();
        // 转成JSON写入存储中
        String accountJson = new Gson().toJson(user, Account.class);
        // The JSON is written in a second synchronous commit after the timestamp commit, so the
        // two keys are not saved atomically.
        settings.edit().putString("app_account", accountJson).commit();
    }

    /**
     * Puts the current Account into the saved-instance Bundle so a recreated activity can restore
     * it after the process is killed.
     */
    public static void saveAccountState(Bundle mOutState) {
        // 记录相关数据
        if (mOutState != null) {
            mOutState.putSerializable("ACCOUNT_INFO", account);
        }
    }

    public static void restoreAccountState(Bundle mOutState) {
        // 恢复相关数据
        if (mOutState != null) {
            // A Bundle without the key sets account to null, and the next getAccount call then
            // reloads it from preferences or builds a new one.
            account = (Account) mOutState.getSerializable("ACCOUNT_INFO");
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registering here means destroyed activities are removed from activityList and reported
        // to ActivityTracker for the whole life of the process.
        registerActivityLifecycleCallbacks(this);
        try {
            // 获取分包标识
            ApplicationInfo appInfo = this.getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            // Falls back to "ytk" when the meta-data exists but has no BANGKAO_CHANNEL entry; the
            // value is later handed to GrowingIO as its channel.
            channel = appInfo.metaData.getString("BANGKAO_CHANNEL", "ytk");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        apiBaseUrl = "http://pe.ytkapi.cnbkw.com:8091";
        // preferences and instance are assigned before the SDK setup below, because getInstance
        // and getAccount-style helpers depend on them.
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        requestQueue = Volley.newRequestQueue(getApplicationContext());
        imageLoader = new ImageLoader(requestQueue, imageCache);
        instance = this;
        Vitamio.isInitialized(getApplicationContext());// vitamio 播放框架初始化

        // The Umeng channel comes from a separate meta-data key and is read before initUmeng,
        // which receives it as a parameter.
        String umengChannel = getUmengChannel(this);
        StatService.start(this);
        initBugly();//腾讯Bugly更新
        initXUtils();
        initAliApiGateway(); // 注册阿里网关的密钥
        initUdesk();
        initUmeng(umengChannel);
        initTencentIm();
        // 点播SDK初始化
        VodSite.init(getApplicationContext(), null);
        // The switch value is a fixed string compared against the case labels; a value that
        // matches none takes the default branch and sets up push instead of GrowingIO.
        switch ("com.prisavan_institute") {
            case "com.prisavan_junioraccountant":
            case "com.prisavan":
            case "com.bkclassroom":
                initGrowingIO();
                break;
            default:
                // Stops any running push service before initialising it with the custom service
                // class and registering the intent service that receives messages.
                PushManager.getInstance().stopService(this.getApplicationContext());
                PushManager.getInstance().initialize(this.getApplicationContext(), DemoPushService.class);// 初始化推送服务
                PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), DemoIntentService.class);// 注册推送接收消息服务组件
                break;
        }
    }

    /**
     * Starts GrowingIO with the current channel, then GrowingTouch popups, whose clicks are turned
     * into in-app jumps through JumpHandler.
     */
    private void initGrowingIO() {
        growingIOStarted = true;
        GrowingIO.startWithConfiguration(this,
                new Configuration()
                        .trackAllFragments()
                        .setTestMode(false)
                        .setDebugMode(false)
                        .setChannel(channel)
                        .setDeeplinkCallback((params, code, message) -> {
                            // Only code 0 is logged as a successful deep-link parameter fetch;
                            // other codes are ignored.
                            if (code == 0) {
                                AppLog.debug("TestApplication", "DeepLink 参数获取成功，params" + params.toString());
                            }
                        }));
        //GrowingIO推送各个button
        GrowingTouch.startWithConfig(this,
                new GTouchConfig()
                        //全局气泡展示超时时间
                        .setEventPopupShowTimeout(10 * 1000)
                        //是否开启气泡展示，若不开启则所有气泡都不展示
                        .setEventPopupEnable(true)
                        //使用 SDK 推送气泡展示
                        .setPushEnable(true)
                        //打开 SDK 中调试开关
                        .setDebugEnable(false)
                        //上传 SDK 内部运行时异常
                        .setUploadExceptionEnable(true)
                        //设置气泡监听回调，进行气泡生命周期内事件的监听
                        .setEventPopupListener(new EventPopupListener() {
                            @Override
                            public void onLoadSuccess(String eventId, String eventType) {
                                AppLog.debug("Growing ----->android:gtouch", "onLoadSuccess: eventId = " + eventId + ", eventType = " + eventType);
                            }

                            @Override
                            public void onLoadFailed(String eventId, String eventType, int errCode, String errMsg) {
                                AppLog.debug("Growing ----->android:gtouch", "onLoadFailed: eventId = " + eventId + ", eventType = " + eventType);
                            }

                            //返回 true 代表消费这次点击事件
                            @Override
                            public boolean onClicked(String eventId, String eventType, String openUrl) {
                                AppLog.debug("Growing ----->android:gtouch", "onClicked: eventId = " + eventId + ", eventType = " + eventType + ", openUrl = " + openUrl);
                                // The click is consumed, and a jump is made, only when openUrl is
                                // non-empty; for an empty URL this returns false and the SDK
                                // handles the click itself.
                                boolean consume = false;

                                //根据 openUrl 的内容跳转到对应页面
                                if (!TextUtils.isEmpty(openUrl)) {
                                    consume = true;
                                    JumpParam mJumpParam = null;
                                    switch (eventId) {
                                        case "homePage_open":
                                            // homePage_open leads to page "16" only when the URL
                                            // has both "isUrl=3" and "group_sign"; for example
                                            // "a?isUrl=3&group_sign=x1" gives groupSign
                                            // "group_sign=x1", taken from the marker to the end of
                                            // the string.
                                            int index = openUrl.indexOf("isUrl=3");
                                            int signIndex = openUrl.indexOf("group_sign");
                                            String groupSign = signIndex != -1 ? openUrl.substring(signIndex) : "";
                                            if (index != -1) {
                                                if (!TextUtils.isEmpty(groupSign)) {
                                                    mJumpParam = new JumpParam();
                                                    mJumpParam.setPageId("16");
                                                    mJumpParam.setMinProgramPath(groupSign);
                                                }
                                            }
                                            break;
                                        case "FreeCollar_Open":
                                            //免费领课
                                            mJumpParam = new JumpParam("15");
                                            break;
                                        case "PublicClass_Open":
                                            //公开课
                                            mJumpParam = new JumpParam("13");
                                            break;
                                        //我的课程
                                        case "myClass_open":
                                            mJumpParam = new JumpParam("2");
                                            break;
                                        //章节考
                                        case "zjk_open":
                                            mJumpParam = new JumpParam("8");
                                            break;
                                        //模拟考
                                        case "jxk_open":
                                            mJumpParam = new JumpParam("9");
                                            break;
                                        //个人中心
                                        case "MyCenter_Open":
                                            mJumpParam = new JumpParam("3");
                                            break;
                                    }
                                    // Any eventId outside the cases, or a homePage_open URL
                                    // missing either marker, leaves mJumpParam null and falls back
                                    // to JumpParam("0").
                                    if (mJumpParam != null) {
                                        JumpHandler.getInstance().jump(App.this.getApplicationContext(), mJumpParam);
                                    } else {
                                        JumpHandler.getInstance().jump(App.this.getApplicationContext(), new JumpParam("0"));
                                    }
                                }

                                return consume;
                            }

                            @Override
                            public void onCancel(String eventId, String eventType) {
                                AppLog.debug("Growing ----->android:gtouch", "onCancel: eventId = " + eventId + ", eventType = " + eventType);
                            }

                            @Override
                            public void onTimeout(String eventId, String eventType) {
                                AppLog.debug("Growing ----->android:gtouch", "onTimeout: eventId = " + eventId + ", eventType = " + eventType);
                            }
                        }));
        // Registered after startWithConfig, so the push popup configuration above is already in
        // place.
        GrowingTouch.registerPush();
    }

    /**
     * Uses the channel passed in rather than the static channel field, so Umeng reports the
     * UMENG_CHANNEL meta-data value.
     */
    private void initUmeng(String channel) {
        UMConfigure.init(this, getString(R.string.umeng_app_key), channel, UMConfigure.DEVICE_TYPE_PHONE, null);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);//友盟
    }

    private void initUdesk() {
        UdeskSDKManager.getInstance().initApiKey(getApplicationContext(), getResources().getString(R.string.udeskDomain),
                getResources().getString(R.string.udesk_app_key),
                getResources().getString(R.string.udesk_app_id));
    }

    /**
     * Returns null for a null context; otherwise reads UMENG_CHANNEL from the application
     * meta-data and returns "Unknown" when it is missing, empty or cannot be read.
     */
    public static String getUmengChannel(Context context) {
        if (context == null) {
            return null;
        } else {
            String result = null;
            try {
                PackageManager packageManager = context.getPackageManager();
                if (packageManager != null) {
                    ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                    if (applicationInfo != null && applicationInfo.metaData != null) {
                        // Objects.toString turns a non-string meta-data value, such as a number,
                        // into text, and turns a missing key into null.
                        result = Objects.toString(applicationInfo.metaData.get("UMENG_CHANNEL"), null);
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            if (TextUtils.isEmpty(result)) {
                result = "Unknown";
            }

            return result;
        }
    }

    /**
     * Runs before onCreate, so fetching the device id starts as early as possible in the process.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        //初始化Oaid
        JLibrary.InitEntry(base);
        // JLibrary.InitEntry must run first, because the fetch below depends on that library being
        // set up.
        initDeviceId(base);
    }

    // 生成设备ID
    public void initDeviceId(final Context context) {
        // The id arrives asynchronously through the callback, so deviceId stays "" until it fires,
        // and getDeviceId covers that gap.
        new DeviceIdFetcher(oaid -> {
            // An empty OAID falls back to DeviceUtil.readDeviceId, and that value is kept only in
            // memory, not written to preferences.
            if (oaid.isEmpty()) {
                deviceId = DeviceUtil.readDeviceId(context);
            } else {
                deviceId = oaid;
                // A non-empty OAID is stored under "deviceid", so later launches return it from
                // preferences before any new fetch finishes.
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
                if (preferences != null && deviceId.length() > 0) {
                    preferences.edit().putString("deviceid", deviceId).commit();
                }
            }
        }).fetch(this);
    }

    /**
     * Resolves the id in a fixed order: the value stored in preferences, then the in-memory
     * deviceId, then a direct DeviceUtil read; before the first fetch callback on a fresh install
     * it always reaches the last step.
     */
    public static String getDeviceId(Context context) {
        String storedId = "";
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        if (preferences != null) {
            storedId = preferences.getString("deviceid", "");
            if (storedId != null && storedId.length() > 0) {
                return storedId;
            }
        }

        if (!deviceId.isEmpty()) {
            return deviceId;
        } else {
            return DeviceUtil.readDeviceId(context);
        }
    }

    // 腾讯Bugly更新
    private void initBugly() {
        //bugly配置
        String buglyAppId = getApplicationContext().getResources().getString(R.string.buglyappid);
        // Beta fields are set before Bugly.init so the icons, interrupt prompt, allowed activity
        // and custom dialog layout are in place when upgrade checks begin.
        Beta.largeIconId = R.mipmap.applog;
        Beta.smallIconId = R.mipmap.applog;
        Beta.defaultBannerId = R.mipmap.applog;
        Beta.showInterruptedStrategy = true;//开启弹窗中断提示
        Beta.canShowUpgradeActs.add(MainActivity.class);// 设置可以显示弹窗的Activity
        Beta.upgradeDialogLayoutId = R.layout.dialog_tencent_bugly_update_app;// 自定义更新提示框布局
        Bugly.init(getApplicationContext(), buglyAppId, false);
    }

    private void initXUtils() {
        // xUtils3初始化
        x.Ext.init(this); // 这里需要先执行init，否则报错
        x.Ext.setDebug(false);
    }

    //刷新session有效期
    public void refreshSession(String sessionId) {
        AppLog.info("App", "刷新会话有效期");
        // Posts the session id with from=androidapp; only the result is logged, and nothing in the
        // app state changes on success or failure.
        HashMap<String, String> map = new HashMap<>();
        map.put("sessionid", sessionId);
        map.put("from", "androidapp");
        HttpHelper.request(this, this.getClass().getSimpleName(), apiBaseUrl + "/userInfo/refreshSession", "【登录_注册】刷新会话有效期", map, s -> {
            try {
                JSONObject o = new JSONObject(s);
                // optInt returns 0 when errcode is absent, so a response without that field is
                // logged as a success.
                if (o.optInt("errcode") == 0) {
                    AppLog.info("App", "刷新会话有效期成功");
                } else {
                    AppLog.info("App", "刷新会话有效期失败，错误信息：" + o.optString("errmsg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, error -> {
            AppLog.warn("App", error.getMessage());
        });
    }

    //开始刷新session有效期
    public void startSessionRefresh() {
        // The first refresh runs one full period after start, not at once; 10,700,000 ms is about
        // 2 h 58 min, and TimerTask is used here only as a Runnable.
        sessionFuture = scheduler.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                refreshSession(account.getSessionid());
            }
        }, 10700000L, 10700000L, TimeUnit.MILLISECONDS);
    }

    //停止刷新session有效期
    public void stopSessionRefresh() {
        // cancel(true) interrupts a refresh that is running; clearing the field lets a later start
        // create a new schedule.
        if (sessionFuture != null) {
            sessionFuture.cancel(true);
            sessionFuture = null;
        }
    }

    //开启定时上传埋点
    public void startDataUpload() {
        // Each run sends pendingLogs only if it has entries, so a null or empty buffer costs
        // nothing.
        uploadFuture = scheduler.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                if (pendingLogs != null && pendingLogs.length() > 0) {
                    try {
                        // Exceptions are caught inside run because a periodic task that throws is
                        // not run again by the executor, which would stop all later uploads.
                        AliyunLog.uploadLogs(pendingLogs);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, syncIntervalSeconds * 1000, syncIntervalSeconds * 1000, TimeUnit.MILLISECONDS);
    }

    //停止定时上传埋点
    public void stopDataUpload() {
        // Interrupts an upload in progress and clears the Future so startDataUpload can schedule
        // again.
        if (uploadFuture != null) {
            uploadFuture.cancel(true);
            uploadFuture = null;
        }
    }

    /**
     * At most one checker exists at a time; it is created on login and dropped on logout.
     */
    private SingleLoginChecker mSingleLoginChecker;

    //登陆时开启异地登录状态上报
    public void startStatusReporting(BaseActivity activity) {
        // A second call while a checker is running is ignored, even with a different activity, so
        // the first activity stays bound to the checker.
        if (mSingleLoginChecker == null) {
            mSingleLoginChecker = new SingleLoginChecker(activity);
            mSingleLoginChecker.start();
        }
    }

    //退出时停止异地登录状态上报
    public void stopStatusReporting() {
        // Stops the checker and clears the field, so the next startStatusReporting creates a new
        // one for the activity it is given.
        if (mSingleLoginChecker != null) {
            mSingleLoginChecker.stop();
            mSingleLoginChecker = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        ActivityTracker.recordSaveState(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        ActivityTracker.recordDestroyed(activity);
        // Removing here keeps activityList from holding destroyed activities, including ones
        // finished by the finish helpers.
        activityList.remove(activity);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Stops the upload job, logs out of the IM SDK and releases the playback SDK so their
        // resources are freed on shutdown.
        stopDataUpload();
        TIMManager.getInstance().logout(null);
        VodSite.release();//释放播放SDK
    }
}
