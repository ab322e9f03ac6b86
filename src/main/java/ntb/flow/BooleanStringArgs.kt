package ntb.flow

/** The option list reads its flag texts with the text as the argument; the same check as String?.isTrue(). */
fun isTrue(value: String?): Boolean = value.isTrue()

/** The same check as String?.isFalse(), with the text as the argument. */
fun isFalse(value: String?): Boolean = value.isFalse()
