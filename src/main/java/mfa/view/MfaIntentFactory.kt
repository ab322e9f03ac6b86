/*
 * Builds explicit Intents that target activities inside a separate authenticator app, which is
 * addressed by the package id passed as authAppId.
 */
package mfa.view

import android.content.Intent

object MfaIntentFactory {

    /**
     * Only the component is set and no extras are added.
     */
    fun createSameDeviceIntent(authAppId: String): Intent {
        return Intent()
            .setClassName(
                authAppId,
                "au.com.valrevan.authenticator.intent.view.activity.SameDeviceMfaActivity"
            )
    }

    /**
     * The receiving activity must read the extras under these fixed keys, and fromBanking is
     * stored under the key fromMbanking.
     */
    fun createDeregistrationIntent(
        authAppId: String,
        activityId: String,
        mfaAction: String,
        mac: String,
        fromBanking: Boolean
    ): Intent {
        return Intent()
            .setClassName(
                authAppId,
                "au.com.valrevan.authenticator.intent.view.activity.ThreeFaDeregistrationSameDeviceMfaActivity"
            )
            .putExtra("activityId", activityId)
            .putExtra("action", mfaAction)
            .putExtra("macId", mac)
            .putExtra("fromMbanking", fromBanking)
    }
}
