/*
 * Fetches live stream parameters for a channel and opens the matching live room screen, and offers
 * two static helpers that query playback position and evaluation status and hand the result to a
 * Handler. start calls loadPlayUrl with the current definition. loadPlayUrl shows a loading
 * indicator, posts the request, and on errcode 0 passes the raw response to handlePlayResponse,
 * which picks one of two live room activities by the livesource field. Network failures go to one
 * lazily created LivePlayErrorListener. The fields set by the constructor used become the extras
 * of the launched screen.
 */
package app.launch;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.prisavan.App;
import com.prisavan.R;
import com.prisavan.activities.BaseActivity;
import com.prisavan.bean.LiveParametersV2;
import com.prisavan.view.CustomToast;
import com.prisavan.zhanshi.activity.LiveChatRoomActivity;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.HashMap;

import org.json.JSONObject;

public class LivePlayLauncher {
    private String tag = this.getClass().getSimpleName();
    private BaseActivity activity;
    private String channelNumber;
    private String module;
    private String courseId;
    private String courseName;
    /**
     * Stays 0 unless the requestCode constructor is used; startActivityForResult is always called
     * with it.
     */
    private int requestCode;
    private LivePlayErrorListener errorListener;
    /**
     * Default quality sent by start. loadPlayUrl overwrites it, so a later start reuses the last
     * definition requested.
     */
    private String definition = "ld";
    private boolean livePreview = false;

    public LivePlayLauncher(BaseActivity activity, String channelNumber, String module, String courseId) {
        this.activity = activity;
        this.channelNumber = channelNumber;
        this.module = module;
        this.courseId = courseId;
    }

    public LivePlayLauncher(BaseActivity activity, String channelNumber, String module, String courseId, int requestCode) {
        this.activity = activity;
        this.channelNumber = channelNumber;
        this.module = module;
        this.courseId = courseId;
        this.requestCode = requestCode;
    }

    public LivePlayLauncher(BaseActivity activity, String channelNumber, String module, String courseId, String courseName) {
        this.activity = activity;
        this.channelNumber = channelNumber;
        this.module = module;
        this.courseId = courseId;
        this.courseName = courseName;
    }

    /**
     * Leaves module, courseId and courseName null. The launched screen then receives null for
     * those extras, and the module extra falls back to the server's livetype.
     */
    public LivePlayLauncher(BaseActivity activity, String channelNumber, boolean livePreview) {
        this.activity = activity;
        this.channelNumber = channelNumber;
        this.livePreview = livePreview;
    }

    public void start() {
        loadPlayUrl(definition);
    }

    /**
     * Created on first use and then reused for every loadPlayUrl request from this launcher.
     */
    public LivePlayErrorListener getErrorListener() {
        if (errorListener == null) {
            errorListener = new LivePlayErrorListener();
        }
        return errorListener;
    }

