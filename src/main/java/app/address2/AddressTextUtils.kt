/*
 * Kotlin extensions for address text, exposed to Java as AddressTextUtils: a null-safe wrapper
 * over the single-line formatter and the title-casing applied to suburbs.
 */
@file:JvmName("AddressTextUtils")

package app.address2

import au.com.valrevan.repository.user.model.Address
import java.util.Locale

/**
 * Gives null rather than "" for a null address.
 */
fun Address?.formatAddressOrNull(): String? {
    return this?.let { AddressFormatter.formatAddressSingleLine(it) }
}

/**
 * Capitalises the first letter of each word; words are separated by whitespace, '.' and '\''.
 */
fun String?.toTitleCase(): String? {
    if (this == null) return null

    val separatorChars = listOf('.', '\'')

    // Lowercasing first means only word starts end up upper case: "o'BRIEN st." becomes "O'Brien
    // St.". A digit leaves the flag set, so "1st" becomes "1St".
    val builder = StringBuilder(this.lowercase(Locale.ENGLISH))
    var upperCaseNext = true
    for (i in 0 until builder.length) {
        if (upperCaseNext && builder[i].isLetter()) {
            builder[i] = builder[i].uppercaseChar()
            upperCaseNext = false
        } else if (Character.isWhitespace(builder[i]) || separatorChars.contains(builder[i])) {
            upperCaseNext = true
        }
    }
    return builder.toString()
}
