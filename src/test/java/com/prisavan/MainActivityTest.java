package com.prisavan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.prisavan.activities.MainActivity;
import com.prisavan.fragments.HomeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends AppTestCase {

    @Test
    public void startWithoutCachedCategoryRequestsItAndBuildsTabs() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntil(() -> activity.homeSelectCourse != null && activity.homeSelectCourse.getCategoryId() == 1151);

        assertEquals("1151", server.requests("/exam/findCategoryCourse").get(0).get("categoryId"));
        RecyclerView bar = activity.findViewById(R.id.mainbar_rv);
        assertEquals(4, bar.getAdapter().getItemCount());
        assertEquals("首页", ((TextView) bar.getChildAt(0).findViewById(R.id.main_bar_title)).getText().toString());
        assertTrue(bar.getChildAt(0).isSelected());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_content_fl) instanceof HomeFragment);
        assertEquals("2001", App.getInstance().firstCourse.getId());
    }
}
