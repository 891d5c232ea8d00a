/*
 * Declares the dialog click callback; BaseActivity.showDialog passes the button's which value and
 * a null view.
 */
package com.prisavan.view;

import android.view.View;

/**
 * 自定义对话框
 */
public class CustomDialog {

    public interface DialogClickListener {
        void onClick(int which, View customerView);
    }
}
