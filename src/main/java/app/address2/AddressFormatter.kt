/*
 * Turns an Address into single-line text and compares two addresses field by field. Each formatter
 * fills two StringBuilders: the street lines go into the first through appendAddressLines, and
 * suburb, state, country (plus postcode in the single-line form) go into the second. The append
 * helpers trim each field, skip it when null, and put a space before it only when the builder
 * already holds text. The formatters join the two parts with ", " only when both are non-blank.
 * Comparison and the Australia check trim and lowercase with Locale.ENGLISH, so differences in
 * case and surrounding spaces are ignored.
 */
package app.address2

import au.com.valrevan.repository.user.model.Address
import java.util.Locale

object AddressFormatter {
    // Matches PO box and similar postal delivery designations
    private val poBoxPattern = Regex(
        "\\b([gG][pP][oO] [bB][oO][xX]|[cC][aA][rR][eE] [pP][oO]|[rR][mM][bB]|[rR][sS][dD]|[cC][mM][aA]|[cC][pP][aA]|" +
            "[pP][rR][iI][vV][aA][tT][eE] [bB][aA][gG]|[lL][oO][cC][kK][eE][dD] [bB][aA][gG]|[mM][sS]|[pP][oO] [bB][oO][xX]|" +
            "[pP][oO][bB][oO][xX]|[gG][pP][oO][bB][oO][xX]|[gG].[pP].[oO] [bB][oO][xX]|[pP].[oO] [bB][oO][xX]|" +
            "[gG][eE][nN][eE][rR][aA][lL] [pP][oO][sS][tT] [oO][fF][fF][iI][cC][eE] [bB][oO][xX]|" +
            "[pP][oO][sS][tT] [oO][fF][fF][iI][cC][eE] [bB][oO][xX]|[cC][aA][rR][eE] [pP][oO][sS][tT] [oO][fF][fF][iI][cC][eE]|" +
            "[cC][pP][oO]|[cC].[pP].[oO]|[cC][aA][rR][eE] [pP].[oO]|[cC][aA][rR][eE] [oO][fF] [pP].[oO]|" +
            "[cC][aA][rR][eE] [oO][fF] [pP][oO][sS][tT] [oO][fF][fF][iI][cC][eE]|" +
            "[cC][aA][rR][eE][oO][fF][pP][oO][sS][tT][oO][fF][fF][iI][cC][eE]|[pP][oO][sS][tT][eE] [rR][eE][sS][tT][aA][nN][tT][eE]|" +
            "[rR].[mM].[bB]|[rR][uU][rR][aA][lL] [mM][aA][iI][lL] [bB][oO][xX]|" +
            "[rR][eE][gG][iI][sS][tT][eE][rR][eE][dD] [mM][aA][iI][lL] [bB][oO][xX]|" +
            "[rR][oO][aA][dD][sS][iI][dD][eE] [mM][aA][iI][lL] [bB][oO][xX]|[rR][oO][aA][dD][sS][iI][dD][eE] [mM][aA][iI][lL] [bB][aA][gG]|" +
            "[rR][oO][aA][dD][sS][iI][dD][eE] [mM][aA][iI][lL][bB][aA][gG]|[rR][oO][aA][dD]-[sS][iI][dD][eE] [mM][aA][iI][lL][bB][aA][gG]|" +
            "[rR].[sS].[dD]|[rR][oO][aA][dD][sS][iI][dD][eE] [dD][eE][lL][iI][vV][eE][rR][[yY][yY]]|" +
            "[rR][oO][aA][dD] [sS][iI][dD][eE] [dD][eE][lL][iI][vV][eE][rR][yY]|" +
            "[rR][oO][aA][dD]-[sS][iI][dD][eE] [dD][eE][lL][iI][vV][eE][rR][yY]|" +
            "[cC].[mM].[aA]|[cC][oO][mM][mM][uU][nN][iI][tT][yY] [mM][aA][iI][lL] [aA][gG][eE][nN][tT]|" +
            "[cC].[pP].[aA]|[cC][oO][mM][mM][uU][nN][iI][tT][yY] [pP][oO][sS][tT][aA][lL] [aA][gG][eE][nN][tT]|" +
            "[cC][oO][mM][mM][uU][nN][iI][tT][yY] [pP][oO][sS][tT] [aA][gG][eE][nN][tT]|[pP][rR][iI][vV][aA][tT][eE] [bB][aA][gG]|" +
            "[pP][rR][iI][vV][aA][tT][eE].[bB][aA][gG]|[pP][bB]|[pP].[bB]|[lL][oO][cC][kK][eE][dD] [bB][aA][gG]|[lL].[bB]|[lL] [bB]|" +
            "[mM][aA][iI][lL] [sS][eE][rR][vV][iI][cC][eE]|[mM].[sS]|[cC][oO][mM][mM][uU][nN][iI][tT][yY] [mM][aA][iI][lL] [bB][aA][gG]|" +
            "[cC][mM][bB]|[cC].[mM].[bB]|[rR][oO][aA][dD][sS][iI][dD][eE] [mM][aA][iI][lL] [sS][eE][rR][vV][iI][cC][eE]|" +
            "[rR][oO][aA][dD]-[sS][iI][dD][eE] [mM][aA][iI][lL] [sS][eE][rR][vV][iI][cC][eE]|[rR][mM][sS]|[rR].[mM].[sS])\\b"
    )

