/*
 * Option kinds. valueOrNone returns this kind when value is true, otherwise NONE.
 */
package termdeposit.ui

enum class UiOptionType {
  NONE,
  ROLLOVER_TERM,
  PAYMENT_FREQUENCY,
  PAYMENT_METHOD;

  fun valueOrNone(value: Boolean): UiOptionType = if (value) this else NONE
}
