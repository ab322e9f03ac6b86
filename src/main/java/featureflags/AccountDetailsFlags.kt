package featureflags

import app.core.FeatureFlags
import app.dashboard.feature.FeatureFlag
import app.dashboard.feature.isInAppCredential
import au.com.valrevan.search.model.isSearchUpliftEnabled

/** The account screen's search of its own transactions: the global search uplift covers accounts. */
fun FeatureFlags.isAccountSearchEnabled(): Boolean = isSearchUpliftEnabled()

/** Car loan and credit card repayments read from the combined repayments service. */
fun FeatureFlags.isCombinedRepaymentsEnabled(): Boolean = isFeatureEnabled(FeatureFlag.CAR_LOAN_REPAYMENT.flagName)

/** A tap on the account's card opens the manage card screen. */
fun FeatureFlags.isManageCardEnabled(): Boolean = isInAppCredential()

/** Tax details (TFN and withholding tax) through the account's tax access. */
fun FeatureFlags.isTfnIwtEnabled(): Boolean = isFeatureEnabled(FeatureFlag.TFN_UPDATE.flagName)
