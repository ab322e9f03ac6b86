package au.com.valrevan.search.model

import app.dashboard.feature.FeatureFlag
import app.core.FeatureFlags

/**
 * Returns true if the Search: Uplift release feature is enabled
 */
fun FeatureFlags.isSearchUpliftEnabled(): Boolean =
    isFeatureEnabled(FeatureFlag.SEARCH_UPLIFT.flagName)
