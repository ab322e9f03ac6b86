package app.common

import au.com.valrevan.R

/** The strings that the term deposit closure review names; each is the app's resource of its name. */
object StringResources {
    val IN_GRACE_CLOSE_TITLE = R.string.td_in_grace_close_title
    val CLOSE_TRANSACTION_AMOUNT = R.string.td_close_transaction_amount
    val UPDATE_MATURITY_INSTRUCTIONS_DESCRIPTION = R.string.td_close_review_description
}
