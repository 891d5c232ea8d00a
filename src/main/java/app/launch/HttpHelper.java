/*
 * Sends POST requests on the shared App.requestQueue. request sends form fields under a tag that
 * can be used to cancel them. post sends a JSON body with no tag, so BaseActivity's cancelAll on
 * destroy does not reach it.
 */
package app.launch;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.prisavan.App;

import java.util.Map;

import org.json.JSONObject;

/**
 * 网络请求，均在App.requestQueue上发出
 */
public class HttpHelper {

    /**
     * 表单POST请求，tag用于在页面销毁时取消请求；errorListener可以为空
     */
    public static void request(Context context, String tag, String url, String apiName, Map<String, String> params,
                               Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // Logs the API name and URL under the request tag before sending.
        AppLog.debug(tag, apiName + "：" + url);
        // The tag should equal the activity's requestTag, its simple class name, for
        // BaseActivity.onDestroy to cancel the request.
        StringRequest request = new StringRequest(Request.Method.POST, url, listener, errorListener) {
            @Override
            protected Map<String, String> getParams() {
                // The caller's map is returned as given and encoded by Volley as the form body at
                // send time, so changing the map after this call can change what is sent.
                return params;
            }
        };
        request.setTag(tag);
        App.requestQueue.add(request);
    }

    /**
     * JSON POST请求
     */
    public static void post(String url, JSONObject body, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        App.requestQueue.add(new JsonObjectRequest(Request.Method.POST, url, body, listener, errorListener));
    }
}
