/*
 * Exposes an SSL on/off setting backed by one named feature flag, re-read whenever the flag set
 * emits.
 */
package ssl

import io.reactivex.Observable
import app.core.FeatureFlags

class FeatureFlagSslModel(private val featureFlagManager: FeatureFlags,
                          private val featureFlagNameUseSsl: String) : SslModel {

    override fun isEnabled(): Boolean = featureFlagManager.isFeatureEnabled(featureFlagNameUseSsl)

    /**
     * Each flag-set emission is ignored and the named flag re-read, so changes to unrelated flags
     * are dropped by distinctUntilChanged.
     */
    override fun observeEnabled(): Observable<Boolean> {
        return featureFlagManager.observeFeatureFlags()
            .map { isEnabled() }
            .distinctUntilChanged()
    }


    override fun reset() = featureFlagManager.refresh()
}
