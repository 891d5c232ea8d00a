/*
 * Builds MainActivity, waits for the local API server to answer the ad list and class tab bar
 * requests, then prints a text picture of the bottom bar, the content fragment and any dialog that
 * is showing.
 */
package com.prisavan;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisavan.activities.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command (README): starts the API stand-in, saves an account, creates App, launches
 * MainActivity under Robolectric and prints what the screen shows.
 */
public class StartApp extends AppTestCase {

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView bar = activity.findViewById(R.id.mainbar_rv);
        // The screen is read only after both requests are answered, so the print reflects their
        // replies rather than the state before them.
        idleUntil(() -> answered("/userInfo/getAdList") && answered("/exam/findClassTabbar"));
        StringBuilder screen = new StringBuilder("\n=== " + activity.getString(R.string.app_name) + " ===\nTabs:");
        for (int i = 0; i < bar.getChildCount(); i++) {
            View tab = bar.getChildAt(i);
            // Each tab prints as ▪ when it has an icon, then its title, * when selected and • when
            // the dot shows, for example "[▪Title* •]".
            screen.append(" [").append(((ImageView) tab.findViewById(R.id.main_bar_icon)).getDrawable() != null ? "▪" : "")
                    .append(((TextView) tab.findViewById(R.id.main_bar_title)).getText())
                    .append(tab.isSelected() ? "*" : "")
                    .append(tab.findViewById(R.id.main_bar_dot).getVisibility() == View.VISIBLE ? " •" : "").append("]");
        }
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.main_content_fl);
        screen.append("\nContent: ").append(fragment == null ? "none" : fragment.getClass().getSimpleName());
        // getLatestDialog can be null, and only a dialog still showing is printed; a layout
        // without banner_title_tv prints just the class name.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            TextView title = dialog.findViewById(R.id.banner_title_tv);
            screen.append("\nDialog: ").append(dialog.getClass().getSimpleName())
                    .append(title == null ? "" : " \"" + title.getText() + "\"");
        }
        System.out.println(screen.append("\n(▪ icon, * selected, • red dot)\n"));
    }
}
