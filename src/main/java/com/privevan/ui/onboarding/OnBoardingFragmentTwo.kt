/*
 * Points the shared onboarding fragment base at the part-two page layout.
 */
package com.privevan.ui.onboarding

import com.privevan.R

class OnBoardingFragmentTwo : OnBoardingFragment() {
    override val layout: Int
        get() = R.layout.fragment_onboarding_part_two
}
