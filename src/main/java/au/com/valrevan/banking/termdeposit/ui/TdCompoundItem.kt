/*
 * Serializable base for items with an id, a main text and a sub text, all defaulting to empty.
 */
package au.com.valrevan.banking.termdeposit.ui

import java.io.Serializable
import app.util3.ContextText
import app.util3.plainText

open class TdCompoundItem(
        open val id: String = "",
        open val text: ContextText = plainText(""),
        open val subText: ContextText = plainText("")
) : Serializable
