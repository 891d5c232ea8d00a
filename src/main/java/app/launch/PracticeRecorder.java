/*
 * Opens ExaminationPointExercisesActivity for one item. The course, the type and its title are
 * fixed when the object is built; only the item id changes per call to start.
 */
package app.launch;

import android.content.Intent;

import com.prisavan.activities.BaseActivity;
import com.prisavan.activities.ExaminationPointExercisesActivity;

/**
 * 针对性练习：打开练习页面
 */
public class PracticeRecorder {
    private BaseActivity activity;
    private int type;
    private String typeTitle;
    private String courseId;

    public PracticeRecorder(BaseActivity activity, int type, String typeTitle, String courseId) {
        this.activity = activity;
        this.type = type;
        this.typeTitle = typeTitle;
        this.courseId = courseId;
    }

    public void start(String id) {
        // type is put as an int extra, so the receiving activity must read it with getIntExtra;
        // the other three are String extras.
        activity.startActivity(new Intent(activity, ExaminationPointExercisesActivity.class)
                .putExtra("courseId", courseId)
                .putExtra("type", type)
                .putExtra("typeTitle", typeTitle)
                .putExtra("id", id));
    }
}
