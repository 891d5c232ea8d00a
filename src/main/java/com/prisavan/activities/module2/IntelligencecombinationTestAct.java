/*
 * An activity with no behaviour of its own beyond BaseActivity.
 */
package com.prisavan.activities.module2;

import com.prisavan.activities.BaseActivity;

public class IntelligencecombinationTestAct extends BaseActivity {
}
