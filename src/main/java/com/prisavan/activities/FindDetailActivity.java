/*
 * An activity that only declares the two-value ModuleType enum besides BaseActivity behaviour.
 */
package com.prisavan.activities;

/**
 * 发现页详情
 */
public class FindDetailActivity extends BaseActivity {

    public enum ModuleType {
        MODULE2_DATA, MODULE2_LINK
    }
}
