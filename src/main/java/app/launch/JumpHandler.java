/*
 * Turns a JumpParam into navigation. A non-empty link wins: the link "1" opens a Udesk chat and
 * any other link goes through openUrl. Otherwise the string page id chooses a screen. Most page
 * ids build an Intent, either for MainActivity with a "showtag" number or for a detail activity,
 * and that Intent is started once at the end. A few page ids start their own screen: PageLauncher,
 * LivePlayLauncher, or a WeChat mini program. Nothing happens without network except a toast, and
 * a null JumpParam only logs and shows a toast.
 */
package app.launch;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import cn.udesk.UdeskSDKManager;
import cn.udesk.activity.UdeskWebViewUrlAcivity;
import cn.udesk.config.UdeskConfig;

import com.prisavan.App;
import com.prisavan.R;
import com.prisavan.WxConstants;
import com.prisavan.activities.AdvertisementActivity;
import com.prisavan.activities.BaseActivity;
import com.prisavan.activities.CommodityDetailsActivity;
import com.prisavan.activities.CourseCatalogueActivity;
import com.prisavan.activities.MainActivity;
import com.prisavan.activities.NoticeDetailActivity;
import com.prisavan.activities.PlayIntensiveLectureVideoActivityNew;
import com.prisavan.activities.VIPCoursesActivity;
import com.prisavan.bean.JumpParam;
import com.prisavan.view.CustomToast;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

import java.util.HashMap;
import java.util.Map;

/**
 * 跳转处理
 */
public class JumpHandler {

    /**
     * The single shared handler, created by the first getInstance call and reused afterwards.
     */
    private static JumpHandler instance;

    public static JumpHandler getInstance() {
        if (instance == null) {
            instance = new JumpHandler();
        }
        return instance;
    }

