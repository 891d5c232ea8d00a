/*
 * Stand-in for the Udesk SDK's web view screen: shows the address it was opened with.
 */
package cn.udesk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class UdeskWebViewUrlAcivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView view = new TextView(this);
        // This stub only shows the address as text, while the Udesk screen loads it in a web view.
        view.setText(getIntent().getStringExtra("welcome_url"));
        setContentView(view);
    }
}
