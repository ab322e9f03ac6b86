package app.payments.alert

import app.analytics4.ScreenName
import au.com.valrevan.repository.payee.model.LookupAlertType

/**
 * Maps [LookupAlertType] to analytics screen-name strings.
 */
object PayeeAlertMessages {

    /**
     * Returns the screen-name label for the given [alertType], or `null` if there is none.
     *
     * @param alertType the type of lookup alert
     * @param isEditMode true when the user is in the edit/update-payee flow
     */
    fun alertMessage(alertType: LookupAlertType, isEditMode: Boolean): String? = when (alertType) {
        // Full matches, recently opened or not, share one label. Edit mode picks the update-payee
        // screen over the add-new one.
        LookupAlertType.FULL_MATCH,
        LookupAlertType.FULL_MATCH_RECENTLY_OPENED -> if (isEditMode) ScreenName.PAYMENTS_UPDATE_PAYEE_MATCH.label else ScreenName.PAYMENTS_ADD_NEW_PAYEE_MATCH.label

        // All close-match variants, including non-individual accounts, collapse to one close-match
        // label for each flow.
        LookupAlertType.CLOSE_MATCH,
        LookupAlertType.CLOSE_MATCH_RECENTLY_OPENED,
        LookupAlertType.CLOSE_MATCH_NON_INDIVIDUAL,
        LookupAlertType.CLOSE_MATCH_NON_INDIVIDUAL_RECENTLY_OPENED -> if (isEditMode) ScreenName.PAYMENTS_UPDATE_PAYEE_CLOSE_MATCH.label else ScreenName.PAYMENTS_ADD_NEW_PAYEE_CLOSE_MATCH.label

        LookupAlertType.NO_MATCH,
        LookupAlertType.NO_MATCH_RECENTLY_OPENED,
        LookupAlertType.NO_MATCH_NON_INDIVIDUAL,
        LookupAlertType.NO_MATCH_NON_INDIVIDUAL_RECENTLY_OPENED -> if (isEditMode) ScreenName.PAYMENTS_UPDATE_PAYEE_NO_MATCH.label else ScreenName.PAYMENTS_ADD_NEW_PAYEE_NO_MATCH.label

        // An unavailable lookup is reported as the error screen of the current flow.
        LookupAlertType.INFORMATION_UNAVAILABLE -> if (isEditMode) ScreenName.PAYMENTS_UPDATE_PAYEE_ERROR.label else ScreenName.PAYMENTS_ADD_NEW_PAYEE_ERROR.label

        // NO_RECORD and ACCOUNT_CLOSED return the same label whatever isEditMode is.
        LookupAlertType.NO_RECORD -> ScreenName.ERROR_NO_ACCOUNT_FOUND.label

        LookupAlertType.ACCOUNT_CLOSED -> ScreenName.ERROR_ACCOUNT_CLOSED.label

        else -> null
    }
}
