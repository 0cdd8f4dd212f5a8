/*
 * Points the shared onboarding fragment base at the part-three page layout.
 */
package com.privevan.ui.onboarding

import com.privevan.R

class OnBoardingFragmentThree : OnBoardingFragment() {
    override val layout: Int
        get() = R.layout.fragment_onboarding_part_three
}
