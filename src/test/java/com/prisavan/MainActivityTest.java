/*
 * Tests MainActivity end to end under Robolectric. It covers how the activity builds its bottom
 * tabs and first fragment from the cached or requested category and template. It covers how
 * showtag, courseId, App.lastTabIndex and a pending jump pick a tab or start another screen. It
 * also covers the banner and customer-service dialogs, back handling with logout, and the
 * notification prompt. Helpers launch the activity and wait for a fragment in main_content_fl,
 * cache a category in App_category, and read the tab bar as titles with selection and dot marks.
 */
package com.prisavan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.prisavan.activities.MainActivity;
import com.prisavan.activities.SelectSubjectActivity;
import com.prisavan.activities.CommodityDetailsActivity;
import com.prisavan.bean.BuyedCategory;
import com.prisavan.bean.HomeSelectCourse;
import com.prisavan.fragments.ClassFragment;
import com.prisavan.fragments.FreeCollarFragment;
import com.prisavan.fragments.HomeFragment;
import com.prisavan.fragments.MyClassFragment;
import com.prisavan.fragments.MyFragment;
import com.prisavan.fragments.MyQuestionsFragment;
import com.prisavan.fragments.bktk_module.HomeFragmentTwo;
import com.prisavan.fragments.module.ModuleHomeFragment1;
import com.prisavan.fragments.module2.FindFragment;
import com.prisavan.view.MyScrollView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import cn.udesk.activity.UdeskWebViewUrlAcivity;
import dialog.BannerDialog;

