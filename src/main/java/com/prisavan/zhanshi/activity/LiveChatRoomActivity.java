/*
 * Empty screen class; all of its behavior comes from BaseActivity.
 */
package com.prisavan.zhanshi.activity;

import com.prisavan.activities.BaseActivity;

public class LiveChatRoomActivity extends BaseActivity {
}
