/*
 * A tab fragment that only shows its class name through BaseFragment.
 */
package com.prisavan.fragments;

public class HomeFragment extends BaseFragment {
}