public class MainActivityTest extends AppTestCase {

    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(app);
    }

    private void cacheCategory(int categoryId, int templateId) {
        // Two courses, with 2001 first, and two tabs of types 1 and 8; the template id picks the
        // layout, and template 0 shows these tabs.
        prefs().edit().putString("App_category", "{categoryId:" + categoryId + ",templateId:" + templateId
                + ",courseList:[{id:'2001'},{id:'2002'}],appTabbarList:[{title:'首页',type:'1'},{title:'题库',type:'8'}]}").commit();
    }

    private ActivityController<MainActivity> launch(Intent intent) throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        // setup alone may not yet have added a fragment, so the launch waits until one is present.
        idleUntil(() -> content(controller.get()) != null);
        return controller;
    }

    private MainActivity start(Intent intent) throws Exception {
        return launch(intent).get();
    }

    private static Fragment content(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_content_fl);
    }

    /** The tab titles, the selected one marked with *, one with a red dot with •. */
    private static List<String> tabs(MainActivity activity) {
        RecyclerView bar = activity.findViewById(R.id.mainbar_rv);
        List<String> tabs = new ArrayList<>();
        for (int i = 0; i < bar.getChildCount(); i++) {
            View tab = bar.getChildAt(i);
            // For example, a selected tab with a red dot reads 题库*•.
            tabs.add(((TextView) tab.findViewById(R.id.main_bar_title)).getText() + (tab.isSelected() ? "*" : "")
                    + (tab.findViewById(R.id.main_bar_dot).getVisibility() == View.VISIBLE ? "•" : ""));
        }
        return tabs;
    }

    private static BannerDialog shownBanner() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Only a BannerDialog that is still showing counts; dismissed ones stay in the
            // shown-dialogs list.
            if (dialog instanceof BannerDialog && dialog.isShowing()) {
                return (BannerDialog) dialog;
            }
        }
        return null;
    }

    private static Intent main() {
        return new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MainActivity.class);
    }

    @Test
    public void startWithoutCachedCategoryRequestsItAndBuildsTabs() throws Exception {
        MainActivity activity = start(main());
        // With nothing cached, the category comes from the server, so the test waits for the
        // banner and for the dot on the question-bank tab.
        idleUntil(() -> shownBanner() != null && tabs(activity).contains("题库•"));

        // Without a cached category, the request uses id 1151.
        assertEquals("1151", server.requests("/exam/findCategoryCourse").get(0).get("categoryId"));
        assertEquals(List.of("首页*", "班级", "题库•", "我的"), tabs(activity));
        RecyclerView bar = activity.findViewById(R.id.mainbar_rv);
        for (int i = 0; i < bar.getChildCount(); i++) {
            assertNotNull(((ImageView) bar.getChildAt(i).findViewById(R.id.main_bar_icon)).getDrawable());
        }
        assertTrue(content(activity) instanceof HomeFragment);
        // The first course in the reply becomes the current course and keys the ad list request,
        // whose reply supplies the banner title.
        assertEquals("2001", App.getInstance().currentCourse.getId());
        // The reply is cached under App_category for the next start.
        assertEquals(1151, new Gson().fromJson(prefs().getString("App_category", null), HomeSelectCourse.class).getCategoryId());
        assertEquals("2001", server.requests("/userInfo/getAdList").get(0).get("courseid"));
        assertEquals("考前冲刺班", ((TextView) shownBanner().findViewById(R.id.banner_title_tv)).getText().toString());
    }

    @Test
    public void startWithCachedCategoryUsesItWithoutRequest() throws Exception {
        cacheCategory(1152, 0);
        MainActivity activity = start(main());
        // Waiting for this reply lets any tab updates it triggers finish before the tabs are read.
        idleUntil(() -> answered("/exam/findClassTabbar"));

        // The cached category is used as it is, so no category request is made and the tabs are
        // the two cached ones.
        assertTrue(server.requests("/exam/findCategoryCourse").isEmpty());
        assertEquals(List.of("首页*", "题库"), tabs(activity));
    }

    @Test
    public void templatesOneThreeAndFourHaveTheirOwnTabs() throws Exception {
        // Templates 1, 3 and 4 ignore the cached tab list and show their own tabs and first
        // fragment.
        cacheCategory(1151, 1);
        MainActivity one = start(main());
        assertEquals(List.of("学习*", "精选", "我的"), tabs(one));
        assertTrue(content(one) instanceof ModuleHomeFragment1);

        cacheCategory(1151, 3);
        MainActivity three = start(main());
        assertEquals(List.of("发现*", "学习", "热卖", "我的"), tabs(three));
        assertTrue(content(three) instanceof FindFragment);

        cacheCategory(1151, 4);
        MainActivity four = start(main());
        assertEquals(List.of("首页*", "题库", "我的"), tabs(four));
        assertTrue(content(four) instanceof HomeFragmentTwo);
    }

    @Test
    public void showtagOpensItsTabAndAnUnknownOneTheFirst() throws Exception {
        // showtag 8 opens the question-bank fragment whether or not a category is cached.
        MainActivity requested = start(main().putExtra("showtag", 8));
        assertTrue(content(requested) instanceof MyQuestionsFragment);

        cacheCategory(1152, 0);
        MainActivity questions = start(main().putExtra("showtag", 8));
        // With the cached tabs, the matching tab is also marked as selected.
        assertEquals(List.of("首页", "题库*"), tabs(questions));
        assertTrue(content(questions) instanceof MyQuestionsFragment);

        // A showtag that matches no tab falls back to the first tab.
        MainActivity unknown = start(main().putExtra("showtag", 15));
        assertEquals(List.of("首页*", "题库"), tabs(unknown));
        assertTrue(content(unknown) instanceof HomeFragment);
    }

    @Test
    public void savedDefaultCourseIsSelectedAndItsAdShowsNoBanner() throws Exception {
        // The default course is read from the per-user preferences named after uid u1001, and it
        // wins over the category's first course.
        app.getSharedPreferences("user_u1001", Context.MODE_PRIVATE).edit().putString("default_course", "{id:'2002'}").commit();
        MainActivity activity = start(main());
        idleUntil(() -> answered("/userInfo/getAdList"));

        assertEquals("2002", activity.selectedCourse.getId());
        assertEquals("2002", App.getInstance().currentCourse.getId());
        assertEquals("2002", server.requests("/userInfo/getAdList").get(0).get("courseid"));
        // The ad list for course 2002 yields no banner.
        assertNull(shownBanner());
    }

    @Test
    public void pendingJumpIsFollowedOnce() throws Exception {
        // MainActivity consumes this value through getJumpParam: pageId 10 opens the commodity
        // details screen with commodityId as the id extra, and the stored value is then removed.
        prefs().edit().putString("jump_param", "{pageId:'10',commodityId:'c9'}").commit();
        start(main());

        Intent started = lastStarted();
        assertEquals(CommodityDetailsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("c9", started.getStringExtra("id"));
        assertNull(prefs().getString("jump_param", null));
    }

    @Test
    public void offlineStartShowsOfflineBarAndMyTab() throws Exception {
        // Starting offline shows the offline bar, selects the My tab and makes no category
        // request.
        MainActivity activity = start(main().putExtra("offlineTag", true));

        assertEquals(View.VISIBLE, activity.findViewById(R.id.offline_ll).getVisibility());
        assertTrue(content(activity) instanceof MyFragment);
        assertTrue(activity.findViewById(R.id.main_mybar_ll).isSelected());
        assertTrue(App.isOfflineMode);
        assertTrue(server.requests("/exam/findCategoryCourse").isEmpty());
    }

    @Test
    public void tapSwitchesTabAndTapOnTheSelectedOneScrollsToTop() throws Exception {
        cacheCategory(1151, 0);
        MainActivity activity = start(main());
        RecyclerView bar = activity.findViewById(R.id.mainbar_rv);
        idleUntil(() -> tabs(activity).contains("题库•"));

        // Tapping an unselected tab switches the content fragment.
        bar.getChildAt(1).performClick();
        idleUntil(() -> content(activity) instanceof MyQuestionsFragment);
        assertEquals(List.of("首页", "题库*•"), tabs(activity));

        MyScrollView scroll = content(activity).getView().findViewById(R.id.home_scrollview);
        scroll.scrollTo(0, 300);
        assertEquals(300, scroll.getScrollY());
        // Tapping the selected tab again keeps the same fragment and scrolls its home_scrollview
        // back to the top; two seconds of looper time let the scroll run.
        bar.getChildAt(1).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals(0, scroll.getScrollY());
        assertTrue(content(activity) instanceof MyQuestionsFragment);
    }

    @Test
    public void newIntentOpensItsShowtagAndCourseAnd9528OpensTabFive() throws Exception {
        cacheCategory(1151, 0);
        ActivityController<MainActivity> controller = launch(main());
        // singleTask means later intents reach the running instance through newIntent instead of
        // creating a new activity.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK,
                app.getPackageManager().getActivityInfo(controller.get().getComponentName(), 0).launchMode);

        controller.newIntent(main().putExtra("showtag", 8));
        idleUntil(() -> content(controller.get()) instanceof MyQuestionsFragment);

        HomeSelectCourse courses = new Gson().fromJson(prefs().getString("App_category", null), HomeSelectCourse.class);
        // A category together with a courseId switches the current course to 2002.
        controller.newIntent(main().putExtra("homeSelectCourse", courses).putExtra("courseId", "2002"));
        assertEquals("2002", App.getInstance().currentCourse.getId());

        // With lastTabIndex 9528, the intent's showtag is overridden and MyClassFragment opens;
        // the index is then reset to -1.
        App.lastTabIndex = 9528;
        controller.newIntent(main().putExtra("showtag", 8));
        idleUntil(() -> content(controller.get()) instanceof MyClassFragment);
        assertEquals(-1, App.lastTabIndex);
    }

    @Test
    public void resumeOpensThePendingTabOnce() throws Exception {
        cacheCategory(1151, 0);
        ActivityController<MainActivity> controller = launch(main());

        // A pending lastTabIndex is applied on resume and reset to -1, so it is used only once;
        // index 2 opens ClassFragment.
        App.lastTabIndex = 2;
        controller.pause().resume();
        idleUntil(() -> content(controller.get()) instanceof ClassFragment);
        assertEquals(-1, App.lastTabIndex);
    }

    @Test
    public void resume9527OpensTheSubjectScreenWhereTheCategoryHasClasses() throws Exception {
        ActivityController<MainActivity> controller = launch(main());
        // Discards the activities started during launch, so lastStarted later returns only the
        // subject screen.
        lastStarted();
        // Category 1151 has classes, so resuming with 9527 opens the subject screen with the
        // category id and the selected course in courseList, then clears App.selectedCourse.
        App.selectedCategory = new Gson().fromJson("{categoryId:'1151'}", BuyedCategory.ListBean.class);
        App.selectedCourse = new Gson().fromJson("{id:'2002'}", HomeSelectCourse.CourseListBean.class);
        App.lastTabIndex = 9527;
        controller.pause().resume();
        idleUntil(() -> App.selectedCourse == null);

        Intent started = lastStarted();
        assertEquals(SelectSubjectActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("1151", started.getStringExtra("categoryId"));
        assertEquals("2002", ((List<HomeSelectCourse.CourseListBean>) started.getSerializableExtra("courseList")).get(0).getId());
    }

    @Test
    public void resume9527OffersCustomerServiceWhereTheCategoryHasNoClasses() throws Exception {
        ActivityController<MainActivity> controller = launch(main());
        // Category 1152 has no classes, so an alert is offered instead and lastTabIndex returns to
        // -1.
        App.selectedCategory = new Gson().fromJson("{categoryId:'1152'}", BuyedCategory.ListBean.class);
        App.lastTabIndex = 9527;
        controller.pause().resume();
        idleUntil(() -> App.lastTabIndex == -1);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // Confirming opens the customer-service web view with the user's uid as sdk_token.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil(() -> true);
        Intent chat = lastStarted();
        assertEquals(UdeskWebViewUrlAcivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("u1001", chat.getStringExtra("sdk_token"));
    }

    @Test
    public void backLeavesTheFreeBarForTheLastTab() throws Exception {
        cacheCategory(1151, 0);
        MainActivity activity = start(main());
        // Index 3 shows FreeCollarFragment and hides main_menu.
        activity.switchFragment(3);
        idleUntil(() -> content(activity) instanceof FreeCollarFragment);
        assertEquals(View.GONE, activity.findViewById(R.id.main_menu).getVisibility());

        // Pressing back from there returns to the home fragment and shows the menu again instead
        // of leaving.
        activity.onBackPressed();
        idleUntil(() -> content(activity) instanceof HomeFragment);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.main_menu).getVisibility());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void secondBackLogsOutFinishesAndCleans() throws Exception {
        cacheCategory(1151, 0);
        MainActivity activity = start(main());
        prefs().edit().putBoolean("login_state", true).commit();
        App.lastPageIndex = 3;

        // The first back press only shows the press-again toast.
        activity.onBackPressed();
        assertEquals("再按一次退出程序", latestToast());
        assertFalse(activity.isFinishing());

        // A second back press finishes the activity, clears login_state and the saved account, and
        // resets lastPageIndex and offline mode.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertFalse(prefs().getBoolean("login_state", true));
        assertNull(prefs().getString("app_account", null));
        assertEquals(-1, App.lastPageIndex);
        assertFalse(App.isOfflineMode);
    }

    @Test
    public void notificationDialogRemindsLaterOrOpensSettings() throws Exception {
        cacheCategory(1151, 0);
        MainActivity activity = start(main());
        // isNotificationEnabled follows the NotificationManager setting.
        assertTrue(activity.isNotificationEnabled(activity));
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        assertFalse(activity.isNotificationEnabled(activity));

        activity.showNotificationDialog();
        Dialog later = ShadowDialog.getLatestDialog();
        // Closing the dialog records the remind-later time as a positive millisecond stamp.
        later.findViewById(R.id.close_iv).performClick();
        assertFalse(later.isShowing());
        assertTrue(prefs().getLong("notification_remind_later", 0) > 0);

        activity.showNotificationDialog();
        Dialog go = ShadowDialog.getLatestDialog();
        // The go button closes the dialog and opens the notification settings for package
        // com.prisavan.
        go.findViewById(R.id.btn_go).performClick();
        assertFalse(go.isShowing());
        Intent settings = lastStarted();
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", settings.getAction());
        assertEquals("com.prisavan", settings.getStringExtra("android.provider.extra.APP_PACKAGE"));
    }

    @Test
    public void failedCategoryRequestShowsNetworkError() throws Exception {
        server.stop();
        // Built without launch, which would wait for a content fragment.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main()).setup().get();
        idleUntil(() -> app.getString(R.string.network_error).equals(latestToast()));

        assertFalse(activity.isFinishing());
        // The failed request leaves no dialog showing and the activity still open.
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }
}
