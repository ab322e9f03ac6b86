package termdeposit.ui

import au.com.valrevan.R

/**
 * String resource ids for the term deposit screens.
 */
object TermDepositStrings {
  val defaultBannerText = R.string.defaultBannerText
  val termMaturedHeader = R.string.termMaturedHeader
  val termMaturedMessage = R.string.termMaturedMessage
  val relevantGracePeriodHeader = R.string.relevantGracePeriodHeader
  val relevantGracePeriodMessage = R.string.relevantGracePeriodMessage
  val inGracePeriodHeader = R.string.inGracePeriodHeader
  val inGracePeriodMessage = R.string.inGracePeriodMessage
  val inGracePeriodButton1 = R.string.inGracePeriodButton1
  val inGracePeriodButton2 = R.string.inGracePeriodButton2
  val paymentFrequencyPlaceholder = R.string.paymentFrequencyPlaceholder
  val paymentMethodPlaceholder = R.string.paymentMethodPlaceholder
  val rolloverTermPlaceholder = R.string.rolloverTermPlaceholder
  // The success screen of closing a term deposit in its grace period.
  val td_closure_in_grace_success_title = R.string.td_closure_in_grace_success_title
  val td_closure_in_grace_success_message = R.string.td_closure_in_grace_success_message
  val instruction_payment_method_title = R.string.instruction_payment_method_title
}
