/*
 * Maps an integer module type to a screen and starts it from the given BaseActivity. The
 * constructors store the type and title, and fill in a default title when the given one is exactly
 * "". setCourseId and setFromClass only affect the extras if they are called before launch. launch
 * picks the destination class and extras in one switch, then starts the activity only when a class
 * was chosen. Type 30 hands off to PracticeRecorder instead. Types with no case fall back to the
 * find-page type and open FindDetailActivity. The course id falls back to the app's current
 * course.
 */
package app.launch;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.prisavan.App;
import com.prisavan.activities.BaseActivity;
import com.prisavan.activities.ClosedPassVolumeActivity;
import com.prisavan.activities.DailyPracticeActivity;
import com.prisavan.activities.ExaminationPointExercisesActivity;
import com.prisavan.activities.FindDetailActivity;
import com.prisavan.activities.HighFrequencyQuestionBankActivity;
import com.prisavan.activities.HotPaperActivity;
import com.prisavan.activities.MyNotesActivity;
import com.prisavan.activities.PreexamQuestionsActivity;
import com.prisavan.activities.TopicOfThePastYearsActivity;
import com.prisavan.activities.WrongTopicsAndCollectionActivity;
import com.prisavan.activities.module2.IntelligencecombinationTestAct;
import com.prisavan.bean.HeadNews;

/**
 * 按模块类型启动对应页面
 */
public class PageLauncher {


    /**
     * The module type code; the "zixun" find-page branch also reuses it as the news id.
     */
    private int type;
    private String typeTitle;
    /**
     * Starts as "" rather than null, so getCourseId can fall back to the current course and the
     * isEmpty checks on fromClass work.
     */
    private String courseId = "";
    private String fromClass = "";
    private BaseActivity activity;
    /**
     * Set only by the five-argument constructor; with the three-argument one findType stays null,
     * so an unlisted type opens nothing.
     */
    private String findType, linkUrl;

    public PageLauncher(int type, String typeTitle, BaseActivity activity) {
        this.type = type;
        this.typeTitle = typeTitle;
        this.activity = activity;
        // Only an exact "" title is replaced, since "".equals(null) is false; a null title stays
        // null.
        if ("".equals(typeTitle)) {
            initTitle();
        }
    }

