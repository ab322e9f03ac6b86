/*
 * Declares the injection entry point for the onboarding activity.
 */
package app.di10

import au.com.valrevan.banking.ntb.view.activity.NtbOnBoardingActivity

interface OnBoardingInjector {

    /* Onboarding */
    fun inject(target: NtbOnBoardingActivity)
    /* End Onboarding */
}
