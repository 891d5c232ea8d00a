/*
 * Inflates the shared fragment_tab layout and writes the subclass's simple class name into its
 * text view. Every subclass without its own onCreateView therefore shows its name, for example
 * HomeFragment shows "HomeFragment".
 */
package com.prisavan.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisavan.R;

/**
 * 首页各个tab页面的基类：页面内容放在可滚动的home_scrollview中
 */
public class BaseFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_tab, container, false);
        ((TextView) view.findViewById(R.id.tab_content_tv)).setText(getClass().getSimpleName());
        return view;
    }
}
