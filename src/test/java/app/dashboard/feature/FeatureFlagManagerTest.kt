/*
 * Checks FeatureFlagManagerImpl over an EncryptedRepository built on a PreferenceStore with a
 * pass-through encryptor, so each new manager reads the overrides an earlier one stored. A fresh
 * manager must answer every FeatureFlag with its enabled default. An override written by one
 * manager must disable the flag for a later one, and clearing it must restore the default. Turning
 * overrides on must make CompositeFeatureFlagManager answer from the local flags instead of the
 * remote ones.
 */
package app.dashboard.feature

import accountutil.PreferenceStore
import app.core.CompositeFeatureFlagManager
import app.core.FeatureFlags
import app.crypto.Encryptor
import app.data.EncryptedRepository
import io.reactivex.Observable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import serialization2.GsonSerializer

class FeatureFlagManagerTest {

    /**
     * Returns strings unchanged, so the tests exercise storage and serialization, not encryption.
     */
    private class PlainEncryptor : Encryptor {
        override fun encrypt(string: String) = string
        override fun decrypt(string: String) = string
    }

    /** Remote flags that answer every feature with [enabled]. */
    private class RemoteFlags(private val enabled: Boolean) : FeatureFlags {
        /**
         * observeFeatureFlags emits true once and refresh does nothing; only the enabled answer
         * takes part in these tests.
         */
        override fun observeFeatureFlags(): Observable<Boolean> = Observable.just(true)
        override fun isFeatureEnabled(featureName: String) = enabled
        override fun refresh() {}
    }

    private lateinit var repository: EncryptedRepository

    @Before
    fun setUp() {
        repository = EncryptedRepository(PreferenceStore(), PlainEncryptor(), GsonSerializer())
    }

    @Test
    fun newManager_answersEachFlagWithItsDefault() {
        val manager = FeatureFlagManagerImpl(repository)

        // The flag name is the assertion message, so a failure names the flag whose default was
        // not returned.
        FeatureFlag.values().forEach { flag ->
            assertEquals(flag.flagName, flag.enabled, manager.isFeatureEnabled(flag.flagName))
        }
    }

    @Test
    fun overrideFeature_disablesTheFlagAndIsKeptForTheNextManager() {
        // Picks the first flag that is enabled by default, so a disabling override is visible;
        // first throws NoSuchElementException if no flag is enabled.
        val flag = FeatureFlag.values().first { it.enabled }.flagName
        FeatureFlagManagerImpl(repository).overrideFeature(flag)

        // A second instance over the same repository, so the override can only come from storage,
        // not from the first manager's memory.
        val next = FeatureFlagManagerImpl(repository)

        assertFalse(next.isFeatureEnabled(flag))
        // The override entry is a pair whose first value is the forced state, false here.
        assertEquals(false, next.getFeatureOverrides()[flag]?.first)
        next.clearFeatureOverride(flag)
        // A third manager shows that the clear was also written back.
        assertTrue(FeatureFlagManagerImpl(repository).isFeatureEnabled(flag))
    }

    @Test
    fun hasOverrides_followsTheStoredSettingSoTheCompositeAnswersLocally() {
        val flag = FeatureFlag.values().first { it.enabled }.flagName
        val local = FeatureFlagManagerImpl(repository)
        // The remote side says false for every flag, while the chosen local flag defaults to true,
        // so the answer shows which side was asked.
        val composite = CompositeFeatureFlagManager(local, RemoteFlags(enabled = false))

        assertFalse(local.hasOverrides())
        // With overrides off, the composite gives the remote answer.
        assertFalse(composite.isFeatureEnabled(flag))

        local.setOverridesEnabled(true)

        // The setting is stored, so a new manager over the same repository reports it too.
        assertTrue(FeatureFlagManagerImpl(repository).hasOverrides())
        assertTrue(composite.isFeatureEnabled(flag))
    }
}
