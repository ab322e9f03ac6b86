/*
 * Wraps an AndroidX BiometricPrompt bound to a fragment that must also implement
 * BiometricAuthenticatorCallback, and starts authentication with a cipher from
 * CryptographyManager. The constructor builds the prompt once. Each authenticate call records the
 * migration flag, which then sets the prompt's texts, its confirmation setting and how errors are
 * reported. Success always reaches the callback; cancellation is reported only in migration mode,
 * and other errors and failed attempts are only logged.
 */
package app.biometric2

import android.security.keystore.KeyPermanentlyInvalidatedException
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.crypto2.CryptographyManager
import app.log.Logger2
import app.logging.ErrorLogger
import app.res.ids2.TextStyleIds

class BiometricAuthenticator(
    fragment: Fragment,
    private val cryptographyManager: CryptographyManager,
    negativeButtonText: String? = null
) {
    /**
     * requireContext throws if the fragment is not attached, so this authenticator must be built
     * after attachment.
     */
    private val context = fragment.requireContext()

    /**
     * A null argument falls back to the shared negative-button string resource.
     */
    private var negativeButtonText = negativeButtonText
        ?: context.getString(TextStyleIds.biometric_negative_button)

    /**
     * Set by each authenticate call before the prompt info is built, and read again when errors
     * arrive, so it always reflects the most recent request.
     */
    private var isOneTimeMigration = false

    private lateinit var biometricPrompt: BiometricPrompt

    init {
        initPrompt(fragment)
    }

    companion object

    private fun createAuthCallback(callback: BiometricAuthenticatorCallback): BiometricPrompt.AuthenticationCallback {
        return object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                super.onAuthenticationError(errorCode, errString)
                Logger2.tag("BiometricAuthenticator").log("$errorCode :: $errString")
                handleAuthError(callback, errorCode)
            }

            override fun onAuthenticationFailed() {
                super.onAuthenticationFailed()
                // Fires for a rejected but recoverable attempt, such as an unrecognised finger;
                // the prompt stays open for a retry, so the callback is not told.
                Logger2.tag("BiometricAuthenticator").log("Authentication failed for an unknown reason")
            }

            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                super.onAuthenticationSucceeded(result)
                Logger2.tag("BiometricAuthenticator").log("Authentication was successful")
                callback.onAuthSucceeded2()
            }
        }
    }

    private fun createPromptInfo(): BiometricPrompt.PromptInfo {

        // Migration mode uses fixed migration texts; otherwise each text is a format resource
        // filled with a separate argument resource.
        val description: String = if (isOneTimeMigration) context.getString(
            TextStyleIds.biometric_migration_description
        ) else
            context.getString(
                TextStyleIds.biometric_description_format,
                context.getString(TextStyleIds.biometric_description_arg)
            )

        val title: String = if (isOneTimeMigration) context.getString(
            TextStyleIds.biometric_migration_title
        )
        else
            context.getString(TextStyleIds.biometric_title_format, context.getString(TextStyleIds.biometric_title_arg))

        return BiometricPrompt.PromptInfo.Builder()
            .setTitle(title)
            .setDescription(description)
            .setNegativeButtonText(negativeButtonText)
            .setConfirmationRequired(isOneTimeMigration)
            .build()
    }

    private fun initPrompt(fragment: Fragment) {
        val executor = ContextCompat.getMainExecutor(fragment.requireContext())
        // Precondition: the fragment itself must implement BiometricAuthenticatorCallback,
        // otherwise this cast throws ClassCastException during construction.
        val authCallback = createAuthCallback(fragment as BiometricAuthenticatorCallback)
        biometricPrompt = BiometricPrompt(fragment, executor, authCallback)
    }

    /**
     * Example: ERROR_NEGATIVE_BUTTON while migrating leads to onAuthCancelled; the same code
     * outside migration, or any other code such as a lockout, produces no callback.
     */
    private fun handleAuthError(callback: BiometricAuthenticatorCallback, errorCode: Int) {
        if (isOneTimeMigration)
            when (errorCode) {
                BiometricPrompt.ERROR_USER_CANCELED,
                BiometricPrompt.ERROR_CANCELED,
                BiometricPrompt.ERROR_NEGATIVE_BUTTON -> callback.onAuthCancelled()
            }
    }

    @Throws(KeyPermanentlyInvalidatedException::class)
    fun authenticate(isOneTimeMigration: Boolean) {
        // Stored before createPromptInfo so that the title, description and confirmation flag
        // match this request.
        this.isOneTimeMigration = isOneTimeMigration
        val promptInfo = createPromptInfo()


        try {
            // The cipher is looked up under a fixed key name; a null result means no prompt is
            // shown and nothing reaches the callback.
            val cipher = cryptographyManager.getCipher("fingerprint_enabled")
            if (cipher != null) {
                biometricPrompt.authenticate(promptInfo, BiometricPrompt.CryptoObject(cipher))
            } else {
                Logger2.tag("BiometricAuthenticator").log("cipher is null")
            }
        } catch (e: KeyPermanentlyInvalidatedException) {
            ErrorLogger.logThrowable(e, "BiometricAuthenticator", "error")
        }

    }

    fun cancelAuthentication() {
        biometricPrompt.cancelAuthentication()
    }
}
