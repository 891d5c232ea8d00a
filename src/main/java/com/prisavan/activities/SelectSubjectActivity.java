/*
 * Loads the subjects and bottom menu for an exam category and opens the subject selection screen.
 * requestCategory posts the category id and App.channel to the category-course API. On success it
 * parses the whole response into HomeSelectCourse and delivers it to the caller's Handler as
 * message 1824. start packs a course list and the selection context into the Intent extras.
 */
package com.prisavan.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.widget.Toast;

import com.google.gson.Gson;
import com.prisavan.App;
import com.prisavan.R;
import com.prisavan.bean.HomeSelectCourse;
import com.prisavan.bean.HomeSelectCourse.CourseListBean;
import com.prisavan.view.CustomToast;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.launch.AppLog;
import app.launch.HttpHelper;

/**
 * 选择科目
 */
public class SelectSubjectActivity extends BaseActivity {

    /**
     * 获取考试分类下的科目和底部菜单，成功后以消息1824交给handler
     */
    public static void requestCategory(Context context, Handler handler, String categoryId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("categoryId", categoryId);
        params.put("market", App.channel);
        // The tag is the caller's simple class name. When the context is a BaseActivity this
        // equals its requestTag, so the request is cancelled if that activity is destroyed.
        HttpHelper.request(context, context.getClass().getSimpleName(), App.apiBaseUrl + "/exam/findCategoryCourse",
                "【首页】获取考试分类下的科目", params, response -> {
                    try {
                        JSONObject object = new JSONObject(response);
                        // optInt returns 0 when errcode is missing, so a response without errcode
                        // is treated as success.
                        if (object.optInt("errcode") == 0) {
                            HomeSelectCourse course = new Gson().fromJson(response, HomeSelectCourse.class);
                            // The caller's handler receives what=1824 with the parsed
                            // HomeSelectCourse as obj. It gets no message on any failure path.
                            handler.obtainMessage(1824, course).sendToTarget();
                        } else {
                            AppLog.error("SelectSubjectActivity", "获取科目失败：" + object.optString("errmsg"));
                            CustomToast.makeText(context, object.optString("errmsg"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        // A malformed response is only printed: no toast is shown and no message
                        // is sent.
                        e.printStackTrace();
                    }
                }, error -> CustomToast.makeText(context, R.string.network_error, Toast.LENGTH_SHORT).show());
    }

    public static void start(Context context, List<CourseListBean> courseList, String categoryId, int position, int fromType) {
        // The list is cast to Serializable, so its concrete type must be serializable, such as
        // ArrayList. Its elements are CourseListBean, which is Serializable.
        context.startActivity(new Intent(context, SelectSubjectActivity.class)
                .putExtra("courseList", (Serializable) courseList)
                .putExtra("categoryId", categoryId)
                .putExtra("position", position)
                .putExtra("fromType", fromType));
    }
}