    /**
     * A null field matches only another null field, so null and "" differ, while "" and "  " match
     * after trimming; " Sydney " and "sydney" also match.
     */
    @JvmStatic
    fun isSameAddress(address1: Address?, address2: Address?): Boolean {
        // Two null addresses count as the same, but exactly one null never does.
        if (address1 == null && address2 == null) return true
        if (address1 == null || address2 == null) return false

        // Compare each piece after trimming whitespace and converting to lowercase
        return address1.addressLine1?.trim()?.lowercase(Locale.ENGLISH) == address2.addressLine1?.trim()?.lowercase(Locale.ENGLISH) &&
            address1.addressLine2?.trim()?.lowercase(Locale.ENGLISH) == address2.addressLine2?.trim()?.lowercase(Locale.ENGLISH) &&
            address1.addressLine3?.trim()?.lowercase(Locale.ENGLISH) == address2.addressLine3?.trim()?.lowercase(Locale.ENGLISH) &&
            address1.postcode?.trim()?.lowercase(Locale.ENGLISH) == address2.postcode?.trim()?.lowercase(Locale.ENGLISH) &&
            address1.state?.trim()?.lowercase(Locale.ENGLISH) == address2.state?.trim()?.lowercase(Locale.ENGLISH) &&
            address1.suburb?.trim()?.lowercase(Locale.ENGLISH) == address2.suburb?.trim()?.lowercase(Locale.ENGLISH) &&
            address1.country?.trim()?.lowercase(Locale.ENGLISH) == address2.country?.trim()?.lowercase(Locale.ENGLISH)
    }

    /**
     * Returns the address on a single line without the postcode, paired with the postcode.
     */
    @JvmStatic
    fun formatAddressWithPostcode(address: Address?): Pair<String, String?> {
        // With lines "1 Main St", suburb "NORTH SYDNEY", state "NSW", country "Australia" and
        // postcode "2060", the result is ("1 Main St, North Sydney NSW Australia", "2060"); the
        // postcode is returned untrimmed, and is null when the address is null.
        val addressLines = StringBuilder()
        val line2 = StringBuilder()
        appendAddressLines(address, addressLines)
        appendSuburb(address, line2)
        appendState(address, line2)
        appendCountry(address, line2)
        // The comma goes in only when both parts have text, so a missing street or locality leaves
        // no stray ", "; a null address yields an empty string.
        if (addressLines.isNotBlank() && line2.isNotBlank()) {
            addressLines.append(",").append(" ")
        }
        addressLines.append(line2)
        return Pair(addressLines.toString(), address?.postcode)
    }


    /**
     * Returns the address on a single line, postcode included.
     *
     * @param address Address model
     */
    @JvmStatic
    fun formatAddressSingleLine(address: Address?): String {
        // Matches formatAddressWithPostcode except that the postcode is added to the end of the
        // locality part, e.g. "1 Main St, North Sydney NSW Australia 2060".
        val addressLine1 = StringBuilder()
        val addressLine2 = StringBuilder()
        appendAddressLines(address, addressLine1)
        appendSuburb(address, addressLine2)
        appendState(address, addressLine2)
        appendCountry(address, addressLine2)
        appendPostcode(address, addressLine2)
        if (addressLine1.isNotBlank() && addressLine2.isNotBlank()) {
            addressLine1.append(",").append(" ")
        }
        addressLine1.append(addressLine2)
        return addressLine1.toString()
    }

    @JvmStatic
    fun isNotAustralia(address: Address?): Boolean {
        // Returns true when the address or its country is null, because null is never equal to
        // "australia"; " AUSTRALIA " gives false.
        return address?.country?.trim()?.lowercase(Locale.ENGLISH) != "australia"
    }

    fun appendAddressLines(address: Address?, stringBuilder: StringBuilder) {
        address?.let {
            if (it.addressLine1 != null) {
                stringBuilder.append(it.addressLine1?.trim())
            }
            if (!it.addressLine2.isNullOrBlank()) {
                if (stringBuilder.isNotEmpty()) {
                    stringBuilder.append(" ")
                }
                stringBuilder.append(it.addressLine2?.trim())
            }
            if (!it.addressLine3.isNullOrBlank()) {
                if (stringBuilder.isNotEmpty()) {
                    stringBuilder.append(" ")
                }
                stringBuilder.append(it.addressLine3?.trim())
            }
        }
    }

    /**
     * Like the state, suburb and postcode helpers, this skips only null; a blank value still adds
     * the separating space.
     */
    fun appendCountry(address: Address?, stringBuilder: StringBuilder) {
        if (address?.country != null) {
            if (stringBuilder.isNotEmpty()) {
                stringBuilder.append(" ")
            }
            stringBuilder.append(address.country?.trim())
        }
    }

    fun appendPostcode(address: Address?, stringBuilder: StringBuilder) {
        if (address?.postcode != null) {
            if (stringBuilder.isNotEmpty()) {
                stringBuilder.append(" ")
            }
            stringBuilder.append(address.postcode?.trim())
        }
    }

    fun appendState(address: Address?, stringBuilder: StringBuilder) {
        if (address?.state != null) {
            if (stringBuilder.isNotEmpty()) {
                stringBuilder.append(" ")
            }
            stringBuilder.append(address.state?.trim())
        }
    }

    fun appendSuburb(address: Address?, stringBuilder: StringBuilder) {
        if (address?.suburb != null) {
            if (stringBuilder.isNotEmpty()) {
                stringBuilder.append(" ")
            }
            // The suburb is title-cased after trimming, so "NORTH SYDNEY" becomes "North Sydney";
            // it is non-null here because of the check above.
            stringBuilder.append(address.suburb?.trim().toTitleCase())
        }
    }
}
