/*
 * Holds a message resource id, either one id for both themes or separate light and dark ids.
 */
package au.com.valrevan.whatsnew.model

import java.io.Serializable

sealed class WhatsNewMessage: Serializable {
    data class SingleMessage(val message: Int) : WhatsNewMessage()

    data class LightDarkMessage(
        val lightModeMessage: Int,
        val darkModeMessage: Int
    ) : WhatsNewMessage()
}
