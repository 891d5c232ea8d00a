/*
 * A tab fragment with a factory that stores the showBack flag in its arguments, which the system
 * restores when the fragment is recreated.
 */
package com.prisavan.fragments;

import android.os.Bundle;

public class MyQuestionsFragment extends BaseFragment {

    public static MyQuestionsFragment newInstance(boolean showBack) {
        MyQuestionsFragment fragment = new MyQuestionsFragment();
        Bundle args = new Bundle();
        // Read back under the key "showBack"; the flag is stored but not read anywhere in this
        // class.
        args.putBoolean("showBack", showBack);
        fragment.setArguments(args);
        return fragment;
    }
}
