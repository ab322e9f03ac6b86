/*
 * Reports whether the card activation status banner feature flag is enabled.
 */
package managecard

import app.core.FeatureFlags
import app.dashboard.feature.FeatureFlag

fun FeatureFlags.isCardActivationBannerVisible(): Boolean {
    return isFeatureEnabled(FeatureFlag.CARD_ACTIVATION_STATUS_BANNER.flagName)
}
