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
}
