/*
 * Points the shared onboarding fragment base at the part-one page layout.
 */
package com.privevan.ui.onboarding

import com.privevan.R

class OnBoardingFragmentOne : OnBoardingFragment() {
override val layout: Int
get() = R.layout.fragment_onboarding_part_one
}