    /**
     * 跳转到指定位置
     *
     * @param context 上下文
     * @param jump    跳转的实例
     */
    public void jump(Context context, JumpParam jump) {
        // A null jump logs an error and shows the unknown-error toast, then returns before any
        // network check.
        if (jump == null) {
            AppLog.error("VolleyHttpUtil", "-----JumpParam is null------跳转参数为空");
            showToastRes(context, R.string.unknown_error);
            return;
        }
        // Every route, links included, requires network; without it only the network-error toast
        // is shown.
        if (NetworkUtil.isNetworkAvailable(context)) {
            // The intent stays null for the branches that start their own screen (page ids "1",
            // "14" and "16"), so the startActivity at the end is skipped for them.
            Intent intent = null;
            if (!jump.isEmptyLink()) {
                // The exact link "1" means customer-service chat rather than a URL.
                if (TextUtils.equals(jump.getLink(), "1")) {
                    startUdeskChat(context);
                } else {
                    openUrl(context, jump.getLink(), jump.getTitle(), jump.isUserBrowSer());
                }
            } else {
                // Page ids are matched as strings, and any value not listed falls to the default,
                // which opens MainActivity with showtag 1.
                switch (jump.getPageId()) {
                    case "1":
                        if (!jump.isEmptyModuleId()) {
                            try {
                                // A non-numeric module id throws here, and so does a context that
                                // is not a BaseActivity on the next line; the catch turns either
                                // into no navigation.
                                int module = Integer.parseInt(jump.getModuleId());
                                // Passing "" as the title makes PageLauncher fill in its default
                                // title for the module type.
                                new PageLauncher(module, "", (BaseActivity) context).launch();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    // Page ids "2" to "9", "13" and "15" all open MainActivity and differ only in
                    // the showtag number, for example "6" gives showtag 19 and "8" gives showtag
                    // 2.
                    case "2":
                        intent = new Intent(context, MainActivity.class);
                        intent.putExtra("showtag", 5);
                        break;
                    case "3":
                        intent = new Intent(context, MainActivity.class);
                        intent.putExtra("showtag", 6);
                        break;
                    case "4":
                        intent = new Intent(context, MainActivity.class);
                        intent.putExtra("showtag", 7);
                        break;
                    case "5":
                        intent = new Intent(context, MainActivity.class);
                        intent.putExtra("showtag", 8);
                        break;
                    case "6":
                        intent = new Intent(context, MainActivity.class);
                        intent.putExtra("showtag", 19);
                        break;
                    case "7":
                        intent = new Intent(context, MainActivity.class);
                        intent.putExtra("showtag", 15);
                        break;
                    case "8":
                        intent = new Intent(context, MainActivity.class);
                        intent.putExtra("showtag", 2);
                        break;
                    case "9":
                        intent = new Intent(context, MainActivity.class);
                        intent.putExtra("showtag", 4);
                        break;
                    case "10":
                        //商品详情页
                        intent = new Intent(context, CommodityDetailsActivity.class);
                        intent.putExtra("id", jump.getCommodityId());
                        break;
                    case "11":
                        //通知详情
                        intent = new Intent(context, NoticeDetailActivity.class);
                        intent.putExtra("noticeId", jump.getNoticeId());
                        break;
                    case "12":
                        //视频播放页
                        intent = new Intent(context, PlayIntensiveLectureVideoActivityNew.class);
                        intent.putExtra("videoProductID", jump.getCommodityId());
                        intent.putExtra("courseId", jump.getCourseId());
                        intent.putExtra("module", jump.getModuleId());
                        break;
                    case "13":
                        intent = new Intent(context, MainActivity.class);
                        intent.putExtra("showtag", 9);
                        intent.putExtra("courseId", jump.getCourseId());
                        intent.putExtra("categoryId", jump.getCategoryId());
                        break;
                    case "14":
                        //直播页面
                        new LivePlayLauncher((BaseActivity) context, jump.getChannelNumber(), null, jump.getCourseId()).start();
                        break;
                    case "15":
                        intent = new Intent(context, MainActivity.class);
                        intent.putExtra("showtag", 3);
                        break;
                    case "16":
                        //小程序
                        if (BaseActivity.wxApi != null) {
                            if (BaseActivity.wxApi.isWXAppInstalled()) {
                                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                                req.userName = WxConstants.miniProgramUserName; // 填小程序原始id
                                req.path = jump.getMinProgramPath(); //小程序页面路径
                                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                                BaseActivity.wxApi.sendReq(req);
                            } else {
                                showToast(context, "您的设备未安装微信，\n建议安装微信后操作");
                            }
                        } else {
                            showToastRes(context, R.string.unknown_error);
                        }
                        break;
                    case "17":
                        //商品详情页（免费领取）
                        intent = new Intent(context, CommodityDetailsActivity.class);
                        intent.putExtra("id", jump.getCommodityId());
                        intent.putExtra("IsFreeCollarPage", true);
                        break;
                    case "18":
                        intent = new Intent(context, VIPCoursesActivity.class);
                        intent.putExtra("CateID", jump.getCategoryId());
                        break;
                    case "19":
                        //课程目录
                        intent = new Intent(context, CourseCatalogueActivity.class);
                        intent.putExtra("commodityId", jump.getCommodityId());
                        break;
                    default:
                        intent = new Intent(context, MainActivity.class);
                        intent.putExtra("showtag", 1);
                        break;
                }
            }
            if (intent != null) {
                // FLAG_ACTIVITY_NEW_TASK lets the activity start even when the context passed in
                // is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } else {
            showToastRes(context, R.string.network_error);
        }
    }

    public void openUrl(Context context, String url, String title, boolean userBrowSer) {
        if (!TextUtils.isEmpty(url)) {
            if (!url.contains("http")) {
                url = "https://" + url;
            }
            Intent intent;
            if (url.contains("udesk")) {
                intent = new Intent(context, UdeskWebViewUrlAcivity.class);
                intent.putExtra("welcome_url", url);
            } else if (userBrowSer) {
                intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
            } else {
                intent = new Intent(context, AdvertisementActivity.class);
                intent.putExtra("link", url);
                intent.putExtra("title", title);
            }
            context.startActivity(intent);
        }
    }

    /**
     * Always opens inside the app, never in the external browser, unless the URL contains "udesk".
     */
    public void openUrlTitled(Context context, String link, String title) {
        openUrl(context, link, title, false);
    }

    /**
     * Same as openUrlTitled with an empty title.
     */
    public void openLink(Context context, String link) {
        openUrlTitled(context, link, "");
    }

    /**
     * The account uid is used both as the Udesk sdk_token and as the id passed to entryChat, while
     * the nickname and username fill the default user info.
     */
    public void startUdeskChat(Context context) {
        Map<String, String> info = new HashMap<>();
        String uid = App.getAccount(context).getUid();
        info.put("sdk_token", uid);
        //app账户系统内昵称
        info.put("nick_name", App.getAccount(context).getNickname());
        //app帐户手机号
        info.put("cellphone", App.getAccount(context).getUsername());
        info.put("description", "用户");
        UdeskConfig.Builder builder = new UdeskConfig.Builder();
        builder.setdefaultUserInfo(info);
        UdeskSDKManager.getInstance().entryChat(context, builder.build(), uid);
    }

    /*
    Toast 提示
     */
    private void showToastRes(Context context, int res) {
        // Resolves the string resource and hands it to showToast.
        showToast(context, context.getString(res));
    }

    private void showToast(Context context, String str) {
        CustomToast mToast = CustomToast.makeText(context, str, CustomToast.LENGTH_SHORT);
        mToast.show();
        // The same toast is also passed to the GrowingIO agent after it is shown.
        VdsAgent.showToast(mToast);
    }
}
