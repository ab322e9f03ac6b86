// Stands for androidx.biometric.BiometricManager.
package r

import android.content.Context
import androidx.biometric.BiometricManager

/**
 * The renamed form of BiometricManager, which has no public constructor, so this holds one
 * ([manager]) and hands each call on to it.
 */
class e_2(val manager: BiometricManager) {
    /** canAuthenticate for the given authenticator types. */
    fun a(authenticators: Int): Int = manager.canAuthenticate(authenticators)

    companion object {
        /** BiometricManager.from. */
        @JvmStatic
        fun g(context: Context): e_2 = e_2(BiometricManager.from(context))
    }
}
