/*
 * Writes app log messages to Logcat and, for warnings and errors, to a dated text file on external
 * storage. verbose, debug and info only print, and only while enabled is true. warn and error
 * print under the same switch but always append to the file through writeToFile. writeToFile sets
 * the shared logSubDir, appends one timestamped line to the day's file, then calls deleteOldLogs,
 * which reads that same logSubDir to prune the folder, so pruning must follow a write.
 */
package app.launch;

import android.annotation.SuppressLint;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * 日志工具类
 */
public class AppLog {
    /**
     * Gates only the Logcat output; warn and error reach the log file whatever its value.
     */
    public static boolean enabled = false;// 是否开启日志打印
    private static int maxLogFiles = 5;
    private static String logExtension = ".txt";// 日志文件的类型
    private static String logRoot = "/sdcard";
    private static String logSubDir;
    /**
     * Both formatters are shared statics in the default locale and time zone. SimpleDateFormat is
     * not thread-safe, and both are used only inside the synchronized writeToFile.
     */
    @SuppressLint({"SdCardPath", "SimpleDateFormat"})
    private static SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Gives an eight-digit year-month-day string, so each calendar day has its own file and the
     * names sort by date as plain strings.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");

    public static void verbose(String tag, String msg) {
        if (enabled) {
            if (TextUtils.isEmpty(msg)) {
                msg = "msg is null";
            }
            Log.v(tag, msg);
        }
    }

    public static void debug(String tag, String msg) {
        if (enabled) {
            if (TextUtils.isEmpty(msg)) {
                msg = "msg is null";
            }
            Log.d(tag, msg);
        }
    }

    public static void info(String tag, String msg) {
        if (enabled) {
            if (TextUtils.isEmpty(msg)) {
                msg = "msg is null";
            }
            Log.i(tag, msg);
        }
    }

    public static void warn(String tag, String msg) {
        if (enabled) {
            if (TextUtils.isEmpty(msg)) {
                msg = "msg is null";
            }
            Log.w(tag, msg);
        }
        // Runs even when enabled is false. In that case an empty msg is written unchanged and a
        // null one appears as the text null, because the placeholder is set only inside the
        // enabled branch.
        writeToFile("warn的日志", tag, msg);
    }

    public static void error(String tag, String msg) {
        if (enabled) {
            if (TextUtils.isEmpty(msg)) {
                msg = "msg is null";
            }
            Log.e(tag, msg);
        }
        writeToFile("error的日志", tag, msg);
    }

    /**
     * Synchronized on the class, so concurrent warn and error calls append whole lines one at a
     * time while sharing the formatters and logSubDir. A line is the time, type label, tag and msg
     * joined by single spaces.
     */
    private static synchronized void writeToFile(String type, String tag, String msg) {
        Date date = new Date();
        String dateStr = dateFormat.format(date);
        String timeStr = timeFormat.format(date);
        String log = timeStr + " " + type + " " + tag + " " + msg;
        // 按应用包名选择日志目录
        switch ("com.prisavan_institute") {
            case "com.prisavan_teacher":
                logSubDir = "/teacherlog/";
                break;
            case "com.prisavan_erjian":
                logSubDir = "/erjianlog/";
                break;
            case "com.prisavan_futures":
                logSubDir = "/futureslog/";
                break;
            case "com.prisavan_abuildingtfw":
                logSubDir = "/abuildingtfw/";
                break;
            case "com.cqwgquestionbank_firetfw":
                logSubDir = "/firetfw/";
                break;
            case "com.prisavan_bank":
                logSubDir = "/banklog/";
                break;
            case "com.prisavan_meconomist":
                logSubDir = "/meconomistlog/";
                break;
            case "com.prisavan_abuilding":
                logSubDir = "/abuildinglog/";
                break;
            case "com.prisavan_bankrecruit":
                logSubDir = "/bankrecruitlog/";
                break;
            case "com.prisavan_registaccountant":
                logSubDir = "/registaccountantlog/";
                break;
            case "com.prisavan_registaccountanttfw":
                logSubDir = "/registaccountanttfw/";
                break;
            case "cn.manufacturing_cost":
                logSubDir = "/costlog/";
                break;
            case "com.prisavan_maccounting":
                logSubDir = "/maccountinglog/";
                break;
            case "com.prisavan_institute":
                logSubDir = "/institutelog/";
                break;
            case "bcom.prisavan_health":
                logSubDir = "/healthlog/";
                break;
            case "com.prisavan_fire":
                logSubDir = "/firelog/";
                break;
            case "com.prisavan_junioraccountant":
                logSubDir = "/junioraccountantlog/";
                break;
            case "com.prisavan_security":
                logSubDir = "/securitylog/";
                break;
            case "bkw_fire_control":
                logSubDir = "/controllog/";
                break;
            case "com.bkquestionbank_abuilding":
                logSubDir = "/bktkabuilding/";
                break;
            case "cn.bkw_cpa":
                logSubDir = "/bktkcpa/";
                break;
            case "cn.bkw_fire_control":
                logSubDir = "/bkcontrol/";
                break;
            default:
                logSubDir = "/ytklog/";
                break;
        }
        String dirPath = logRoot + logSubDir;
        File dir = new File(dirPath);
        // The mkdirs result is not checked. If the folder still cannot be made, opening the writer
        // throws an IOException that the catch below handles.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File logFile = new File(dirPath, dateStr + AppLog.logExtension);
        // The writer opens in append mode, so each call adds one line to the day's file, and
        // try-with-resources flushes and closes both writers. A write failure is printed and
        // swallowed, and pruning still runs.
        try (FileWriter fstream = new FileWriter(logFile, true);
             BufferedWriter writer = new BufferedWriter(fstream)) {
            writer.write(log);
            writer.newLine();
        } catch (IOException e) {
            e.printStackTrace();
        }
        deleteOldLogs();
    }

    private static void deleteOldLogs() {
        // Builds the folder from the external storage directory plus the logSubDir just set by
        // writeToFile.
        File dir = new File(Environment.getExternalStorageDirectory() + logSubDir);
        if (dir.isDirectory()) {
            File[] files = dir.listFiles();
            List<String> list = new ArrayList<String>();
            if (files != null && files.length > 0) {
                for (int i = 0; i < files.length; i++) {
                    String name = files[i].getName();
                    if (name != null && name.length() > 0) {
                        if (name.endsWith(logExtension)) {
                            list.add(name);
                        }
                    }
                }
            }
            if (list.size() > 0) {
                // Sorted ascending, the date names put the oldest days first, and the loop deletes
                // all but the last 15. With 17 files, list.size() - 15 is 2, so the two oldest are
                // removed; with 15 or fewer the loop does not run.
                Collections.sort(list);
                for (int i = 0; i < list.size() - 15; i++) {
                    String file = list.get(i);
                    File f = new File(dir, file);
                    f.delete();
                }
            }
        }
    }
}
