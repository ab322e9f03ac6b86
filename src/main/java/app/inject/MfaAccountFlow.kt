/*
 * MfaActionFactory subclass that passes every MFA setting it receives straight to the superclass.
 * It supplies the given MacUserAccountRepository as its default extras.
 */
package app.inject

import app.account.MacUserAccountRepository
import com.valrevan.service.api.mfa.MfaFeatureFlag

class MfaAccountFlow(
    mBankingMacUserAccountRepository: MacUserAccountRepository,
    activityId: String,
    analyticsActionTag: String,
    mfaAction: String,
    featureFlagNameAllowSameDevice: String,
    featureFlagNameEnableRollingCode: String,
    featureFlagNameEnableRollingCodeForAllMfa: String,
    threeFaEnabledFeatureName: String,
    mfaFeatureFlag: MfaFeatureFlag,
    mac: String?,
    productType: String?
) : MfaActionFactory(
    activityId,
    analyticsActionTag,
    mfaAction,
    featureFlagNameAllowSameDevice,
    featureFlagNameEnableRollingCode,
    featureFlagNameEnableRollingCodeForAllMfa,
    threeFaEnabledFeatureName,
    mfaFeatureFlag,
    mac,
    productType
) {
    /**
     * Holds the constructor's repository, so defaultExtras() returns the same instance on every
     * call instead of a new one.
     */
    private val userAccountRepository = mBankingMacUserAccountRepository

    override fun defaultExtras(): MacUserAccountRepository = userAccountRepository
}
