/*
 * Base for every activity. It sets up the process-wide WeChat API once, registers the activity
 * with App after creation, and tears everything down in onDestroy. Teardown hides the loading
 * dialog, drops pending handler messages and cancels Volley requests tagged with requestTag. It
 * also gives subclasses a main-thread handler that routes messages to handleMessage, plus shared
 * loading, toast, dialog and error helpers.
 */
package com.prisavan.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.prisavan.App;
import com.prisavan.R;
import com.prisavan.WxConstants;
import com.prisavan.view.CustomDialog;
import com.prisavan.view.CustomToast;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 所有页面的基类
 */
public class BaseActivity extends FragmentActivity {
    /**
     * Static and shared by all activities. It is created on the first onCreate and reused after
     * that.
     */
    public static IWXAPI wxApi;
    protected Context context;
    /**
     * Set to the subclass's simple class name. Requests sent with this same tag are cancelled when
     * the activity is destroyed.
     */
    protected String requestTag;
    private ProgressDialog loadingDialog;

    /**
     * Messages are forwarded to the overridable handleMessage, so subclasses override that method
     * instead of building their own Handler.
     */
    protected Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            BaseActivity.this.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        requestTag = getClass().getSimpleName();
        if (wxApi == null) {
            // Built with the application context, so the shared instance is not bound to the
            // activity that happened to create it.
            wxApi = WXAPIFactory.createWXAPI(getApplicationContext(), WxConstants.APP_ID, true);
            wxApi.registerApp(WxConstants.APP_ID);
        }
    }

    /**
     * 子类的onCreate执行完后才加入App的页面列表，这样新页面不会被finishSameActivity关闭
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        App.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideLoading();
        // Drops queued messages and callbacks so handleMessage never runs after destruction.
        handler.removeCallbacksAndMessages(null);
        // Only requests tagged with this activity's requestTag are cancelled; untagged requests,
        // such as those from HttpHelper.post, keep running.
        App.requestQueue.cancelAll(requestTag);
    }

    /**
     * Does nothing by default; subclasses override it to react to messages such as the 1824 result
     * from SelectSubjectActivity.requestCategory.
     */
    protected void handleMessage(Message msg) {
    }

    /**
     * One dialog is reused across calls; the cancelable flag is applied again on every call.
     * Showing is skipped while the activity is finishing.
     */
    public void showLoading(boolean cancelable) {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setMessage("加载中...");
        }
        loadingDialog.setCancelable(cancelable);
        if (!isFinishing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void showToast(int resId) {
        CustomToast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    public void showToast(String msg) {
        CustomToast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Both listeners must be non-null, because each button calls its listener directly. The
     * listeners always receive the button's which value and a null view.
     */
    public void showDialog(String title, String msg, String btn1, CustomDialog.DialogClickListener listener1,
                           String btn2, CustomDialog.DialogClickListener listener2) {
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(btn1, (dialog, which) -> listener1.onClick(which, null))
                .setNegativeButton(btn2, (dialog, which) -> listener2.onClick(which, null))
                .show();
    }

    /**
     * 加载失败
     */
    public void showLoadFailed() {
        // Hides any loading dialog before the network error toast appears, so the two never show
        // at once.
        hideLoading();
        showToast(R.string.network_error);
    }

    public void onSessionRefresh() {
        // Requires App.getAccount to return an account for this context, because its session id is
        // read without a null check.
        App.getInstance().refreshSession(App.getAccount(this).getSessionid());
    }
}