    public PageLauncher(int type, String typeTitle, String findType, String linkUrl, BaseActivity activity) {
        this.type = type;
        this.typeTitle = typeTitle;
        this.findType = findType;
        this.linkUrl = linkUrl;
        this.activity = activity;
        if ("".equals(typeTitle)) {
            initTitle();
        }
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setFromClass(String fromClass) {
        this.fromClass = fromClass;
    }

    /**
     * Falls back to the current course's id when no course was set. With no current course it
     * returns courseId itself, usually "", so the != null guards below still pass in that case.
     */
    public String getCourseId() {
        if (TextUtils.isEmpty(courseId) && App.getInstance().currentCourse != null) {
            return App.getInstance().currentCourse.getId();
        }
        return courseId;
    }

    public void launch() {
        // Extras are collected first and the class is set at the end; the intent is started only
        // when a case set destinationClass.
        Intent intent = new Intent();
        Class destinationClass = null;
        switch (type) {
            case 5:
            case 11:
                //模拟测试  //历年真题
                if (getCourseId() != null) {//获取当前课程的id
                    destinationClass = TopicOfThePastYearsActivity.class;
                    intent.putExtra("courseId", getCourseId());
                    intent.putExtra("type", type);
                    intent.putExtra("typeTitle", typeTitle);
                    // The fromClass extra is sent only by types 5/11, 17/31 and 333, and only when
                    // setFromClass gave a non-empty value.
                    if (!fromClass.isEmpty()) {
                        intent.putExtra("fromClass", fromClass);
                    }
                }
                break;
            case 6:
            case 293:
                //预测试卷
                if (getCourseId() != null) {//获取当前课程的id
                    destinationClass = PreexamQuestionsActivity.class;
                    intent.putExtra("courseId", getCourseId());
                    intent.putExtra("type", type);
                    intent.putExtra("typeTitle", typeTitle);
                }
                break;
            case 133:
                //每日一练
                if (getCourseId() != null) {//获取当前课程的id
                    destinationClass = DailyPracticeActivity.class;
                    intent.putExtra("courseId", getCourseId());
                    intent.putExtra("type", type);
                    intent.putExtra("typeTitle", typeTitle);
                }
                break;
            case 20:
            case 21:
                //高频题库
                if (getCourseId() != null) {//获取当前课程的id
                    destinationClass = HighFrequencyQuestionBankActivity.class;
                    intent.putExtra("courseId", getCourseId());
                    intent.putExtra("type", type);
                    intent.putExtra("typeTitle", typeTitle);
                }
                break;
            case 294:
                //热门试卷
                destinationClass = HotPaperActivity.class;
                intent.putExtra("courseId", getCourseId());
                intent.putExtra("typeTitle", typeTitle);
                break;
            case 156:
                //密卷密押
                if (getCourseId() != null) {//获取当前课程的id
                    destinationClass = ClosedPassVolumeActivity.class;
                    intent.putExtra("courseId", getCourseId());
                    intent.putExtra("type", type);
                    intent.putExtra("typeTitle", typeTitle);
                }
                break;
            case 17:
            case 31:
                //考点练习  //智能刷题
                if (getCourseId() != null) {//获取当前课程的id
                    destinationClass = ExaminationPointExercisesActivity.class;
                    intent.putExtra("courseId", getCourseId());
                    intent.putExtra("type", type);
                    intent.putExtra("typeTitle", typeTitle);
                    if (!fromClass.isEmpty()) {
                        intent.putExtra("fromClass", fromClass);
                    }
                }
                break;
            case 333:
                //智能组卷
                destinationClass = IntelligencecombinationTestAct.class;
                intent.putExtra("courseId", getCourseId());
                intent.putExtra("type", type);
                intent.putExtra("typeTitle", typeTitle);
                if (!fromClass.isEmpty()) {
                    intent.putExtra("fromClass", fromClass);
                }
                break;
            case 30:
                //针对性练习
                if (getCourseId() != null) {//获取当前课程的id
                    // The practice flow is started directly with "-5", and destinationClass stays
                    // null, so no second activity is started.
                    new PracticeRecorder(activity,type,typeTitle,getCourseId()).start("-5");
                }
                break;
            case 12:
                //收藏练习
                intent.putExtra("isWrong", false);
            case 7:
                //错题回顾
                destinationClass = WrongTopicsAndCollectionActivity.class;
                break;
            case 13:
                //我的笔记
                if (getCourseId() != null) {//获取当前课程的id
                    destinationClass = MyNotesActivity.class;
                    intent.putExtra("courseId", getCourseId());
                }
                break;
            // Type 154 opens nothing on purpose.
            case 154:
                //不跳转
                break;
            default:
                //发现页条目：按类型打开详情页
                if (!TextUtils.isEmpty(findType)) {
                    destinationClass = FindDetailActivity.class;
                    switch (findType) {
                        case "ziliao":
                            intent.putExtra("toType", FindDetailActivity.ModuleType.MODULE2_DATA)
                                    .putExtra("title", typeTitle);
                            break;
                        case "link":
                            Bundle bundle = new Bundle();
                            bundle.putString("link", linkUrl);
                            intent.putExtra("toType", FindDetailActivity.ModuleType.MODULE2_LINK)
                                    .putExtra("title", typeTitle)
                                    .putExtra("otherData", bundle);
                            break;
                        case "zixun":
                            Bundle bundle2 = new Bundle();
                            HeadNews news = new HeadNews();
                            news.setType("3");
                            // The module type becomes the news id, so type 4521 gives a news item
                            // with id "4521" and type "3".
                            news.setId(String.valueOf(type));
                            bundle2.putSerializable("news", news);
                            intent.putExtra("toType", FindDetailActivity.ModuleType.MODULE2_LINK)
                                    .putExtra("title", typeTitle)
                                    .putExtra("otherData", bundle2);
                            break;
                    }
                }
                break;
        }
        if (destinationClass != null) {
            intent.setClass(activity, destinationClass);
            activity.startActivity(intent);//启动指定Activity
        }
    }

    /**
     * 初始化标题
     */
    private void initTitle() {
        // Only the listed types get a default title; types such as 6, 20, 156, 293 and 294 keep ""
        // when no title was given.
        switch (type) {
            case 5:
                typeTitle = "模拟测试";
                break;
            case 11:
                typeTitle = "历年真题";
                break;
            case 133:
                typeTitle = "每日一练";
                break;
            case 17:
                //考点练习
                typeTitle = "考点练习";
                break;
            case 31:
                typeTitle = "智能刷题";
                break;
            case 333:
                //智能组卷
                typeTitle = "智能组卷";
                break;
            case 30:
                typeTitle = "针对性练习";
                break;
            case 12:
                //收藏练习
                typeTitle = "收藏练习";
                break;
            case 7:
                //错题回顾
                typeTitle = "错题回顾";
                break;
            case 13:
                //我的笔记
                typeTitle = "笔记试题";
                break;
        }
    }
}
