/*
 * An activity with no behaviour of its own beyond what BaseActivity provides.
 */
package com.prisavan.activities;

public class AdvertisementActivity extends BaseActivity {
}
