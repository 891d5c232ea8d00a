/*
 * Builds JSON log entries that describe the app build, device, page and API request, queues them
 * in the shared App.pendingLogs array, and posts a queue to a log upload endpoint. addLogEntry
 * creates the queue on first use and appends one entry made by buildLogEntry. uploadLogs wraps the
 * given array under "__logs__" and sends it asynchronously. On a reply counted as success, it
 * removes from the front of that array only as many entries as it held when the request was sent.
 * With no network it sets App.pendingLogs to null instead of sending, so those queued entries are
 * dropped and the next addLogEntry starts a new queue.
 */
package app.launch;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.prisavan.App;
import com.prisavan.activities.MainActivity;
import com.prisavan.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.x;

/**
 * 阿里云
 */
public class AliyunLog {

    /**
     * Fills the entry field by field inside one try block, so any exception stops the filling and
     * the partly filled object is still returned, never null.
     */
    public static JSONObject buildLogEntry(Context context, String level, String operationType, String pageName, String pageStayTime,
                                           String path, String parameter, String statusCode, String errorMessage, String exception,
                                           String requestHandleTime, String requestSize, String responseSize, String serviceLatency, String apiName) {
        JSONObject item = new JSONObject();
        try {
            item.put("Level", level);
            item.put("Market", App.channel);

            // The project code defaults to "3", and the checks run in order so the first match
            // wins: special template gives "1", cloud template "2", and the tfking or legacy
            // package "0".
            String project = "3";
            if (MainActivity.isSpecialTemplate()) {
                project = "1";
            } else if (MainActivity.isCloudTemplate()) {
                project = "2";
            } else if (MainActivity.isTfkingPackage() || MainActivity.isLegacyPackage()) {
                project = "0";
            }
            item.put("Projectbelong", project);
            item.put("appId", "com.prisavan_institute");
            item.put("appName", context.getString(R.string.app_name));
            item.put("appVersion", "2.5.2");
            // The client IP lookup has its own catch so that a failure there only leaves clientIp
            // out and the fields after it are still written.
            try {
                item.put("clientIp", NetworkUtil.getClientIp());
            } catch (Exception e) {
                e.printStackTrace();
            }
            item.put("EquipmentType", String.format("%s %s", Build.BRAND, Build.MODEL)); //设备品牌
            item.put("EquipmentID", App.getDeviceId(context)); //设备ID
            item.put("OS", "android");
            item.put("OperationType", operationType);
            item.put("AppPageName", pageName);   //当前页面名称
            // Integer.valueOf throws on a null, empty or non-numeric stay time; the outer catch
            // then skips every field from here on, so "" produces an entry without apiName, path
            // or statusCode. A value of "0" or less leaves AppPageStayTime out.
            if (Integer.valueOf(pageStayTime) > 0) {
                item.put("AppPageStayTime", pageStayTime);
            }
            item.put("apiGroupName", App.useNewApi ? "示例新版接口" : "");
            item.put("apiName", apiName);
            // The stage is taken from the base URL: any URL containing "test" gives TEST (checked
            // first), else one containing "yufa" gives YUFA, else PE.
            String apiStage = "PE";
            if (App.apiBaseUrl.contains("test")) {
                apiStage = "TEST";
            } else if (App.apiBaseUrl.contains("yufa")) {
                apiStage = "YUFA";
            }
            item.put("apiStage", apiStage);
            item.put("httpMethod", "POST");

            item.put("path", path);
            item.put("Parameter", parameter);

            item.put("domain", App.useNewApi ? "logapi.example" : "");
            item.put("statusCode", statusCode);
            item.put("errorMessage", errorMessage);
            item.put("exception", exception);
            item.put("requestHandleTime", requestHandleTime);
            item.put("requestId", "");
            item.put("requestSize", requestSize);
            item.put("responseSize", responseSize);
            item.put("serviceLatency", serviceLatency);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return item;
    }

    public static void uploadLogs(JSONArray pendingLogs) throws JSONException {
        // Without network, App.pendingLogs is cleared rather than kept for later, so its queued
        // entries are lost; the array passed in is not changed.
        if (!NetworkUtil.isNetworkAvailable(App.getInstance())) {
            App.pendingLogs = null;
            return;
        }

        JSONObject param = new JSONObject();
        param.put("__logs__", pendingLogs);
        // The count is taken before the asynchronous post, so the callbacks trim exactly the
        // entries that went out.
        int sent = pendingLogs.length();
        //接口地址
        String url = App.logUploadUrl.isEmpty() ?
                x.app().getResources().getString(R.string.upLoadLogUrl) : App.logUploadUrl;
        //发送post请求
        HttpHelper.post(url, param,
                //请求成功返回
                response -> {
                    AppLog.debug("日志", "阿里日志发送成功：");
                    // Only the sent entries leave the queue; entries added while the request was
                    // in flight stay for the next upload.
                    for (int i = 0; i < sent; i++) {
                        // Removing index 0 again and again drops the oldest entries in queue
                        // order, the same ones sent in the request.
                        pendingLogs.remove(0);
                    }
                },
                //请求失败返回
                error -> {
                    // An error whose message is the JSON parse failure on an empty body is counted
                    // as delivered, and the sent entries are removed as on success. Any other
                    // error leaves the array unchanged, so its entries are sent again on the next
                    // upload.
                    if (TextUtils.equals("org.json.JSONException: End of input at character 0 of ", error.getMessage())) {
                        AppLog.debug("日志", "阿里日志发送成功！");
                        for (int i = 0; i < sent; i++) {
                            pendingLogs.remove(0);
                        }
                    } else {
                        AppLog.debug("日志", "阿里日志发送失败：" + error.getMessage());
                    }
                });
    }

    /**
     * Takes the same arguments as buildLogEntry and only queues the result; nothing is sent until
     * uploadLogs is called.
     */
    public static void addLogEntry(Context context, String level, String operationType, String pageName, String pageStayTime,
                                   String path, String parameter, String statusCode, String errorMessage, String exception,
                                   String requestHandleTime, String requestSize, String responseSize, String serviceLatency, String apiName) {
        // The queue is created lazily; uploadLogs removes the entries it has sent.
        if (App.pendingLogs == null) {
            App.pendingLogs = new JSONArray();
        }
        JSONObject aliyunLog = AliyunLog.buildLogEntry(context, level, operationType, pageName, pageStayTime, path, parameter,
                statusCode, errorMessage, exception, requestHandleTime, requestSize, responseSize, serviceLatency, apiName);
        App.pendingLogs.put(aliyunLog);
    }
}
