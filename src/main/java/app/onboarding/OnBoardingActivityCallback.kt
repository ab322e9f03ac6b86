/*
 * Callback interface whose one method receives an OnBoardingActivity instance.
 */
package app.onboarding

import au.com.valrevan.onboarding.view.activity.OnBoardingActivity

interface OnBoardingActivityCallback {
    fun onActivityReady(onBoardingActivity: OnBoardingActivity)
}
