package app.launch;

import android.content.Context;

import com.prisavan.App;
import com.prisavan.bean.HomeSelectCourse;

import java.util.HashMap;
import java.util.TimerTask;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Posts video and live playback positions. Reports are dropped unless running is true. The
 * periodic tasks of all reporters run on one shared scheduler thread.
 */
public class ProgressReporter {
    private Context context;
    private HomeSelectCourse.CourseListBean course;
    private Future future;
    static final ScheduledExecutorService executor = new ScheduledThreadPoolExecutor(1);
    /**
     * Must not be set to null, because the report methods unbox it.
     */
    private Boolean running = false;

    public void setCourse(HomeSelectCourse.CourseListBean course) {
        this.course = course;
    }

    public Boolean isRunning() {
        return this.running;
    }

    public void setRunning(Boolean running) {
        this.running = running;
    }

    public ProgressReporter(Context context) {
        this.context = context;
    }

    /**
     * 向服务器提交视频播放位置
     *
     * @param vid          视频编号
     * @param lastposition 最后播放的位置
     * @param type         类型
     * @param unitid       未使用
     * @param courseid     课程id
     */
    public void reportPosition(String vid, String lastposition, String type, String unitid, String courseid) {
        // Nothing is sent until setRunning(true).
        if (!running) {
            return;
        }
        if (course == null) {
            course = App.getInstance().currentCourse;
        }
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("uid", App.getAccount(context).getUid());
        paramsMap.put("sessionid", App.getAccount(context).getSessionid());
        paramsMap.put("courseid", courseid);
        paramsMap.put("type", type);
        paramsMap.put("code", vid);
        paramsMap.put("lastposition", lastposition);
        // Fire and forget: both the response and the error are ignored.
        HttpHelper.request(context, getClass().getSimpleName(), App.apiBaseUrl + "/video/setLastPlayPosition",
                "【动态视频】设置某个视频最后播放的位置", paramsMap, response -> {
                }, error -> {
                });
    }


    /**
     * 向服务器提交直播观看位置
     *
     * @param channelnumber 编号
     * @param lastposition  最后播放的位置
     * @param type          类型
     * @param unitid        单元id
     * @param unitname      单元名称
     * @param courseid      课程id
     */
    public void reportLivePosition(String channelnumber, String lastposition, String type, String unitid, String unitname, String courseid) {
        if (!running) {
            return;
        }
        if (course == null) {
            course = App.getInstance().currentCourse;
        }
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("code", channelnumber);
        paramsMap.put("uid", App.getAccount(context).getUid());
        paramsMap.put("lastposition", lastposition);
        paramsMap.put("type", type);
        paramsMap.put("courseid", courseid);
        // Unlike reportPosition, this sends unit id and name and no session id.
        paramsMap.put("unitid", unitid);
        paramsMap.put("unitname", unitname);
        HttpHelper.request(context, getClass().getSimpleName(), App.apiBaseUrl + "/live/setlastplayposition",
                "【直播】设置用户观看最后的位置", paramsMap, response -> {
                }, error -> {
                });
    }


    /**
     * 开始上报视频进度
     */
    public void start(TimerTask task) {
        // The first run is 10 s after start, and each later run is 10 s after the previous one
        // ends. The earlier Future is overwritten, so call stop() before starting again.
        future = executor.scheduleWithFixedDelay(task, 10 * 1000, 10 * 1000, TimeUnit.MILLISECONDS);
    }

    /**
     * 停止上报视频进度
     */
    public void stop() {
        if (future != null) {
            // cancel(true) may interrupt a run in progress. The shared executor stays alive, so
            // start can be called again.
            future.cancel(true);
            future = null;
        }
    }
}
