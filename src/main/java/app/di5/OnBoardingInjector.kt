/*
 * Declares overloaded inject methods, each taking one onboarding activity or login fragment.
 * Kotlin picks the overload from the argument's static type, so two activities and four fragments
 * share a single method name.
 */
package app.di5

import app.login.fragment.DeviceVerificationFragment
import app.login.fragment.LoadingProfileFragment
import app.login.fragment.OnBoardingEditProfileFragment
import app.login.fragment.OnBoardingSelectMultiProfileFragment
import au.com.valrevan.banking.login.view.activity.OnBoardingActivityV2
import au.com.valrevan.banking.login.view.activity.OnBoardingForChannelActivityV2

interface OnBoardingInjector {

    fun inject(onBoardingActivity: OnBoardingActivityV2)

    fun inject(fragment: OnBoardingEditProfileFragment)

    fun inject(fragment: LoadingProfileFragment)

    fun inject(fragment: OnBoardingSelectMultiProfileFragment)

    fun inject(fragment: DeviceVerificationFragment)

    fun inject(onBoardingActivity: OnBoardingForChannelActivityV2)
}
