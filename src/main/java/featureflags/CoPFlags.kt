package featureflags

import app.core.FeatureFlags
import app.dashboard.feature.isBbCopEnabled

/** Business banking Confirmation of Payee: the ENABLE_BB_COP flag. */
fun FeatureFlags.isCoPEnabled(): Boolean = isBbCopEnabled()
