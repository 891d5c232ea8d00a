/*
 * A tab fragment that only shows its class name through BaseFragment.
 */
package com.prisavan.fragments.module;

import com.prisavan.fragments.BaseFragment;

public class MineFragment extends BaseFragment {
}
