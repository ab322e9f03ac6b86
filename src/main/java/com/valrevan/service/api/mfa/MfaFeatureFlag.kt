package com.valrevan.service.api.mfa

import app.core.FeatureFlags

/**
 * There are two 3FA flags that both need to be turned on to enable 3FA behaviour.
 */
class MfaFeatureFlag(
    private val featureFlagManager: FeatureFlags,
    private val threeFaEnabledName: String,
    private val threeFaDeregistrationEnabledName: String
) {
    /**
     * Both flags must be on. Either one off makes this false, whatever the other says.
     */
    fun isThreeFaAndDeregistrationEnabled(): Boolean {
        return isThreeFaEnabled() && isThreeFaDeregistrationEnabled()
    }

    fun isThreeFaDeregistrationEnabled(): Boolean {
        return featureFlagManager.isFeatureEnabled(threeFaDeregistrationEnabledName)
    }

    fun isThreeFaEnabled(): Boolean {
        return featureFlagManager.isFeatureEnabled(threeFaEnabledName)
    }
}
