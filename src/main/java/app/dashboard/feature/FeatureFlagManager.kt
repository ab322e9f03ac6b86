package app.dashboard.feature

import app.core.FeatureFlagOverrides
import app.data.EncryptedRepository
import io.reactivex.Observable

/**
 * Class to setup and handle feature flags
 *
 * The flag list is kept in the encrypted repository. When the default flags change between app versions,
 * the stored values of flags that are still part of the defaults are carried over.
 */
open class FeatureFlagManager(
    private val encryptedRepository: EncryptedRepository
) : FeatureFlagOverrides {

    private var featureFlagList: FeatureFlagStore

    init {
        val defaultFlagList = createDefaultFlagList()
        // With nothing stored, the defaults are used, the key sets match, and nothing is saved
        // until a flag is changed.
        var featureFlagList = encryptedRepository.getValue(FeatureFlagStore::class.java, "FeatureFlagList") ?: defaultFlagList
        val storedFlags = featureFlagList.getEnabledFlags().keys
        val defaultFlags = defaultFlagList.getEnabledFlags().keys

        // If the stored flags are equal to the default flags then nothing has changed between app versions.
        // If updating to new default flags between versions, any feature flags previously overridden
        // should remain overridden
        if (storedFlags != defaultFlags) {
            // We have an updated default flag list. Check against defaults.

            // Only flags that are still included in the newer default flags keep their stored values.
            defaultFlags.forEach { featureFlag ->
                if (storedFlags.contains(featureFlag)) {
                    // Stored values carry over only for flags still in the defaults. Flags dropped
                    // from the defaults are discarded, and new flags start at their default value.
                    if (featureFlagList.isFlagEnabled(featureFlag)) {
                        defaultFlagList.enableFlag(featureFlag)
                    } else {
                        defaultFlagList.disableFlag(featureFlag)
                    }
                }
            }

            featureFlagList = defaultFlagList
            // The merged list is saved so the next launch finds matching keys and skips this
            // merge.
            saveFeatureFlagList(defaultFlagList)
        }

        // This holds the stored list unchanged, the defaults, or the merged defaults.
        this.featureFlagList = featureFlagList
    }

    private fun saveFeatureFlagList(featureFlagList: FeatureFlagStore) {
        encryptedRepository.putValue("FeatureFlagList", featureFlagList)
    }

    override fun refresh() {
        // no implementation required for FFLags
    }

    override fun isFeatureEnabled(featureName: String): Boolean =
        featureFlagList.isFlagEnabled(featureName)

    //region Feature override functions
    override fun setOverridesEnabled(overrideConfig: Boolean) {
        // hasOverrides reads this setting back.
        encryptedRepository.putValue("UserOverrideManuallyRemoteConfig", overrideConfig)
    }

    /**
     * Whether the local overrides are switched on: the setting that setOverridesEnabled stores,
     * off until it is first set.
     */
    override fun hasOverrides(): Boolean =
        encryptedRepository.getObjectOrDefault(Boolean::class.javaObjectType, "UserOverrideManuallyRemoteConfig", false)

    override fun resetOverrides() {
        // Flags whose enum default is enabled are re-enabled and the rest are disabled. Each step
        // saves, so there is one repository write per flag.
        FeatureFlag.values().forEach { flag ->
            if (flag.enabled) {
                clearFeatureOverride(flag.flagName)
            } else {
                overrideFeature(flag.flagName)
            }
        }
    }

    /**
     * An override here means disabling the flag, and it is saved at once.
     */
    override fun overrideFeature(featureName: String) {
        featureFlagList.disableFlag(featureName)
        saveFeatureFlagList(featureFlagList)
    }

    override fun clearFeatureOverride(featureName: String) {
        featureFlagList.enableFlag(featureName)
        saveFeatureFlagList(featureFlagList)
    }

    /**
     * The description is null for a key that has no stored description.
     */
    override fun getFeatureOverrides(): Map<String, Pair<Boolean, String?>> {
        return featureFlagList.getEnabledFlags().map { entry ->
            entry.key to Pair(entry.value, featureFlagList.getDescriptions()[entry.key])
        }.toMap()
    }
    //endregion

    override fun observeFeatureFlags(): Observable<Boolean> = Observable.empty()

    companion object {

        /**
         * Builds a flag list holding every known feature flag with its default value.
         */
        fun createDefaultFlagList(): FeatureFlagStore {
            val featureFlagList = FeatureFlagStore()

            FeatureFlag.values().forEach { flag ->
                featureFlagList.addFlag(flag)
            }

            return featureFlagList
        }
    }
}
