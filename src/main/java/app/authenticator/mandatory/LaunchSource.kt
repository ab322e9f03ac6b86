package app.authenticator.mandatory

import au.com.valrevan.view.BaseActivity
import au.com.valrevan.view.BaseFragment

/**
 * Sealed representation of where a launch originated (Activity or Fragment).
 */
sealed class LaunchSource {
    /**
     * The sender is also the owner the launcher registers results with.
     */
    data class Activity(val sender: BaseActivity) : LaunchSource()
    data class Fragment(val sender: BaseFragment) : LaunchSource()
}
