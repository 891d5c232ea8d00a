/*
 * Checks how JumpHandler and PageLauncher turn a request into a started screen, judged by the
 * target class and extras of the Intent each one starts. Before every test, openScreen builds an
 * AdvertisementActivity as the launching context and sets App.currentCourse to id 2001, which is
 * why "2001" is the courseId expected wherever a launch names no course. jump parses a JumpParam
 * from lenient JSON and hands it to the JumpHandler singleton, and launch calls
 * PageLauncher.launch. Both then return lastStarted(), which the tests read as null when nothing
 * was opened.
 */
package com.prisavan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;

import com.google.gson.Gson;
import com.prisavan.activities.AdvertisementActivity;
import com.prisavan.activities.BaseActivity;
import com.prisavan.activities.ClosedPassVolumeActivity;
import com.prisavan.activities.CommodityDetailsActivity;
import com.prisavan.activities.CourseCatalogueActivity;
import com.prisavan.activities.DailyPracticeActivity;
import com.prisavan.activities.ExaminationPointExercisesActivity;
import com.prisavan.activities.FindDetailActivity;
import com.prisavan.activities.HighFrequencyQuestionBankActivity;
import com.prisavan.activities.HotPaperActivity;
import com.prisavan.activities.MainActivity;
import com.prisavan.activities.MyNotesActivity;
import com.prisavan.activities.NoticeDetailActivity;
import com.prisavan.activities.PlayIntensiveLectureVideoActivityNew;
import com.prisavan.activities.PreexamQuestionsActivity;
import com.prisavan.activities.TopicOfThePastYearsActivity;
import com.prisavan.activities.VIPCoursesActivity;
import com.prisavan.activities.WrongTopicsAndCollectionActivity;
import com.prisavan.activities.module2.IntelligencecombinationTestAct;
import com.prisavan.bean.HeadNews;
import com.prisavan.bean.HomeSelectCourse;
import com.prisavan.bean.JumpParam;
import com.prisavan.zhanshi.activity.LiveChatRoomActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import app.launch.JumpHandler;
import app.launch.PageLauncher;
import cn.udesk.activity.UdeskWebViewUrlAcivity;

public class RoutingTest extends AppTestCase {
    private BaseActivity activity;

    @Before
    public void openScreen() {
        activity = Robolectric.buildActivity(AdvertisementActivity.class).setup().get();
        // Gson's lenient reader accepts the single quotes and bare names used in every JSON string
        // here, so a course with only its id set is enough.
        App.currentCourse = new Gson().fromJson("{id:'2001'}", HomeSelectCourse.CourseListBean.class);
    }

    /**
     * Returns whatever lastStarted() gives after the jump, so extras may only be read where the
     * jump is expected to open something.
     */
    private Intent jump(String json) {
        JumpHandler.getInstance().jump(activity, new Gson().fromJson(json, JumpParam.class));
        return lastStarted();
    }

