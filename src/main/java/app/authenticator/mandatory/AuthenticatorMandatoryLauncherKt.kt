/*
 * Extension builders that tie a launcher to a BaseActivity or BaseFragment host.
 */
package app.authenticator.mandatory

import au.com.valrevan.view.BaseActivity
import au.com.valrevan.view.BaseFragment
import app.factory2.AuthenticatorMandatoryHelper
import app.intents2.IntentNavigator

/**
 * Uses the activity's own activityLauncher2. Call this during setup, because the launcher
 * registers for results on construction.
 */
fun BaseActivity.createForActivity(
    authenticatorMandatoryHelper: AuthenticatorMandatoryHelper,
    navigator: IntentNavigator
): AuthenticatorMandatoryLauncher {
    return AuthenticatorMandatoryLauncher(
        authenticatorMandatoryHelper = authenticatorMandatoryHelper,
        activityLauncher = activityLauncher2,
        source = LaunchSource.Activity(this),
        navigator = navigator
    )
}

/**
 * Borrows activityLauncher2 from the fragment's base activity but registers for results on the
 * fragment itself, so create it before the fragment starts.
 */
fun BaseFragment.createForFragment(
    authenticatorMandatoryHelper: AuthenticatorMandatoryHelper,
    navigator: IntentNavigator
): AuthenticatorMandatoryLauncher {
    return AuthenticatorMandatoryLauncher(
        authenticatorMandatoryHelper = authenticatorMandatoryHelper,
        activityLauncher = requireBaseActivity.activityLauncher2,
        source = LaunchSource.Fragment(this),
        navigator = navigator
    )
}
