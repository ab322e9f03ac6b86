/*
 * Wraps FeatureFlags in an MfaFeatureFlag, passing it the two three-factor flag keys.
 */
package app.dashboard.feature

import app.core.FeatureFlags
import com.valrevan.service.api.mfa.MfaFeatureFlag

internal fun FeatureFlags.toMfaFeatureFlag() =
        MfaFeatureFlag(this, FeatureFlag.THREE_FA_ENABLED.flagName, FeatureFlag.THREE_FA_DEREGISTRATION_ENABLED.flagName)
