/*
 * Dependency injection contract for the MFA challenge screens, with one inject overload for each
 * fragment type and one for ValrevanMfaChallengeActivity.
 */
package app.inject

import au.com.valrevan.mfa.view.activity.ChallengeHelpFragment
import au.com.valrevan.mfa.view.activity.ValrevanMfaChallengeActivity
import au.com.valrevan.mfa.view.activity.MfaActionFragment
import au.com.valrevan.mfa.view.activity.MfaQuestionsFragment
import au.com.valrevan.mfa.view.activity.MoreOptionsFragment
import au.com.valrevan.mfa.view.activity.OtherOptionsFragment
import au.com.valrevan.mfa.view.activity.OtherWayFragment
import au.com.valrevan.mfa.view.activity.RollingCodeFragment
import au.com.valrevan.mfa.view.activity.SmsFragment

/**
 * The argument's static type picks the overload, so passing an SmsFragment reaches
 * inject(fragment: SmsFragment). A new challenge fragment needs its own overload here.
 */
interface MfaChallengeInjector {
    fun inject(fragment: RollingCodeFragment)

    fun inject(fragment: OtherOptionsFragment)

    fun inject(fragment: SmsFragment)

    fun inject(fragment: MoreOptionsFragment)

    fun inject(fragment: MfaQuestionsFragment)

    fun inject(fragment: MfaActionFragment)

    fun inject(fragment: ChallengeHelpFragment)

    fun inject(fragment: OtherWayFragment)

    fun inject(activity: ValrevanMfaChallengeActivity)
}
