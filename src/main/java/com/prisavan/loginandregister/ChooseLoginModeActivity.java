/*
 * A login-mode activity with no behaviour of its own beyond BaseActivity.
 */
package com.prisavan.loginandregister;

import com.prisavan.activities.BaseActivity;

public class ChooseLoginModeActivity extends BaseActivity {
}
