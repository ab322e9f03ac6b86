/*
 * Reads the on/off state of term deposit features from a FeatureFlags instance by flag name, and
 * tests whether an account is a term deposit. The extension functions do the lookups, and the
 * plain functions that take the flags as an argument delegate to them. Their JvmName annotations
 * are needed because each plain function would otherwise have the same JVM signature as its
 * extension.
 */
package termdeposit

import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.AccountType
import app.dashboard.feature.FeatureFlag
import app.core.FeatureFlags

object TermDepositFeatureFlags {

    fun FeatureFlags.isOrchestratorEnabled(): Boolean =
        isFeatureEnabled(FeatureFlag.TD_MATURITY_INSTRUCTIONS_ORCHESTRATOR.flagName)

    fun FeatureFlags.isAccountInfoEditMaturityEnabled(): Boolean =
        isFeatureEnabled(FeatureFlag.ACCOUNT_INFO_CAN_EDIT_MATURITY.flagName)

    fun FeatureFlags.isGracePeriodEnabled(): Boolean =
            isFeatureEnabled(FeatureFlag.TD_MATURITY_GRACE_PERIOD_INSTRUCTIONS.flagName)

    fun FeatureFlags.isSelfServiceClosureEnabled(): Boolean =
        isFeatureEnabled(FeatureFlag.TD_SELF_SERVICE_ACCOUNT_CLOSURE.flagName)

    /**
     * Compares only the account's type enum, and no flag is read.
     */
    fun Account.isTermDeposit(): Boolean = accountTypeEnum == AccountType.TERM_DEPOSIT

    fun FeatureFlags.isTermSummaryTimelineEnabled(): Boolean =
        isFeatureEnabled(FeatureFlag.TD_TERM_SUMMARY_TIMELINE.flagName)

    /** The same checks, in the form that takes the flags as an argument, as some callers write them. */
    @JvmName("isOrchestratorEnabledFor")
    fun isOrchestratorEnabled(featureFlagManager: FeatureFlags): Boolean = featureFlagManager.isOrchestratorEnabled()

    /**
     * Both forms reach the same flag. Self-service closure has no plain-argument form, so callers
     * must use the extension for it.
     */
    @JvmName("isGracePeriodEnabledFor")
    fun isGracePeriodEnabled(featureFlagManager: FeatureFlags): Boolean = featureFlagManager.isGracePeriodEnabled()

    @JvmName("isTermSummaryTimelineEnabledFor")
    fun isTermSummaryTimelineEnabled(featureFlagManager: FeatureFlags): Boolean =
        featureFlagManager.isTermSummaryTimelineEnabled()

    @JvmName("isAccountInfoEditMaturityEnabledFor")
    fun isAccountInfoEditMaturityEnabled(featureFlagManager: FeatureFlags): Boolean =
        featureFlagManager.isAccountInfoEditMaturityEnabled()
}
