/*
 * Keeps a mutable, insertion-ordered copy of FeatureFlag defaults keyed by flagName, so flags can
 * be switched at runtime. Notes are kept separately and never change after addFlag.
 */
package app.dashboard.feature

import java.io.Serializable

class FeatureFlagStore : Serializable {
    private val enabledFlags: MutableMap<String, Boolean> = linkedMapOf()
    private val descriptions: MutableMap<String, String> = linkedMapOf()

    fun addFlag(featureFlag: FeatureFlag) {
        enabledFlags[featureFlag.flagName] = featureFlag.enabled
        featureFlag.description?.let { descriptions[featureFlag.flagName] = it }
    }

    fun getDescriptions(): Map<String, String> = descriptions.toMap()

    fun getEnabledFlags(): Map<String, Boolean> = enabledFlags.toMap()

    fun disableFlag(name: String) {
        enabledFlags[name] = false
    }

    fun enableFlag(name: String) {
        enabledFlags[name] = true
    }

    /**
     * Returns false for keys never added and for keys set false. enableFlag and disableFlag also
     * accept keys that were never added.
     */
    fun isFlagEnabled(featureName: String): Boolean = enabledFlags[featureName] == true
}
