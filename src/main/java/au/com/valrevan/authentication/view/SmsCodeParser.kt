/*
 * Reads the first six characters of a string as single digits of an SmsCode, with null for any
 * non-digit character.
 */
package au.com.valrevan.authentication.view

import au.com.valrevan.authentication.view.SmsCodeView.SmsCode

internal fun String.parse(): SmsCode {
  return createSmsCode()
}

/**
 * Constructs a [SmsCode] instance.
 */
private fun String.createSmsCode(): SmsCode {
  // A string shorter than six characters throws here; setSmsCode only calls parse on strings of
  // length six.
  return SmsCode(
    this[0].toString().toIntOrNull(),
    this[1].toString().toIntOrNull(),
    this[2].toString().toIntOrNull(),
    this[3].toString().toIntOrNull(),
    this[4].toString().toIntOrNull(),
    this[5].toString().toIntOrNull()
  )
}