    class LivePlayErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            // Hides the indicator shown by loadPlayUrl so a failed request does not leave it on
            // screen.
            activity.hideLoading();
            activity.showToast(R.string.network_error);
        }
    }

    public void handlePlayResponse(String response) {
        // Gson yields null for empty input, which takes the error branch below. Malformed JSON
        // throws instead, and the caller in loadPlayUrl catches it and shows the unknown error
        // text.
        LiveParametersV2 liveParametersV2 = new Gson().fromJson(response, LiveParametersV2.class);
        if (liveParametersV2 != null) {
            // Comparing from the literal keeps a null livesource from throwing. A null livesource,
            // or any value other than 1 or 2, ends in the last else and shows a not-ready toast.
            if ("2".equals(liveParametersV2.getLivesource())) {// 直播来源为 2 时打开 zhanshi 包下的直播间
                // An empty or null module is replaced by the livetype from the response, so
                // callers that built the launcher without a module still pass one on.
                activity.startActivityForResult(new Intent(activity, LiveChatRoomActivity.class)
                        .putExtra("channelnumber", channelNumber)
                        .putExtra("courseId", courseId)
                        .putExtra("courseName", courseName)
                        .putExtra("isLivePreview", livePreview)
                        .putExtra("module", TextUtils.isEmpty(module) ? liveParametersV2.getLivetype() : module)
                        .putExtra("liveParameters", liveParametersV2), requestCode);
            } else if ("1".equals(liveParametersV2.getLivesource())) {
                // Source 1 also needs a non-empty videocode. Without it no screen opens and a
                // play-address error toast is shown.
                if (!TextUtils.isEmpty(liveParametersV2.getVideocode())) {
                    activity.startActivityForResult(new Intent(activity, com.prisavan.activities.LiveChatRoomActivity.class)
                            .putExtra("channelnumber", channelNumber)
                            .putExtra("courseId", courseId)
                            .putExtra("courseName", courseName)
                            .putExtra("isLivePreview", livePreview)
                            .putExtra("module", TextUtils.isEmpty(module) ? liveParametersV2.getLivetype() : module)
                            .putExtra("liveParameters", liveParametersV2), requestCode);
                } else {
                    CustomToast toast = CustomToast.makeText(activity, "直播播放地址错误，请联系客服处理！", Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                }
            } else {
                CustomToast toast = CustomToast.makeText(activity, "直播正在完善中，请耐心等待！", Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
            }
        } else {
            AppLog.error(tag, "\n ------liveParametersV2 is null---\n");
            this.activity.showToast(R.string.unknown_error);
        }
    }

    public void loadPlayUrl(String definition) {
        this.definition = definition;
        // Shown before the request. Both the success callback and LivePlayErrorListener hide it,
        // so every completed request clears it.
        activity.showLoading(true);
        HashMap<String, String> paramsMap = new HashMap<String, String>(6);
        paramsMap.put("uid", App.getAccount(activity).getUid());
        paramsMap.put("sessionid", App.getAccount(activity).getSessionid());
        paramsMap.put("channelnumber", channelNumber);
        paramsMap.put("definition", definition);
        HttpHelper.request(activity, tag, App.apiBaseUrl + "/live/getvideocodebychannelnumber_v2",
                "【班级】读取直播节点相关参数_v2", paramsMap, response -> {
                    activity.hideLoading();
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // optInt returns 0 when errcode is missing, so a response without that
                        // field is treated as success and handed to handlePlayResponse.
                        int errcode = jsonObject.optInt("errcode");
                        String errmsg = jsonObject.optString("errmsg");
                        if (errcode == 0) {// 请求成功
                            handlePlayResponse(response);
                        } else {// 请求失败
                            activity.showToast(errmsg);
                        }
                    } catch (Exception e) {
                        // Covers both invalid JSON here and parsing or launch failures inside
                        // handlePlayResponse, all shown as the unknown error text.
                        e.printStackTrace();
                        activity.showToast(R.string.unknown_error);
                    }
                }, getErrorListener());
    }

    /**
     * 获取用户观看的最后位置
     */
    public static void getLastPlayPosition(Context context, Handler handler, String courseid, String type, String code) {
        HashMap<String, String> paramsMap = new HashMap<String, String>(6);
        paramsMap.put("uid", App.getAccount(context).getUid());
        paramsMap.put("type", type);
        paramsMap.put("courseid", courseid);
        paramsMap.put("code", code);
        HttpHelper.request(context, context.getClass().getSimpleName(), App.apiBaseUrl + "/live/getlastplayposition",
                "【直播】获取用户观看最后的位置", paramsMap, response -> {
                    // Both values stay 0 unless errcode is 0, so the handler still gets a message,
                    // with zeros, when the server reports an error.
                    int playLastPosition = 0;
                    int unitId = 0;
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        int errcode = jsonObject.optInt("errcode");
                        String errmsg = jsonObject.optString("errmsg");
                        if (errcode == 0) {// 请求成功
                            playLastPosition = jsonObject.optInt("lastposition");
                            unitId = jsonObject.optInt("unitid");
                        } else {// 请求失败
                            AppLog.error(context.getClass().getSimpleName(), "-----getLastPlayPosition 错误信息：" + errmsg + "-------");
                        }
                        // Sends what 4882 with arg1 as the last position and arg2 as the unit id,
                        // so the caller's handler must handle that code. On a parse exception or
                        // network error no message is sent, only a toast.
                        handler.obtainMessage(4882, playLastPosition, unitId).sendToTarget();
                    } catch (Exception e) {
                        Toast toast = CustomToast.makeText(context, R.string.unknown_error, Toast.LENGTH_SHORT);
                        toast.show();
                        VdsAgent.showToast(toast);
                        e.printStackTrace();
                    }
                }, error -> {// 请求失败
                    Toast toast = CustomToast.makeText(context, R.string.network_error, Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                });
    }

    /**
     * 判断该视频、直播是否评价
     */
    public static void checkEvaluation(Context context, Handler handler, String type, String courseId, String module, String vid) {
        HashMap<String, String> paramsMap = new HashMap<String, String>(6);
        paramsMap.put("uid", App.getAccount(context).getUid());
        paramsMap.put("sessionid", App.getAccount(context).getSessionid());
        paramsMap.put("Type", type);
        paramsMap.put("CourseId", courseId);
        paramsMap.put("module", module);
        paramsMap.put("vid", vid);
        HttpHelper.request(context, context.getClass().getSimpleName(), App.apiBaseUrl + "/video/isEvaluateAuditionClass",
                "【直播】新示例官网判断该视频、直播是否评价", paramsMap, response -> {
                    // The flag is the reverse of success: errcode 0 means not yet evaluated and
                    // sends false, while any other code sends true and logs errmsg.
                    boolean evaluated = false;
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        int errcode = jsonObject.optInt("errcode");
                        String errmsg = jsonObject.optString("errmsg");
                        if (errcode == 0) {// 请求成功
                            evaluated = false;
                        } else {// 请求失败
                            evaluated = true;
                            AppLog.error(context.getClass().getSimpleName(), "-----getEvaluation 错误信息：" + errmsg + "-------");
                        }
                        // The boolean is boxed into the message's obj under what 4886. As above,
                        // no message is sent on a parse exception or network error.
                        handler.obtainMessage(4886, evaluated).sendToTarget();
                    } catch (Exception e) {
                        Toast toast = CustomToast.makeText(context, R.string.unknown_error, Toast.LENGTH_SHORT);
                        toast.show();
                        VdsAgent.showToast(toast);
                        e.printStackTrace();
                    }
                }, error -> {// 请求失败
                    Toast toast = CustomToast.makeText(context, R.string.network_error, Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                });
    }
}
