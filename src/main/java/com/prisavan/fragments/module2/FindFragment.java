/*
 * A tab fragment that only shows its class name through BaseFragment.
 */
package com.prisavan.fragments.module2;

import com.prisavan.fragments.BaseFragment;

public class FindFragment extends BaseFragment {
}
