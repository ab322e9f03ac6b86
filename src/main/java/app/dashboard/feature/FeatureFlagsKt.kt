/*
 * Gives FeatureFlags readable checks for the dashboard features. Each function passes one
 * FeatureFlag constant's flagName to isFeatureEnabled and returns the answer, so the value comes
 * from whichever FeatureFlags implementation receives the call, such as FeatureFlagManager's
 * stored list. Two checks combine other checks instead of reading a flag directly. Most are
 * internal extensions; isMenuV2 is public, and the last function is a plain top-level form of one
 * check.
 */
package app.dashboard.feature

import app.core.FeatureFlags

internal fun FeatureFlags.isDisplayAccountNickname(): Boolean = isFeatureEnabled(FeatureFlag.DISPLAY_ACCOUNT_NICKNAME.flagName)

internal fun FeatureFlags.isInAppCredentialsViewButton(): Boolean = isFeatureEnabled(FeatureFlag.IN_APP_CREDENTIALS_VIEW_BUTTON.flagName)

internal fun FeatureFlags.isInAppCredential(): Boolean = isFeatureEnabled(FeatureFlag.IN_APP_CREDENTIAL.flagName)

internal fun FeatureFlags.isBbCopEnabled(): Boolean = isFeatureEnabled(FeatureFlag.ENABLE_BB_COP.flagName)

internal fun FeatureFlags.isCcRepaymentProcessingTime(): Boolean = isFeatureEnabled(FeatureFlag.CC_REPAYMENT_PROCESSING_TIME.flagName)

/**
 * The name does not follow the flag: this check reads ENABLE_FINANCIAL_ASSISTANCE.
 */
internal fun FeatureFlags.isQuabeZaEnabled(): Boolean = isFeatureEnabled(FeatureFlag.ENABLE_FINANCIAL_ASSISTANCE.flagName)

/**
 * True only when both in-app credential flags are on; with the view-button flag off, && skips the
 * second lookup.
 */
internal fun FeatureFlags.isInAppCredentialsWithViewButton(): Boolean = isInAppCredentialsViewButton() && isInAppCredential()

internal fun FeatureFlags.isMboHistoryTasksEnabled(): Boolean = isFeatureEnabled(FeatureFlag.ENABLE_MBO_HISTORY_TASKS.flagName)

internal fun FeatureFlags.isMboPayment(): Boolean = isFeatureEnabled(FeatureFlag.MBO_PAYMENT.flagName)

internal fun FeatureFlags.isMboScheduledTasksEnabled(): Boolean = isFeatureEnabled(FeatureFlag.ENABLE_MBO_SCHEDULED_TASKS.flagName)

internal fun FeatureFlags.isMboTaskCentrePlus(): Boolean = isFeatureEnabled(FeatureFlag.MBO_TASKCENTRE_PLUS.flagName)

internal fun FeatureFlags.isMboTaskCentrePlusInProgress(): Boolean = isFeatureEnabled(FeatureFlag.MBO_TASKCENTRE_PLUS_INPROGRESS.flagName)

/**
 * Public, unlike the other checks here, so code outside this module can call it.
 */
fun FeatureFlags.isMenuV2(): Boolean = isFeatureEnabled(FeatureFlag.MENU_V2.flagName)

/**
 * True when either notifications v2 flag is on; || stops after NOTIFICATIONS_V2_0 if that one is
 * already on.
 */
internal fun FeatureFlags.isAnyNotificationsV2(): Boolean = isNotificationsV20() || isNotificationV21MandatoryAndGeneral()

internal fun FeatureFlags.isNotifications3Enabled(): Boolean = isFeatureEnabled(FeatureFlag.NOTIFICATIONS_3_0.flagName)

internal fun FeatureFlags.isNotificationsV20(): Boolean = isFeatureEnabled(FeatureFlag.NOTIFICATIONS_V2_0.flagName)

internal fun FeatureFlags.isNotificationV21Dismiss(): Boolean = isFeatureEnabled(FeatureFlag.NOTIFICATION_V2_1_DISMISS.flagName)

internal fun FeatureFlags.isNotificationV21MandatoryAndGeneral(): Boolean = isFeatureEnabled(FeatureFlag.NOTIFICATION_V2_1_MANDATORY_AND_GENERAL.flagName)

internal fun FeatureFlags.isOAuthV3(): Boolean = isFeatureEnabled(FeatureFlag.OAUTH_V3.flagName)

internal fun FeatureFlags.isOAuthV3Rollback(): Boolean = isFeatureEnabled(FeatureFlag.OAUTH_V3_ROLLBACK.flagName)

internal fun FeatureFlags.isShowEmailAddressInAccountDetails(): Boolean = isFeatureEnabled(FeatureFlag.SHOW_EMAIL_ADDRESS_IN_ACCOUNT_DETAILS.flagName)

/**
 * Reads TFN_UPDATE_BSA_INDIVIDUAL, whose name differs from the function's.
 */
internal fun FeatureFlags.isCalroVioBsaIndividual(): Boolean = isFeatureEnabled(FeatureFlag.TFN_UPDATE_BSA_INDIVIDUAL.flagName)

internal fun FeatureFlags.isTransactionListUplift(): Boolean = isFeatureEnabled(FeatureFlag.TRANSACTION_LIST_UPLIFT.flagName)

/** The same check in the form the TFN screens call it, with the flags passed in. */
@JvmName("isCalroVioBsaIndividualOf")
internal fun isCalroVioBsaIndividual(featureFlags: FeatureFlags): Boolean = featureFlags.isCalroVioBsaIndividual()
