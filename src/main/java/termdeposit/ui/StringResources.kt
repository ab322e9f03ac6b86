package termdeposit.ui

import au.com.valrevan.R

/**
 * String resource ids for the term deposit dialogs' actions.
 */
object StringResources {
  val tryAgain = R.string.tryAgain
  val goToAccounts = R.string.goToAccounts
  val close = R.string.close
}
