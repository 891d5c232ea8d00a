/*
 * An activity with no behaviour of its own beyond BaseActivity.
 */
package com.prisavan.activities;

public class ClosedPassVolumeActivity extends BaseActivity {
}
