/*
 * A tab fragment that only shows its class name through BaseFragment.
 */
package com.prisavan.fragments.bktk_module;

import com.prisavan.fragments.BaseFragment;

public class QuestionBankFragment extends BaseFragment {
}
