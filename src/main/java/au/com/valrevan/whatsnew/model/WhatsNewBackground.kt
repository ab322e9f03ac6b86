/*
 * A serializable sealed set of background options, whose one subtype CustomBackground carries a
 * layout Int.
 */
package au.com.valrevan.whatsnew.model

import java.io.Serializable

sealed class WhatsNewBackground private constructor(open val backgroundLayout: Int): Serializable {
    data class CustomBackground constructor(override val backgroundLayout: Int) : WhatsNewBackground(backgroundLayout), Serializable
}
