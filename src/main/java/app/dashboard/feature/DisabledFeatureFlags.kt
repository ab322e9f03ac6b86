package app.dashboard.feature

import app.data.EncryptedRepository

/**
 * Feature flag manager that never reports overrides.
 */
class DisabledFeatureFlags(encryptedRepository: EncryptedRepository) : FeatureFlagManager(encryptedRepository) {
    /**
     * Always false, even though the inherited override methods still change and save flags.
     */
    override fun hasOverrides(): Boolean = false
}
