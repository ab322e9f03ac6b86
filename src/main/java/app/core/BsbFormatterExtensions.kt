package app.core

/** [BsbFormatter.formatBsb] in the receiver form that its callers write (`bsb.formatBsb()`). */
fun String?.formatBsb(): String? = BsbFormatter.formatBsb(this)
