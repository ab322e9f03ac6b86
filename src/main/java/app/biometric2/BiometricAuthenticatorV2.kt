/*
 * Wraps an AndroidX BiometricPrompt restricted to strong biometrics, attached either to an
 * activity or to a fragment that must implement BiometricAuthenticatorCallbackV2. Each constructor
 * resolves the title, description and negative button text, using string resources for any null
 * argument, and then builds the prompt once. authenticate shows the prompt without a crypto
 * object. On success the result's crypto object is stored before onAuthSucceeded fires, and every
 * error is reported, split into user cancellation and everything else. Failed attempts are only
 * logged.
 */
package app.biometric2

import android.content.Context
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.log.Logger2
import app.res.ids2.TextStyleIds

class BiometricAuthenticatorV2 {

    /**
     * Holds the activity or fragment context, used only to resolve the default strings.
     */
    private val context: Context
    private var title: String
    private var description: String
    private var negativeButtonText: String

    /**
     * Replaced from each successful result just before onAuthSucceeded, and also settable through
     * setCryptoObject; it stays null until either happens.
     */
    private var cryptoObject: BiometricPrompt.CryptoObject? = null

    private lateinit var biometricPrompt: BiometricPrompt

    companion object {}

    /**
     * Activity variant: the activity itself must implement BiometricAuthenticatorCallbackV2,
     * otherwise construction throws ClassCastException.
     */
    constructor(
        fragmentActivity: FragmentActivity, title: String? = null,
        description: String? = null,
        negativeButtonText: String? = null
    ) {

        this.context = fragmentActivity

        this.title = title ?: context.getString(
            TextStyleIds.biometric_title_format,
            context.getString(TextStyleIds.biometric_title_arg)
        )
        this.description = description ?: context.getString(
            TextStyleIds.biometric_description_format,
            context.getString(TextStyleIds.biometric_description_arg)
        )
        this.negativeButtonText = negativeButtonText
            ?: context.getString(TextStyleIds.biometric_negative_button)

        this.initPromptForActivity(fragmentActivity)
    }


    /**
     * Fragment variant: requireContext throws if the fragment is not attached, and the fragment
     * must implement BiometricAuthenticatorCallbackV2 or the cast in initPrompt throws
     * ClassCastException.
     */
    constructor(
        fragment: Fragment, title: String? = null,
        description: String? = null,
        negativeButtonText: String? = null
    ) {

        this.context = fragment.requireContext()

        this.title = title ?: context.getString(
            TextStyleIds.biometric_title_format,
            context.getString(TextStyleIds.biometric_title_arg)
        )
        this.description = description ?: context.getString(
            TextStyleIds.biometric_description_format,
            context.getString(TextStyleIds.biometric_description_arg)
        )
        this.negativeButtonText = negativeButtonText
            ?: context.getString(TextStyleIds.biometric_negative_button)

        this.initPrompt(fragment)
    }

    private fun createAuthCallback(callback: BiometricAuthenticatorCallbackV2): BiometricPrompt.AuthenticationCallback {
        return object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                super.onAuthenticationError(errorCode, errString)
                Logger2.tag("BiometricAuthenticatorV2").log("$errorCode :: $errString")
                notifyError(callback, errorCode)
            }

            /**
             * Rejected attempts keep the prompt open for a retry, so no callback is made until a
             * success or a terminal error.
             */
            override fun onAuthenticationFailed() {
                super.onAuthenticationFailed()
                Logger2.tag("BiometricAuthenticatorV2").log("Authentication failed for an unknown reason")
            }

            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                super.onAuthenticationSucceeded(result)
                Logger2.tag("BiometricAuthenticatorV2").log("Authentication was successful")
                // Stored before the callback is notified, so the field already holds the new value
                // when onAuthSucceeded runs.
                setCryptoObject(result.cryptoObject)
                callback.onAuthSucceeded()
            }
        }
    }

    /**
     * Built fresh on each authenticate call. With only BIOMETRIC_STRONG allowed, a negative button
     * is mandatory, and negativeButtonText always supplies one.
     */
    private fun createPromptInfo() = BiometricPrompt.PromptInfo.Builder()
        .setTitle(title)
        .setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_STRONG)
        .setDescription(description)
        .setNegativeButtonText(negativeButtonText)
        .build()

    private fun initPrompt(fragment: Fragment) {
        val executor = ContextCompat.getMainExecutor(fragment.requireContext())
        val authCallback = createAuthCallback(fragment as BiometricAuthenticatorCallbackV2)
        this.biometricPrompt = BiometricPrompt(fragment, executor, authCallback)
    }

    private fun initPromptForActivity(fragmentActivity: FragmentActivity) {
        val executor = ContextCompat.getMainExecutor(fragmentActivity)
        val authCallback = createAuthCallback(fragmentActivity as BiometricAuthenticatorCallbackV2)
        this.biometricPrompt = BiometricPrompt(fragmentActivity, executor, authCallback)
    }

    /**
     * Example: ERROR_NEGATIVE_BUTTON, from tapping the negative button, gives USER_CANCELLED,
     * while ERROR_LOCKOUT or ERROR_HW_UNAVAILABLE gives OTHER.
     */
    private fun notifyError(callback: BiometricAuthenticatorCallbackV2, errorCode: Int) {
        val errors = listOf(
            BiometricPrompt.ERROR_USER_CANCELED,
            BiometricPrompt.ERROR_CANCELED,
            BiometricPrompt.ERROR_NEGATIVE_BUTTON
        )

        if (errors.contains(errorCode)) {
            callback.onAuthError(BiometricAuthenticatorCallbackV2.BiometricError.USER_CANCELLED)
        } else {
            callback.onAuthError(BiometricAuthenticatorCallbackV2.BiometricError.OTHER)
        }
    }

    fun authenticate() {
        val promptInfo = createPromptInfo()
        biometricPrompt.authenticate(promptInfo)
    }

    fun cancelAuthentication() {
        biometricPrompt.cancelAuthentication()
    }

    fun setCryptoObject(cryptoObject: BiometricPrompt.CryptoObject?) {
        this.cryptoObject = cryptoObject
    }
}