    /**
     * Compares by class name, which needs an explicit Intent, so the browser case below is checked
     * by action and data instead.
     */
    private static void assertOpens(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    private Intent launch(PageLauncher launcher) {
        launcher.launch();
        return lastStarted();
    }

    @Test
    public void jumpWithoutParamOrNetworkOnlyToasts() {
        JumpHandler.getInstance().jump(activity, null);
        assertEquals(app.getString(R.string.unknown_error), latestToast());

        // With no active network the jump is expected to open nothing, leaving lastStarted() null,
        // and to toast network_error.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertNull(jump("{pageId:'2'}"));
        assertEquals(app.getString(R.string.network_error), latestToast());
    }

    @Test
    public void linksOpenInAppInTheBrowserOrInUdesk() {
        Intent inApp = jump("{link:'www.example.com/a',title:'活动'}");
        assertOpens(AdvertisementActivity.class, inApp);
        assertEquals("https://www.example.com/a", inApp.getStringExtra("link"));
        assertEquals("活动", inApp.getStringExtra("title"));

        // With userBrowSer set, the link goes out as an implicit ACTION_VIEW Intent, unchanged
        // because it already has a scheme.
        Intent browser = jump("{link:'http://www.example.com/b',userBrowSer:true}");
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://www.example.com/b", browser.getDataString());

        // A help.udesk.cn link is expected to open the Udesk web view even with userBrowSer set,
        // carrying the address in welcome_url.
        Intent udesk = jump("{link:'https://help.udesk.cn/x',userBrowSer:true}");
        assertOpens(UdeskWebViewUrlAcivity.class, udesk);
        assertEquals("https://help.udesk.cn/x", udesk.getStringExtra("welcome_url"));

        // The link "1" is expected to open the chat rather than a page, and
        // UdeskSDKManager.entryChat builds that Intent with the token it is handed as sdk_token.
        Intent chat = jump("{link:'1'}");
        assertOpens(UdeskWebViewUrlAcivity.class, chat);
        assertEquals("u1001", chat.getStringExtra("sdk_token"));
    }

    @Test
    public void pageIdsOpenMainActivityTabs() {
        // Each pair is a pageId and the showtag MainActivity should get, so "2" gives 5 and "8"
        // gives 2, and "99" is expected to give 1.
        String[][] tabs = {{"2", "5"}, {"3", "6"}, {"4", "7"}, {"5", "8"}, {"6", "19"}, {"7", "15"}, {"8", "2"},
                {"9", "4"}, {"15", "3"}, {"99", "1"}};
        for (String[] tab : tabs) {
            Intent intent = jump("{pageId:'" + tab[0] + "'}");
            assertOpens(MainActivity.class, intent);
            // The pageId is the failure message, so a failing row names itself, and the default of
            // -1 makes a missing showtag fail.
            assertEquals(tab[0], Integer.parseInt(tab[1]), intent.getIntExtra("showtag", -1));
            assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        }
        // pageId "13" also goes to MainActivity, as tab 9, and is the only one here that passes
        // courseId and categoryId through.
        Intent publicClass = jump("{pageId:'13',courseId:'2002',categoryId:'1151'}");
        assertEquals(9, publicClass.getIntExtra("showtag", -1));
        assertEquals("2002", publicClass.getStringExtra("courseId"));
        assertEquals("1151", publicClass.getStringExtra("categoryId"));
    }

    @Test
    public void pageIdsOpenTheirScreens() throws Exception {
        Intent commodity = jump("{pageId:'10',commodityId:'c1'}");
        assertOpens(CommodityDetailsActivity.class, commodity);
        assertEquals("c1", commodity.getStringExtra("id"));
        // pageIds "10" and "17" open the same screen and differ only in IsFreeCollarPage, false
        // here and true below.
        assertFalse(commodity.getBooleanExtra("IsFreeCollarPage", false));

        Intent free = jump("{pageId:'17',commodityId:'c2'}");
        assertOpens(CommodityDetailsActivity.class, free);
        assertTrue(free.getBooleanExtra("IsFreeCollarPage", false));

        Intent notice = jump("{pageId:'11',noticeId:'n1'}");
        assertOpens(NoticeDetailActivity.class, notice);
        assertEquals("n1", notice.getStringExtra("noticeId"));

        // Fields are renamed on the way: commodityId becomes videoProductID and moduleId becomes
        // module.
        Intent video = jump("{pageId:'12',commodityId:'v1',courseId:'2001',moduleId:'4'}");
        assertOpens(PlayIntensiveLectureVideoActivityNew.class, video);
        assertEquals("v1", video.getStringExtra("videoProductID"));
        assertEquals("2001", video.getStringExtra("courseId"));
        assertEquals("4", video.getStringExtra("module"));

        Intent vip = jump("{pageId:'18',categoryId:'1151'}");
        assertOpens(VIPCoursesActivity.class, vip);
        assertEquals("1151", vip.getStringExtra("CateID"));

        Intent catalogue = jump("{pageId:'19',commodityId:'c3'}");
        assertOpens(CourseCatalogueActivity.class, catalogue);
        assertEquals("c3", catalogue.getStringExtra("commodityId"));

        assertOpens(MyNotesActivity.class, jump("{pageId:'1',moduleId:'13'}"));

        // The live screen starts only after the reply to the channel lookup, so the test waits
        // first for that request and then for a started Intent.
        jump("{pageId:'14',channelNumber:'zs100',courseId:'2001'}");
        idleUntil(() -> !server.requests("/live/getvideocodebychannelnumber_v2").isEmpty());
        // A one-element array, because the lambda cannot assign a local variable but can store
        // into the array.
        Intent[] live = new Intent[1];
        idleUntil(() -> (live[0] = lastStarted()) != null);
        assertOpens(LiveChatRoomActivity.class, live[0]);
        assertEquals("zs100", live[0].getStringExtra("channelnumber"));
    }

    @Test
    public void miniProgramNeedsWeChat() {
        // With WeChat absent, the mini program jump is expected to start nothing and only toast.
        assertNull(jump("{pageId:'16',minProgramPath:'pages/index'}"));
        assertEquals("您的设备未安装微信，\n建议安装微信后操作", latestToast());
    }

    @Test
    public void modulesOpenTheirPracticeScreens() {
        // Rows are module type, expected screen and expected typeTitle. Every launch passes an
        // empty title, so a non-empty one such as "模拟测试" for type 5 comes from PageLauncher, and
        // types 5 and 11 share a screen with different titles.
        Object[][] modules = {{5, TopicOfThePastYearsActivity.class, "模拟测试"}, {11, TopicOfThePastYearsActivity.class, "历年真题"},
                {6, PreexamQuestionsActivity.class, ""}, {133, DailyPracticeActivity.class, "每日一练"},
                {20, HighFrequencyQuestionBankActivity.class, ""}, {156, ClosedPassVolumeActivity.class, ""},
                {17, ExaminationPointExercisesActivity.class, "考点练习"}, {31, ExaminationPointExercisesActivity.class, "智能刷题"},
                {333, IntelligencecombinationTestAct.class, "智能组卷"}};
        for (Object[] module : modules) {
            Intent intent = launch(new PageLauncher((Integer) module[0], "", activity));
            assertOpens((Class<?>) module[1], intent);
            assertEquals("2001", intent.getStringExtra("courseId"));
            assertEquals(module[0], intent.getIntExtra("type", -1));
            assertEquals(module[2], intent.getStringExtra("typeTitle"));
        }
        // Values given to the launcher are expected to win over the defaults: courseId is "2002"
        // rather than "2001", and typeTitle stays "真题".
        PageLauncher withCourse = new PageLauncher(5, "真题", activity);
        withCourse.setCourseId("2002");
        withCourse.setFromClass("班级");
        Intent intent = launch(withCourse);
        assertEquals("2002", intent.getStringExtra("courseId"));
        assertEquals("真题", intent.getStringExtra("typeTitle"));
        assertEquals("班级", intent.getStringExtra("fromClass"));

        Intent hot = launch(new PageLauncher(294, "热门", activity));
        assertOpens(HotPaperActivity.class, hot);
        assertFalse(hot.hasExtra("type"));

        Intent notes = launch(new PageLauncher(13, "", activity));
        assertOpens(MyNotesActivity.class, notes);
        assertEquals("2001", notes.getStringExtra("courseId"));
    }

    @Test
    public void wrongAndCollectedQuestionsDifferOnlyInIsWrong() {
        // The default of true lets this pass only when isWrong is present and false.
        Intent collected = launch(new PageLauncher(12, "", activity));
        assertOpens(WrongTopicsAndCollectionActivity.class, collected);
        assertFalse(collected.getBooleanExtra("isWrong", true));

        // Type 7 opens the same screen but sets no isWrong extra at all.
        Intent wrong = launch(new PageLauncher(7, "", activity));
        assertOpens(WrongTopicsAndCollectionActivity.class, wrong);
        assertFalse(wrong.hasExtra("isWrong"));

        assertNull(launch(new PageLauncher(154, "", activity)));
    }

    @Test
    public void targetedPracticeStartsThroughPracticeRecorder() {
        // Type 30 reaches the same screen as types 17 and 31, but is also expected to carry the id
        // "-5".
        Intent practice = launch(new PageLauncher(30, "", activity));
        assertOpens(ExaminationPointExercisesActivity.class, practice);
        assertEquals("2001", practice.getStringExtra("courseId"));
        assertEquals(30, practice.getIntExtra("type", -1));
        assertEquals("针对性练习", practice.getStringExtra("typeTitle"));
        assertEquals("-5", practice.getStringExtra("id"));
    }

    @Test
    public void findItemsOpenFindDetail() {
        // This constructor also takes a kind string and a link, and "ziliao" is expected to give
        // MODULE2_DATA with the title passed through.
        Intent data = launch(new PageLauncher(1, "资料", "ziliao", null, activity));
        assertOpens(FindDetailActivity.class, data);
        assertEquals(FindDetailActivity.ModuleType.MODULE2_DATA, data.getSerializableExtra("toType"));
        assertEquals("资料", data.getStringExtra("title"));

        Intent link = launch(new PageLauncher(2, "链接", "link", "https://example.com", activity));
        assertEquals(FindDetailActivity.ModuleType.MODULE2_LINK, link.getSerializableExtra("toType"));
        assertEquals("https://example.com", link.getBundleExtra("otherData").getString("link"));

        // "zixun" also gives MODULE2_LINK, but its otherData holds a HeadNews whose id is the
        // first argument, 77, as a string, and whose type is "3".
        Intent news = launch(new PageLauncher(77, "资讯", "zixun", null, activity));
        assertEquals(FindDetailActivity.ModuleType.MODULE2_LINK, news.getSerializableExtra("toType"));
        Bundle otherData = news.getBundleExtra("otherData");
        HeadNews headNews = (HeadNews) otherData.getSerializable("news");
        // Comparing the Gson form checks that only type and id are set, since Gson leaves out null
        // fields.
        assertEquals("{\"type\":\"3\",\"id\":\"77\"}", new Gson().toJson(headNews));

        // A null kind is expected to open nothing.
        assertNull(launch(new PageLauncher(2, "", null, null, activity)));
    }
}
