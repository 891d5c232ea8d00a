/*
 * Runs the app's main tabbed screen. It works out the user's exam category and course list, builds
 * the bottom tab bar from them, and swaps the content fragment for each tab. onCreate and
 * onNewIntent take the category data from the intent or load it, either from default preferences
 * or through SelectSubjectActivity.requestCategory, whose answer reaches handleMessage.
 * applyHomeCourse then chooses the tab list, the starting tab and the current course before
 * calling switchFragment. Much state is shared through static fields here and on App:
 * App.lastTabIndex, App.currentTabType and App.lastPageIndex are read and reset across onResume,
 * switchFragment and checkClassEntry. After the course is applied, a modal ad may be fetched and
 * shown once. Outside the free tab, two back presses within 2000 ms log out and close every
 * activity.
 */
package com.prisavan.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.udesk.UdeskSDKManager;
import cn.udesk.config.UdeskConfig;

import com.prisavan.App;
import com.prisavan.R;
import com.prisavan.bean.ADMData;
import com.prisavan.bean.HomeSelectCourse;
import com.prisavan.bean.HomeSelectCourse.CourseListBean;
import com.prisavan.bean.JumpParam;
import com.prisavan.bean.MainBarList;
import com.prisavan.bean.ViewPagerBanner;
import com.prisavan.fragments.ClassFragment;
import com.prisavan.fragments.FeaturedCourseFragment;
import com.prisavan.fragments.FreeCollarFragment;
import com.prisavan.fragments.HomeFragment;
import com.prisavan.fragments.LiveFragmentNew;
import com.prisavan.fragments.MyClassFragment;
import com.prisavan.fragments.MyFragment;
import com.prisavan.fragments.MyQuestionsFragment;
import com.prisavan.fragments.PublicClassFragment;
import com.prisavan.fragments.bktk_module.HomeFragmentTwo;
import com.prisavan.fragments.bktk_module.MyBKTKFragment;
import com.prisavan.fragments.bktk_module.QuestionBankFragment;
import com.prisavan.fragments.module.FeaturedCourseOneFragment;
import com.prisavan.fragments.module.MineFragment;
import com.prisavan.fragments.module.ModuleHomeFragment1;
import com.prisavan.fragments.module2.FeaturedCourseTowFragment;
import com.prisavan.fragments.module2.FindFragment;
import com.prisavan.fragments.module2.MTowMineFragment;
import com.prisavan.fragments.module2.StudyFragment;
import com.prisavan.view.CustomDialog;
import com.prisavan.view.CustomToast;
import com.prisavan.view.MyScrollView;
import com.gensee.vod.VodSite;
import com.google.gson.Gson;
import com.growingio.android.sdk.collection.GrowingIO;

import app.launch.AppCleaner;
import app.launch.AppLog;
import app.launch.HttpHelper;
import app.launch.JumpHandler;
import app.launch.ListUtils;
import app.launch.NetworkUtil;

import adapter.MainBarAdapter;

import dialog.BannerDialog;

