/*
 * Three fixed, Serializable contact choices, each with its own display label.
 */
package au.com.valrevan.calrovio.view.activity

import java.io.Serializable

sealed class ContactOption : Serializable {
    abstract val label: String

    /**
     * For example, LiveChat yields one pair: additional_information to "Live chat".
     */
    val items: List<Pair<String, String>> by lazy { listOf("additional_information" to label) }

    object LiveChat : ContactOption() {
        override val label: String = "Live chat"
    }

    object EmailUs : ContactOption() {
        override val label: String = "Email us"
    }

    object ContactUs2 : ContactOption() {
        override val label: String = "Contact us"
    }
}
