package app.termdeposit.ui

import androidx.annotation.StringRes
import app.R

/**
 * The ways to close a term deposit, in the order they are offered. The description takes the
 * maturity date as its argument.
 */
enum class CloseAccountOption(
    @StringRes val titleRes: Int,
    @StringRes val descriptionRes: Int,
) {
    CLOSE_AT_MATURITY(
        titleRes = R.string.td_close_at_maturity_title,
        descriptionRes = R.string.td_close_at_maturity_description,
    ),
    CLOSE_BEFORE_MATURITY(
        titleRes = R.string.td_close_before_maturity_title,
        descriptionRes = R.string.td_close_before_maturity_description,
    ),
}