import manager.UserManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * In online mode, tab clicks arrive through the MainBarAdapter listener set in setupMainBar. This
 * class's own onClick serves only the two fixed home and mine layouts of the offline bar.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

	public static int mainTabIndex;
	public static boolean canExitApp = true;
	public static boolean isSyncEnabled = true;
    /**
     * Set true in onResume and false in onDestroy; because it is static, every instance of this
     * screen shares it.
     */
    public static boolean isResumed;
	/**
	 * Static views assigned in initViews, so they are null until the first initViews call and
	 * afterwards point at the latest instance's layouts. onNewIntent, tab 3 and onBackPressed
	 * toggle the menu's visibility.
	 */
	public static LinearLayout offlineLayout, mainMenuLayout;
	/**
	 * Filled on each onCreate from the default display. The dp values are the pixel sizes divided
	 * by density and truncated: 1080 px at density 3.0 gives 360 dp.
	 */
	public static int screenWidth, screenHeight, screenWidthDp, screenHeightDp, densityDpi;
	public static float density;
	private int pendingTabType = Integer.MIN_VALUE;
	/**
	 * Time of the last back press that only showed the exit warning. Starting at 0 makes the first
	 * press warn, since the current time is far more than 2000 ms past it.
	 */
	private long lastBackPressTime = 0;
	/**
	 * Static references, replaced by a new instance each time switchFragment shows tab 2 or tab 5.
	 */
	public static ClassFragment classFragment;
	public static MyClassFragment myClassFragment;
	public HomeFragment homeFragment;
	public ModuleHomeFragment1 moduleHomeFragment;
	private FeaturedCourseFragment featuredCourseFragment;
	private FeaturedCourseOneFragment featuredCourseOneFragment;
	private MyFragment myFragment;
	public LiveFragmentNew liveFragment;
	private MineFragment mineFragment;
	public FreeCollarFragment freeCollarFragment;
	private FrameLayout contentFrame;
	public SharedPreferences defaultPrefs;
	/**
	 * Read from the "tag" extra in onCreate, defaulting to 2 when the extra is absent.
	 */
	public int launchTag;
	/**
	 * Hold the views that setSelectedTab last marked selected, so the next call can clear them;
	 * only the offline home and mine tabs pass through setSelectedTab.
	 */
	private LinearLayout selectedTabLayout;
	private ImageView selectedTabIcon;
	private TextView selectedTabText;

	// 单选结构数据
	public HomeSelectCourse homeSelectCourse;
    /**
     * Starts as the course saved under "default_course", or null if none was saved.
     * applyHomeCourse then replaces it with the chosen or restored course, which tab 1 hands to
     * its fragment as "courseListBean".
     */
    public HomeSelectCourse.CourseListBean selectedCourse;
	private List<HomeSelectCourse.CourseListBean> courseList;
	/**
	 * Per-user preferences file named after the uid and read here only in onCreate;
	 * applyHomeCourse opens the same file again by name.
	 */
	private SharedPreferences userPrefs;

	private RecyclerView mainBarRecycler;// console多组件
	/**
	 * Static and recreated on every setupMainBar call, so getMainBarAdapter and the red-dot update
	 * always reach the newest bar.
	 */
	public static MainBarAdapter mainBarAdapter;
	private LinearLayout homeBarLayout, myBarLayout;
	/**
	 * True while tab 3 is shown with the bottom menu hidden; onBackPressed checks it to return to
	 * the previous tab instead of starting the exit warning.
	 */
	private boolean isFreeBarShowing;

	private boolean isOfflineMode = false;

	/**
	 * Armed in onCreate and cleared only when showAdBanner actually opens a dialog. Until then,
	 * each applyHomeCourse call requests the ad list again; afterwards this instance shows no
	 * further banner.
	 */
	private boolean shouldShowAdBanner = false;

	/**
	 * Course id from the latest onNewIntent, used to preselect a course when course data is
	 * applied. On first launch it is null, so the first course in the list is used.
	 */
	private String pendingCourseId;
	/**
	 * -1 means no category request is waiting; otherwise it holds the show tag that handleMessage
	 * applies once the category data arrives.
	 */
	private int pendingShowTag = -1;
	public static int mainLaunchMode;
	/**
	 * Rebuilt by applyHomeCourse. In its default template branch, this field is pointed at the
	 * course data's own tab list rather than at a new list.
	 */
	public List<MainBarList> mainBarList = new ArrayList<>(); //底部菜单集合

    /**
     * Last red-dot state reported by loadRedDot.
     */
    private boolean hasRedDot = false;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Tags analytics with the account uid before any view is built.
		GrowingIO.getInstance().setUserId(App.getAccount(context).getUid());
		setContentView(R.layout.com_main_layout);

		// 获取屏幕的分辨率
		DisplayMetrics dm = new DisplayMetrics();
		// Metrics are read once here, so later rotation or resizing does not update these static
		// values.
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		densityDpi = dm.densityDpi;
		density = dm.density;

		screenWidthDp = (int) (screenWidth / density);
		screenHeightDp = (int) (screenHeight / density);

		// The file is separate for each uid.
		userPrefs = getSharedPreferences("user_" + App.getAccount(context).getUid(), Context.MODE_PRIVATE);
		Gson gson = new Gson();
		// Gson yields null for the empty default string, leaving selectedCourse null when no
		// course was saved for this user.
		selectedCourse = gson.fromJson(userPrefs.getString("default_course", ""), CourseListBean.class);
		Intent intent = getIntent();
		launchTag = intent.getIntExtra("tag", 2);
		// Re-armed on each creation, so the modal ad is requested once the home course has been
		// applied.
		shouldShowAdBanner = true;
		isOfflineMode = intent.getBooleanExtra("offlineTag", false);
		// Mirrors the offline flag on App, so other screens can see how this session was entered.
		App.isOfflineMode = isOfflineMode;// 是否有网进入还是离线进入
		// A show tag of 1 means "the first tab in the bar"; applyHomeCourse resolves it to that
		// tab's type.
		int showTag = intent.getIntExtra("showtag", 1);

		if (isOfflineMode) {
			// initViews must run first, because it assigns the static offlineLayout used on the
			// next line.
			initViews();
			offlineLayout.setVisibility(View.VISIBLE);
			// Offline mode reuses the course data App kept from the last online applyHomeCourse.
			// It asks switchFragment for tab 6 without building the bottom bar from course data.
			homeSelectCourse = App.getInstance().homeCategory;
			switchFragment(6);
		} else {
			// Default preferences are loaded only on the online path, so defaultPrefs stays null
			// in offline mode.
			defaultPrefs = PreferenceManager.getDefaultSharedPreferences(context);
			homeSelectCourse = (HomeSelectCourse) intent.getSerializableExtra("homeSelectCourse");

			initViews();
			// These periodic tasks are stopped again in onDestroy.
			App.getInstance().startSessionRefresh();
			App.getInstance().startStatusReporting(this);
			if (App.isLoginPending) {
				App.getInstance().startDataUpload();
			}
			App.finishSameActivity(this);
			// Course data is fetched when the intent carried none, when its course list is empty,
			// or when it has no tab bar entries; otherwise it is applied at once.
			if (homeSelectCourse == null || ListUtils.isEmpty(homeSelectCourse.getCourseList()) || homeSelectCourse.isEmptyBarList()) {
				loadHomeCourse(showTag);
			} else {
				showHomeCourse(showTag);
			}

			// Device and user binding is reported only after the analytics SDK has started.
			if (App.getInstance().growingIOStarted) {
				reportGioBinding();
			}
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// The tab defaults to 1. The menu is made visible again because tab 3 may have hidden it.
		int showTag = intent.getIntExtra("showtag", 1);
        mainMenuLayout.setVisibility(View.VISIBLE);
		// Extras are read straight from the new intent. setIntent is not called, so getIntent()
		// elsewhere still returns the launching intent; tab 2's "isClass" lookup, for example,
		// reads that one.
		homeSelectCourse = (HomeSelectCourse) intent.getSerializableExtra("homeSelectCourse");
		String categoryId = intent.getStringExtra("categoryId");
		// Stored so that the next application of course data, here or in handleMessage, preselects
		// this course.
		pendingCourseId = intent.getStringExtra("courseId");
		boolean isClassEntry = TextUtils.isEmpty(categoryId);

		// While App.lastTabIndex is 9528 the show tag follows it, and switchFragment opens tab 5
		// for as long as that index stays set.
		if (App.lastTabIndex == 9528) {
			showTag = 9528;
		}

		// Unlike onCreate, an empty tab bar list does not trigger a reload here.
		if (homeSelectCourse == null || ListUtils.isEmpty(homeSelectCourse.getCourseList())) {
            loadHomeCourse(showTag);
        } else {
			showHomeCourse(showTag);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
        // Clears the static flag and stops the session and status tasks started in onCreate.
        isResumed = false;
		App.getInstance().stopSessionRefresh();
		App.getInstance().stopStatusReporting();
	}

	// 第四步_获取首页顶部选择的考试及科目
	public void loadHomeCourse(int showTag) {
		if ("1151".contains(",")) {
			HashMap<String, String> params = new HashMap<>();
			params.put("sessionid", App.getAccount(context).getSessionid());
			params.put("uid", App.getAccount(context).getUid());
			params.put("market", App.channel);
			showLoading(false);
			HttpHelper.request(context, requestTag, App.apiBaseUrl + "/exam/findUserInterestCourse", "【首页】第四步_获取首页顶部选择的考试及科目", params,
					response -> {
                        hideLoading();
                        try {
                            JSONObject object = new JSONObject(response);
                            int errcode = object.optInt("errcode");
                            if (errcode == 0) {
                                JSONObject interestExam = object.optJSONObject("interestExam");
                                homeSelectCourse = new Gson().fromJson(interestExam.toString(), HomeSelectCourse.class);
                                homeSelectCourse.setIsShowUnit(object.optInt("isShowUnit"));

                                JSONArray menuArray = object.optJSONArray("appTabbarList");
                                if (menuArray != null) {
                                    mainBarList.clear();
                                    for (int i = 0; i < menuArray.length(); i++) {
                                        mainBarList.add(new Gson().fromJson(menuArray.opt(i).toString(), MainBarList.class));
                                    }
                                    homeSelectCourse.setAppTabbarList(mainBarList);//底部模块
                                }
                                String selectedCategoryId = "1151";
                                boolean isOnTab = true;
                                // 先看系统设置的默认类目的ids
                                if (selectedCategoryId.contains(",")) {
                                    isOnTab = false;
                                    String categoryId = String.valueOf(homeSelectCourse.getCategoryId());
                                    String[] ids = selectedCategoryId.split(",");
                                    for (String s : ids) {
                                        if (s.equals(categoryId)) {
                                            isOnTab = true;
                                            break;
                                        }
                                    }
                                }
                                if (!isOnTab && "1151".contains(",")) {
                                    // 跳转到自选考试及科目
                                    Intent intent = new Intent(context, SelectExaminActivity.class);
                                    if ("com.bkquestionbank".equals("com.prisavan_institute")) {
                                        intent = new Intent(context, SelectExaminTwoActivity.class);
                                    }
                                    startActivity(intent);
                                } else {//配置首页模板
                                    handler.post(() -> showHomeCourse(showTag));
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }, error -> {
                        hideLoading();
                        showToast(R.string.network_error);
                    });
		} else {
			// Category JSON cached by handleMessage. When present, it is applied synchronously
			// with no request.
			String savedCategoryJson = PreferenceManager.getDefaultSharedPreferences(context).getString("App_category", null);
			if (TextUtils.isEmpty(savedCategoryJson)) {
				// Remembered so handleMessage can open the requested tab once the asynchronous
				// category request answers.
				pendingShowTag = showTag;
				// The activity's handler is passed along; the result comes back to handleMessage
				// as message 1824.
				SelectSubjectActivity.requestCategory(context, handler, "1151");
			} else {
				// Gson maps the cached JSON back into the same structure handleMessage serialised.
				homeSelectCourse = new Gson().fromJson(savedCategoryJson, HomeSelectCourse.class);
				showHomeCourse(showTag);
			}
		}
	}

	// 班级考试tab
	public void checkClassEntry(String categoryId) {
		// Asks the findClassTabbar endpoint whether the given category offers class study.
		// onResume calls this while App.lastTabIndex is 9527.
		HashMap<String, String> params = new HashMap<>();
		params.put("market", App.channel);
		params.put("categoryId", categoryId);
		showLoading(false);
		HttpHelper.request(context, requestTag, App.apiBaseUrl + "/exam/findClassTabbar", "【首页】获取该考试是否有班级", params,
				response -> {
                    hideLoading();
                    try {
                        JSONObject object = new JSONObject(response);
                        int errcode = object.optInt("errcode");
                        if (errcode == 0) {
                            // A response without "isShow" changes nothing, leaving
                            // App.lastTabIndex as it was.
                            if (object.has("isShow")) {
                                if (object.optString("isShow").equals("1")) {
                                    // When classes exist and a course was already chosen,
                                    // SelectSubjectActivity opens with that single course.
                                    // App.selectedCourse is then cleared so the same course is not
                                    // reused on a later call.
                                    List<CourseListBean> mCourseList = new ArrayList<>();
                                    if (App.selectedCourse != null) {
                                        mCourseList.add(App.selectedCourse);
                                        SelectSubjectActivity.start(context, mCourseList, categoryId, 0, -2);
                                        App.selectedCourse = null;
                                    } else {
                                        // Resetting the index stops onResume from running this
                                        // check again.
                                        App.lastTabIndex = -1;
                                    }
                                } else {
                                    // Without classes, a dialog offers a support chat. Its
                                    // positive button opens the Udesk chat only when the network
                                    // is available, identifying the user by uid and passing
                                    // nickname and username as profile data.
                                    showDialog(null, "暂无班级学习功能模块，如有疑问请联系客服", "联系客服", new CustomDialog.DialogClickListener() {
                                        @Override
                                        public void onClick(int which, View customerView) {
                                            if (NetworkUtil.isNetworkAvailable(MainActivity.this)) {
                                                String userId = App.getAccount(context).getUid();
                                                Map<String, String> userInfo = new HashMap<>();
                                                userInfo.put("sdk_token", userId);
                                                userInfo.put("nick_name", App.getAccount(context).getNickname());
                                                userInfo.put("cellphone", App.getAccount(context).getUsername());
                                                userInfo.put("description", "用户");
                                                UdeskConfig.Builder builder = new UdeskConfig.Builder();
                                                builder.setdefaultUserInfo(userInfo);
                                                UdeskSDKManager.getInstance().entryChat(context, builder.build(), userId);
                                            } else {
                                                hideLoading();
                                                showToast(R.string.network_error);
                                            }
                                        }
                                    }, "我知道了", new CustomDialog.DialogClickListener() {
                                        @Override
                                        public void onClick(int which, View customerView) {
                                            hideLoading();
                                        }
                                    });
                                    // The reset happens as soon as the dialog is shown, before the
                                    // user picks either button.
                                    App.lastTabIndex = -1;
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }, error -> {
                    hideLoading();
                    showToast(R.string.network_error);
                });
	}

	//获取红点
	public void loadRedDot(String categoryId, String type) {
		// Reuses the findClassTabbar endpoint with a type and the user's session; only the
		// "redDot" field of the answer is read.
		HashMap<String, String> params = new HashMap<>();
		params.put("market", App.channel);
		params.put("categoryId", categoryId);
		params.put("type", type);
		params.put("uid", App.getAccount(context).getUid());
        params.put("sessionid", App.getAccount(context).getSessionid());
		showLoading(false);
		HttpHelper.request(context, requestTag, App.apiBaseUrl + "/exam/findClassTabbar", "【首页】获取该考试是否有班级", params,
				response -> {
                    hideLoading();
                    try {
                        JSONObject object = new JSONObject(response);
                        int errcode = object.optInt("errcode");
                        if (errcode == 0) {
                            // Any value other than "1", or a missing field, clears the dot.
                            if (object.has("redDot") && "1".equals(object.optString("redDot"))) {
                                hasRedDot = true;
                            } else {
                                hasRedDot = false;
                            }
                            // The adapter is null when no bar has been built yet; in that case
                            // only the field is updated.
                            if (mainBarAdapter != null) {
                                mainBarAdapter.setRedDot(hasRedDot);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }, error -> {
                    hideLoading();
                    showToast(R.string.network_error);
                });
	}

	/**
	 * Rebuilds the bottom bar from mainBarList with one grid column per entry, so every tab sits
	 * in a single row. The list must not be empty, because GridLayoutManager rejects a span count
	 * below 1; applyHomeCourse calls this only when the list has entries.
	 */
	public void setupMainBar(int showTag, boolean isFirst, boolean hasRedDot) {
		if (mainBarList == null) {
			showToast(R.string.unknown_error);
			return;
		}
		GridLayoutManager gridLayoutManager = new GridLayoutManager(this, mainBarList.size());
		mainBarRecycler.setLayoutManager(gridLayoutManager);

		// 声明一个RecycledViewPool,一般为同一个RecycledViewPool为同一类型的item，
		// 如果多个需要多个RecycledViewPool
		RecyclerView.RecycledViewPool pool = mainBarRecycler.getRecycledViewPool();
		// Keeps up to ten recycled views of view type 0 in the pool.
		pool.setMaxRecycledViews(0, 10);
		mainBarRecycler.setRecycledViewPool(pool);
		// A new adapter replaces any earlier one on every rebuild. resolveTemplateId may also
		// rewrite the template id stored in homeSelectCourse.
		mainBarAdapter = new MainBarAdapter(showTag, context, mainBarList, resolveTemplateId(), isFirst, hasRedDot);
		mainBarRecycler.setAdapter(mainBarAdapter);
		// resolveTemplateId, called just above, guarantees homeSelectCourse is non-null here by
		// creating an empty one if needed. The red-dot answer then updates this new adapter.
		loadRedDot(String.valueOf(homeSelectCourse.getCategoryId()), "8");
		mainBarAdapter.setListener(new MainBarAdapter.MainBarListener() {

			@Override
			public void onItemClick(View view) {
				// The tapped item's type string is parsed and compared with App.currentTabType.
				// Only a different tab marks itself selected and swaps the fragment.
				int position = mainBarRecycler.getChildAdapterPosition(view);
				if (App.currentTabType != Integer.valueOf(mainBarList.get(position).getType())) {
					mainBarAdapter.setSelected(Integer.valueOf(mainBarList.get(position).getType()));
					switchFragment(Integer.valueOf(mainBarList.get(position).getType()));
				}
			}

			@Override
			public void onItemReselect(View view) {
				// Scrolls the current content fragment's home_scrollview to the top; that
				// fragment's view must contain a view with this id.
				FragmentManager fragmentManager = getSupportFragmentManager();
				Fragment fragment = fragmentManager.findFragmentById(R.id.main_content_fl);
				View fragmentView = fragment.getView();
				MyScrollView scrollView = fragmentView.findViewById(R.id.home_scrollview);
				scrollView.fullScroll(View.FOCUS_UP);
			}
		});
	}

	/**
	 * Builds the bar with no first-time flag and no red dot; loadRedDot sets the dot once its
	 * request answers.
	 */
	public void setupMainBarWithTab(int showTab) {
		setupMainBar(showTab, false, false);
	}

	public MainBarAdapter getMainBarAdapter() {
		return mainBarAdapter;
	}

	private void applyHomeCourse(int showTag, String courseId) {
		// Without courses, the user is sent to pick an exam and nothing else here changes.
		if (homeSelectCourse == null || ListUtils.isEmpty(homeSelectCourse.getCourseList())) {
			AppLog.error("VolleyHttpUtil", "-----------homeSelectCourse is null or homeSelectCourse.getCourseList() is null");
			startActivity(new Intent(context, SelectExaminActivity.class));
			return;
		}
		// The tab list is chosen by package id first, then by template id. Templates 1, 3 and 4
		// use fixed lists; any other template takes the list delivered with the course data.
		switch ("com.prisavan_institute") {
		case "cn.bkw_fire_control":
		case "com.prisavan_abuildingtfw":
			mainBarList.clear();
			mainBarList.add(new MainBarList(R.drawable.main_homebar_selector, "学习", 1));
			mainBarList.add(new MainBarList(R.drawable.main_icon_study_selector, "精选", 4));
			mainBarList.add(new MainBarList(R.drawable.main_mybar_selector, "我的", 6));
			break;
		default:
			// 动态配置底部TabBar
			switch (resolveTemplateId()) {
			case 1:
				mainBarList.clear();
				mainBarList.add(new MainBarList(R.drawable.main_homebar_selector1, "学习", 1));
				mainBarList.add(new MainBarList(R.drawable.main_icon_study_selector1, "精选", 4));
				mainBarList.add(new MainBarList(R.drawable.main_mybar_selector1, "我的", 6));
				break;
			case 3:
				mainBarList.clear();
				mainBarList.add(new MainBarList(R.drawable.main_icon_find_selector, "发现", 1));
				mainBarList.add(new MainBarList(R.drawable.main_icon_study_selector, "学习", 15));
				mainBarList.add(new MainBarList(R.drawable.main_icon_hot_sale_selector, "热卖", 4));
				mainBarList.add(new MainBarList(R.drawable.main_icon_my_selector, "我的", 6));
				break;
			case 4:
				mainBarList.clear();
				mainBarList.add(new MainBarList(R.drawable.main_homebar_selector3, "首页", 1));
				mainBarList.add(new MainBarList(R.drawable.main_icon_tiku_selector, "题库", 19));
				mainBarList.add(new MainBarList(R.drawable.main_mybar_selector3, "我的", 6));
				break;
			default:
				mainBarList = homeSelectCourse.getAppTabbarList();
				break;
			}
			break;
		}
		// Resolves the requested tag against the bar: 1 becomes the first entry's type, and a tag
		// missing from the bar falls back to it too. With types 1, 4, 6, tag 4 stays 4, while tag
		// 5 finds no match by the last index and becomes 1.
		if (mainBarList.size() > 0) {
			if (showTag == 1) {
				showTag = Integer.parseInt(mainBarList.get(0).getType());
			} else {
				boolean toHome = false;
				for (int i = 0; i < mainBarList.size(); i++) {
					if (showTag == Integer.parseInt(mainBarList.get(i).getType())) {
						break;
					}
					if (i == mainBarList.size() - 1) {
						toHome = true;
					}
				}
				if (toHome) {
					showTag = Integer.parseInt(mainBarList.get(0).getType());
				}
			}
			setupMainBarWithTab(showTag);
		} else {
			showToast(R.string.unknown_error);
		}
		// Published on App so a later offline start can reuse this data.
		App.getInstance().homeCategory = homeSelectCourse;
		courseList = homeSelectCourse.getCourseList();
		// The course with the requested id is preselected. An empty id, "0", or an id not in the
		// list leaves the first course.
		int position = 0;
		if (TextUtils.isEmpty(courseId) || "0".equals(courseId)) {
			position = 0;
		} else {
			for (int i = 0; i < courseList.size(); i++) {
				if (courseId.equals(courseList.get(i).getId())) {
					position = i;
					break;
				}
			}
		}
		// Sets the screen's course and App's current course to the same entry.
		selectedCourse = App.getInstance().currentCourse = courseList.get(position);
		// 获取之前的选择
		SharedPreferences prefs = context.getSharedPreferences("user_" + App.getAccount(context).getUid(), Context.MODE_PRIVATE);
		String defaultCourseJson = prefs.getString("default_course", null);// 给用户默认学习科目和班次
		if (!TextUtils.isEmpty(defaultCourseJson) && showTag != 9528) {
			CourseListBean lastSelectedCourse = new Gson().fromJson(defaultCourseJson, CourseListBean.class);
			for (CourseListBean course : homeSelectCourse.getCourseList()) {
				if (course.getId().equals(lastSelectedCourse.getId())) {
					App.getInstance().currentCourse = lastSelectedCourse;
					selectedCourse = lastSelectedCourse;
					break;
				}
			}
		}
		// Known tab types pass straight through to switchFragment. Any other tag opens tab 1, or
		// tab 5 for 9528, and switchFragment may still replace the choice with App.lastTabIndex.
		switch (showTag) {
		case 2:
			switchFragment(2);
			break;
		case 9:
			switchFragment(9);
			break;
		case 1:
		default:
			if (showTag == 9528) {
				switchFragment(5);
			} else {
				switchFragment(1);
			}
			break;
		case 5:
			switchFragment(5);
			break;
		case 8:
			switchFragment(8);
			break;
		case 7:
			switchFragment(7);
			break;
		case 3:
			switchFragment(3);
			break;
		case 6:
			switchFragment(6);
			break;
		case 4:
			switchFragment(4);
			break;
		case 15:
			switchFragment(15);
			break;
		case 19:
			switchFragment(19);
			break;
		}
		// A jump stored by UserManager runs only after the tab fragment has been committed.
		JumpParam jumpParam = UserManager.getInstance().getJumpParam(context);
		if (jumpParam != null) {
			JumpHandler.getInstance().jump(context, jumpParam);
		}

		// Show ADM banner
		if (shouldShowAdBanner && !isClassroomPackage()) {
			String categoryId = "";
			if (homeSelectCourse.getCategoryId() > 0) {
				categoryId = String.valueOf(homeSelectCourse.getCategoryId());
			}
			loadAdBanner(categoryId, selectedCourse.getId());
		}

	}

	private void showHomeCourse(int showTag) {
		// pendingCourseId is null unless onNewIntent set it; when set, that course is preselected.
		applyHomeCourse(showTag, pendingCourseId);
	}

	// 1824：获取到考试科目数据
	@Override
	protected void handleMessage(Message msg) {
		switch (msg.what) {
		// The category data is cached as JSON in default preferences before being applied, so the
		// next loadHomeCourse finds it without a request.
		case 1824: {
			if (msg.obj != null) {
				homeSelectCourse = (HomeSelectCourse) msg.obj;
				// The category JSON is written to the default preferences, where App and loadHomeCourse read it.
				PreferenceManager.getDefaultSharedPreferences(context).edit().putString("App_category", new Gson().toJson(homeSelectCourse)).apply();
				// A waiting tab request is applied and then cleared; otherwise the first tab
				// opens. A null payload is ignored and leaves any request waiting.
				if (pendingShowTag != -1) {
					applyHomeCourse(pendingShowTag, pendingCourseId);
					pendingShowTag = -1;
				} else {
					showHomeCourse(1);
				}
			}
		}
			break;
		default:
			super.handleMessage(msg);
			break;
		}
	}

	/**
	 * 获取广告列表
	 */
	private void loadAdBanner(String categoryId, String courseId) {
		// Requests the modal banner list for the category, adding courseid only when one is known.
		HashMap<String, String> params = new HashMap<>();
		params.put("type", "modalBanner");
		params.put("market", App.channel);
		params.put("categoryid", categoryId);
		if (!TextUtils.isEmpty(courseId)) {
			params.put("courseid", courseId);
		}

		showLoading(false);
		HttpHelper.request(context, requestTag, App.apiBaseUrl + "/userInfo/getAdList", "【首页】获取广告列表", params, response -> {
            hideLoading();
            try {
                JSONObject object = new JSONObject(response);
                int errCode = object.optInt("errcode");
                if (errCode == 0) {
                    // 广告请求成功
                    ADMData admData = new Gson().fromJson(response, ADMData.class);
                    if (admData != null) {
                        showAdBanner(admData);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, error -> {
            hideLoading();
            // A failed ad request reports a load failure rather than the network-error toast used
            // by the other requests.
            showLoadFailed();
        });

	}

	@Override
	public void onResume() {
		super.onResume();
        isResumed = true;
		// App.lastTabIndex carries a tab request from other screens. 9527 runs the class check,
		// 9528 is left set for onNewIntent and switchFragment, and any other value opens that tab.
		if (App.lastTabIndex != -1) {
			if (App.lastTabIndex == 9527) {
                // Nothing happens when no category or category id is set, and the index then stays
                // 9527 for the next resume.
                if (App.selectedCategory != null) {
                    if (App.selectedCategory.getCategoryId() != null) {
                        this.checkClassEntry(App.selectedCategory.getCategoryId());
                    }
                }
			} else if (App.lastTabIndex == 9528) {
				return;
			} else {
				// switchFragment still sees the index set, so it rebuilds the bar with that tab
				// selected and clears the index itself; the reset afterwards repeats that.
				switchFragment(App.lastTabIndex);
				App.lastTabIndex = -1;
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	private void initViews() {
		// Must run before any code touches the menu, bar or offline views; onCreate calls it on
		// both paths before loading data.
		mainMenuLayout = findViewById(R.id.main_menu);
		mainBarRecycler = findViewById(R.id.mainbar_rv);
		contentFrame = findViewById(R.id.main_content_fl);
		offlineLayout = findViewById(R.id.offline_ll);

		homeBarLayout = findViewById(R.id.main_homebar_ll);
		myBarLayout = findViewById(R.id.main_mybar_ll);
		// These two layouts make up the offline bar that onClick handles.
		homeBarLayout.setOnClickListener(this);
		myBarLayout.setOnClickListener(this);
	}

	/**
	 * 首页切换方法
	 * 
	 * @param tabType 底部菜单类型
	 */
	public void switchFragment(int tabType) {
		// A pending App.lastTabIndex overrides the requested tab, and 9528 forces tab 5. Each call
		// builds a fresh fragment and replaces the content frame, so earlier fragment instances
		// are not reused.
		if (App.lastTabIndex != -1) {
			tabType = App.lastTabIndex;
		}

		if (App.lastTabIndex == 9528) {
			tabType = 5;
		}

		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		switch (tabType) {
		case 1:
			App.currentTabType = 1;
            // This branch leaves the switch early, so the offline home highlight below is skipped.
            if (isSpecialTemplate()) {
                HomeFragmentTwo homeFragmentTwo = new HomeFragmentTwo();
                transaction.replace(R.id.main_content_fl, homeFragmentTwo);
                break;
            } else {
                Bundle bundle = new Bundle();
                bundle.putSerializable("courseListBean", selectedCourse);
                // Only ModuleHomeFragment1 and HomeFragment receive the selected-course bundle;
                // the other home fragments get no arguments.
                if (resolveTemplateId() == 1) {
                    moduleHomeFragment = new ModuleHomeFragment1();
                    moduleHomeFragment.setArguments(bundle);
                    transaction.replace(R.id.main_content_fl, moduleHomeFragment);
                } else if (resolveTemplateId() == 3) {
                    FindFragment findFragment = new FindFragment();
                    transaction.replace(R.id.main_content_fl, findFragment);
                } else if (resolveTemplateId() == 4) {
                    HomeFragmentTwo homeFragmentTwo = new HomeFragmentTwo();
                    transaction.replace(R.id.main_content_fl, homeFragmentTwo);
                } else {
                    homeFragment = new HomeFragment();
                    homeFragment.setArguments(bundle);
                    transaction.replace(R.id.main_content_fl, homeFragment);
                }
            }
			if (isOfflineMode) {
				setSelectedTab(R.id.main_homebar_ll, R.id.main_homebar_iv, R.id.main_homebar_tv);
			}
			break;
		case 4:
			App.currentTabType = 4;
			Bundle bundle = new Bundle();
			bundle.putBoolean("isFreeBar", false);
			// A pending App.lastPageIndex is passed once as "courseId" and then cleared.
			if (App.lastPageIndex != -1) {
				bundle.putInt("courseId", App.lastPageIndex);
				App.lastPageIndex = -1;
			}
			if (resolveTemplateId() == 1) {
				featuredCourseOneFragment = new FeaturedCourseOneFragment();
				featuredCourseOneFragment.setArguments(bundle);
				transaction.replace(R.id.main_content_fl, featuredCourseOneFragment);
			} else if (resolveTemplateId() == 3) {
				// This template's fragment receives no bundle, so neither the free-bar flag nor
				// the course id reaches it.
				FeaturedCourseTowFragment featuredCourseTowFragment = new FeaturedCourseTowFragment();
				transaction.replace(R.id.main_content_fl, featuredCourseTowFragment);
			} else {
				featuredCourseFragment = new FeaturedCourseFragment();
				featuredCourseFragment.setArguments(bundle);
				transaction.replace(R.id.main_content_fl, featuredCourseFragment);
			}
			break;
		case 6:
			App.currentTabType = 6;
            // Same early break as in tab 1, skipping the offline mine highlight.
            if (isSpecialTemplate()) {
                MyBKTKFragment myBKTKFragment = new MyBKTKFragment();
                transaction.replace(R.id.main_content_fl, myBKTKFragment);
                break;
            } else if (resolveTemplateId() == 1) {
                mineFragment = new MineFragment();
                transaction.replace(R.id.main_content_fl, mineFragment);
            } else if (resolveTemplateId() == 3) {
                MTowMineFragment mTowMineFragment = new MTowMineFragment();
                transaction.replace(R.id.main_content_fl, mTowMineFragment);
            } else if (resolveTemplateId() == 4) {
                MyBKTKFragment myBKTKFragment = new MyBKTKFragment();
                transaction.replace(R.id.main_content_fl, myBKTKFragment);
            } else {
                myFragment = new MyFragment();
                transaction.replace(R.id.main_content_fl, myFragment);
            }
			if (isOfflineMode) {
				setSelectedTab(R.id.main_mybar_ll, R.id.main_mybar_iv, R.id.main_mybar_tv);
			}
			break;
		case 7:
			App.currentTabType = 7;
			LiveFragmentNew liveFragmentNew = new LiveFragmentNew();
			transaction.replace(R.id.main_content_fl, liveFragmentNew);
			break;
		case 8:
			App.currentTabType = 8;
			MyQuestionsFragment questionsFragment = MyQuestionsFragment.newInstance(false);
			transaction.replace(R.id.main_content_fl, questionsFragment);
			break;
		case 9:
			App.currentTabType = 9;
			PublicClassFragment publicClassFragment = new PublicClassFragment();
			transaction.replace(R.id.main_content_fl, publicClassFragment);
			break;
		case 3:
			// Tab 3 leaves App.currentTabType unchanged and hides the menu, so onBackPressed can
			// restore the tab shown before.
			isFreeBarShowing = true;
			mainMenuLayout.setVisibility(View.GONE);
			freeCollarFragment = new FreeCollarFragment();
			Bundle freeArg = new Bundle();
			freeArg.putBoolean("isFreeBar", true);
			freeCollarFragment.setArguments(freeArg);
			transaction.replace(R.id.main_content_fl, freeCollarFragment);
			break;
		case 2:
			App.currentTabType = 2;
			classFragment = new ClassFragment();
			Bundle mBundle = new Bundle();
			// Reads "isClass" from the activity's intent, defaulting to 0.
			mBundle.putInt("isClass", this.getIntent().getIntExtra("isClass", 0));
			classFragment.setArguments(mBundle);
			transaction.replace(R.id.main_content_fl, classFragment);
			break;
		case 5:
			App.currentTabType = 5;
			myClassFragment = new MyClassFragment();
			transaction.replace(R.id.main_content_fl, myClassFragment);
			break;
		case 15:
			App.currentTabType = 15;
			StudyFragment studyFragment = new StudyFragment();
			transaction.replace(R.id.main_content_fl, studyFragment);
			break;
		case 19:
			App.currentTabType = 19;
			QuestionBankFragment questionBankFragment = new QuestionBankFragment();
			transaction.replace(R.id.main_content_fl, questionBankFragment);
			break;
		}
		// commitAllowingStateLoss lets this run from network callbacks after state was saved; the
		// cost is that the change is lost if the activity is later restored. An unknown tab type
		// commits an empty transaction and leaves the content as it was.
		transaction.commitAllowingStateLoss();

		// Once the override has been used, the bar is rebuilt with that tab selected and the index
		// is cleared, so later calls follow their argument again.
		if (App.lastTabIndex != -1) {
			setupMainBarWithTab(App.lastTabIndex);
			App.lastTabIndex = -1;
		}
	}

	/**
	 * Clears the selected state of the previously highlighted views, then looks up and selects the
	 * new three. The new ids must exist in the layout, or the lookups return null.
	 */
	public void setSelectedTab(int layoutId, int imageViewId, int textViewId) {
		if (selectedTabLayout != null) {
			selectedTabLayout.setSelected(false);
		}
		if (selectedTabIcon != null) {
			selectedTabIcon.setSelected(false);
		}
		if (selectedTabText != null) {
			selectedTabText.setSelected(false);
		}
		selectedTabLayout = findViewById(layoutId);
		selectedTabIcon = findViewById(imageViewId);
		selectedTabText = findViewById(textViewId);
		selectedTabLayout.setSelected(true);
		selectedTabIcon.setSelected(true);
		selectedTabText.setSelected(true);
	}

	@Override
	public void onClick(View v) {
		// Only the offline bar's two layouts are wired here: home opens tab 1 and mine opens tab
		// 6.
		switch (v.getId()) {
		case R.id.main_homebar_ll:
			switchFragment(1);
			break;
		case R.id.main_mybar_ll:
			switchFragment(6);
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Leaving the free tab restores the menu and reopens App.currentTabType, which tab 3 did
		// not change.
		if (isFreeBarShowing) {
			isFreeBarShowing = false;
			mainBarAdapter.setSelected(App.currentTabType);
			mainMenuLayout.setVisibility(View.VISIBLE);
			switchFragment(App.currentTabType);
		} else {
			// Exit needs two presses at most 2000 ms apart. Presses at 10,000 and 11,500 ms exit;
			// presses at 10,000 and 12,500 ms show the warning again and restart the window.
			long currentTime = System.currentTimeMillis();
			if (currentTime - lastBackPressTime > 2000) {
				CustomToast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
				lastBackPressTime = currentTime;
			} else {
				// Exiting logs the user out first, then finishes this screen, releases VodSite,
				// finishes every activity and runs AppCleaner.
				UserManager.getInstance().logout(context);
				super.onBackPressed();
				VodSite.release();
				App.finishAllActivities();
				AppCleaner.clean();
			}
		}

	}

	@Override
	public void onSessionRefresh() {
		super.onSessionRefresh();
	}

	/**
	 * 展示广告
	 */
	private void showAdBanner(ADMData admData) {
		// Only the first ad is considered. It is shown only when its course id matches App
		// currentCourse.
		if (admData == null || admData.getList().size() <= 0) {
			return;
		}
		// A null first entry also ends the method without a dialog.
		ADMData.ListBean bannerItemData = admData.getList().get(0);
		if (bannerItemData == null) {
			return;
		}
		// The comparison uses App's current course, not the course id sent with the ad request.
		if (App.getInstance().currentCourse == null || bannerItemData.isEmptyCourseid()
				|| !TextUtils.equals(bannerItemData.getCourseid(), App.getInstance().currentCourse.getId())) {
			return;
		}
		// Copies the ad into a ViewPagerBanner for BannerDialog, using the image URL for both the
		// image and the image link. App page details are copied only when present.
		ViewPagerBanner topBarBean = new ViewPagerBanner();
		topBarBean.setUrlType(bannerItemData.getUrlType());
		topBarBean.setImgLink(bannerItemData.getImg());
		topBarBean.setImg(bannerItemData.getImg());
		topBarBean.setLink(bannerItemData.getLink());
		topBarBean.setId(bannerItemData.getId());
		topBarBean.setPosition(bannerItemData.getPosition());
		if (null != bannerItemData.getAppPage()) {
			topBarBean.setAppPage(bannerItemData.getAppPage().getAdType(), bannerItemData.getAppPage().getModule());
		}
		topBarBean.setTitle(bannerItemData.getTitle());
		topBarBean.setCourseid(bannerItemData.getCourseid());
		topBarBean.setmBannerItemData(bannerItemData.getmBannerItemData());
		BannerDialog bannerDialog = new BannerDialog(this, topBarBean);
		bannerDialog.show();
		// Disarming here is what limits this screen to one banner.
		shouldShowAdBanner = false;
	}

	public void showNotificationDialog() {
		// Builds a full-width, untitled, centred dialog with a transparent background and no
		// padding around its content.
		final Dialog notificationDialog = new Dialog(context);
		// 去掉Dialog顶部的横线
		Window window = notificationDialog.getWindow();
		if (window != null) {
			window.setGravity(Gravity.CENTER);
			// The no-title feature is requested before setContentView, as the platform requires.
			notificationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
			window.getDecorView().setPadding(0, 0, 0, 0);
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.width = WindowManager.LayoutParams.MATCH_PARENT;
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			window.setAttributes(lp);
		}
		// Back presses and touches outside the dialog do not dismiss it.
		notificationDialog.setCancelable(false);
		notificationDialog.setCanceledOnTouchOutside(false);

		View contentView = LayoutInflater.from(context).inflate(R.layout.layout_notification_msg, null);

		View closeView = contentView.findViewById(R.id.close_iv);
		closeView.setOnClickListener(new NotificationCloseClickListener(this, notificationDialog));

		View goBtn = contentView.findViewById(R.id.btn_go);
		goBtn.setSelected(true);
		goBtn.setOnClickListener(new NotificationGoClickListener(this, notificationDialog));

		notificationDialog.setContentView(contentView);
		notificationDialog.show();
	}

	/**
	 * Dismisses first, then records through UserManager that the reminder was postponed.
	 */
	final void onNotificationLaterClick(Dialog dialog, View v) {
		dialog.dismiss();
		UserManager.getInstance().setNotificationRemindLater(context);
	}

	/**
	 * Picks the settings screen by platform version. From 8.0 it opens the per-app notification
	 * settings with the standard package extra. From 5.0 to 7.x it uses the same action with
	 * "app_package" and "app_uid" extras. Earlier versions get the app's details page through a
	 * package URI.
	 */
	final void onNotificationSettingsClick(Dialog dialog, View v) {
		dialog.dismiss();
		Intent intent = new Intent();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// android 8.0引导
			intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
			intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// android 5.0-7.0
			intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
			intent.putExtra("app_package", getPackageName());
			intent.putExtra("app_uid", getApplicationInfo().uid);
		} else {
			// 其他
			intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
			intent.setData(Uri.fromParts("package", getPackageName(), null));
		}
		// FLAG_ACTIVITY_NEW_TASK starts the settings screen in its own task.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	/**
	 * 判断通知权限是否开启
	 */
	public boolean isNotificationEnabled(Context context) {
		// Any exception from the check is printed and reported as notifications disabled.
		boolean isOpened = false;
		try {
			isOpened = NotificationManagerCompat.from(context).areNotificationsEnabled();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isOpened;
	}

    /**
     * Returns the effective template id and writes it into homeSelectCourse as a side effect. With
     * no data it creates an empty object with template 0, so later callers see a non-null
     * homeSelectCourse. The special package list forces 4 and is checked before the cloud list,
     * which forces 3; otherwise the server's value is kept.
     */
    public int resolveTemplateId() {
        if (homeSelectCourse == null) {
            homeSelectCourse = new HomeSelectCourse();
            homeSelectCourse.setTemplateId(0);
        } else if (isSpecialTemplate()) {
            homeSelectCourse.setTemplateId(4);
        } else if (isCloudTemplate()) {
            homeSelectCourse.setTemplateId(3);
        }
        return homeSelectCourse.getTemplateId();
    }

    /**
     * Compares the fixed package id against the classroom id; applyHomeCourse skips the ad request
     * when this returns true.
     */
    public static boolean isClassroomPackage() {
        switch ("com.prisavan_institute") {
            case "com.bkclassroom":
                return true;
            default:
                return false;
        }
    }

    /**
     * True when the package id is one of the listed ids. resolveTemplateId then forces template 4,
     * and switchFragment picks HomeFragmentTwo and MyBKTKFragment for tabs 1 and 6.
     */
    public static boolean isSpecialTemplate() {
        switch ("com.prisavan_institute") {
            case "com.bkquestionbank_abuilding":
            case "cn.bkw_builderstw":
            case "cn.bkw_fund":
            case "com.bkquestionbank_teacher":
            case "cn.bkw_futures":
            case "com.bkquestionbank_institute":
            case "cn.bkw_bank":
            case "com.bkquestionbank_bankrecruit":
            case "cn.bkw_securities":
            case "cn.bkw_middle_accounts":
            case "cn.bkw_middle_economists":
            case "cn.bkw_account_sub":
            case "cn.bkw_Junior_accountant":
            case "cn.bkw_cpa":
                return true;
            default:
                return false;
        }

    }

    // 云系列
    public static boolean isCloudTemplate() {
        // True for the listed ids; resolveTemplateId then forces template 3, but only when
        // isSpecialTemplate returned false.
        switch ("com.prisavan_institute") {
            case "com.cloudquestionbank_junioraccountant":
            case "com.cloudquestionbank_erjian":
            case "com.cloudquestionbank_fund":
            case "com.cloudquestionbank_health":
            case "com.cloudquestionbank_teacher":
            case "com.cloudquestionbank_meconomist":
            case "com.cloudquestionbank_futures":
            case "com.cloudquestionbank_institute":
            case "com.cloudquestionbank_abuilding":
            case "com.cloudquestionbank_bank":
            case "com.cloudquestionbank_bankrecruit":
            case "com.cloudquestionbank_security":
            case "com.cloudquestionbank_maccounting":
            case "com.cloudquestionbank_registaccountant":
            case "cn.yutk_fire":
                return true;
        }
        return false;
    }

    public static boolean isTfkingPackage() {
        switch ("com.prisavan_institute") {
            case "com.cqwgquestionbank_firetfw":
            case "com.prisavan_registaccountanttfw":
            case "com.prisavan_abuildingtfw":
            case "com.tfking_junioraccountant":
            case "com.tfking_teacher":
            case "com.tfking_fund":
            case "com.tfking_securities":
            case "com.tfking_erjian":
            case "com.tfking_meconomist":
            case "com.tfking_maccounting":
            case "com.tfking_health":
            case "com.tfking_bank":
            case "com.tfking_institute":
            case "com.tfking_futures":
            case "com.tfking_bankrecruit":
                return true;
            default:
                return false;
        }


    }

    public static boolean isLegacyPackage() {
        switch ("com.prisavan_institute") {
            default:
                return false;
        }
    }

    // 上报GIO设备用户
    private void reportGioBinding() {
        // Sends device id, uid, package id, channel, visitor flag and platform to the GIO binding
        // endpoint. The response body is ignored and only a failure is reported.
        HashMap<String, String> data = new HashMap<>(8);
        data.put("phone_uuid", App.getDeviceId(context));
        data.put("userid", App.getAccount(context).getUid());
        data.put("package_name", "com.prisavan_institute");
        data.put("market", App.channel);
        data.put("is_visitor", App.getInstance().growingIOStarted ? "1" : "0");
        data.put("platform", "2");
        HttpHelper.request(context, requestTag, App.apiBaseUrl + "/index/addGIOMsg", "添加gio绑定信息", data,
                response -> {
                }, error -> showLoadFailed());
    }

}
