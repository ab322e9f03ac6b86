/*
 * Turns a possibly null address into a key-value profile row. It uses a single-line format for the
 * displayed value and a postcode format for the accessibility data.
 */
package au.com.valrevan.user.profile.view.item

import app.address2.AddressFormatter.formatAddressSingleLine
import app.address2.AddressFormatter.formatAddressWithPostcode
import au.com.valrevan.repository.user.model.Address

class ResidentialAddressItem(title : String, val address : Address?,
                    val isLiveChatSupported: Boolean = false) : ProfileKeyValueItem(title, formatAddressSingleLine(address),
                                                        formatAddressWithPostcode(address)) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ResidentialAddressItem) return false
        if (!super.equals(other)) return false

        // Adds the raw address to the parent's checks, so items whose formatted text matches but
        // whose addresses differ are not equal.
        if (address != other.address) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + (address?.hashCode() ?: 0)
        return result
    }
}
