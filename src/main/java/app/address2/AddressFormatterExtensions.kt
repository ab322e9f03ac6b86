package app.address2

import au.com.valrevan.repository.user.model.Address

/** [AddressFormatter.formatAddressSingleLine] in the receiver form that the offset files call. */
fun Address?.formatAddressSingleLine(): String = AddressFormatter.formatAddressSingleLine(this)

/** [AddressFormatter.isNotAustralia] in the receiver form that the offset files call. */
fun Address?.isNotAustralia(): Boolean = AddressFormatter.isNotAustralia(this)
