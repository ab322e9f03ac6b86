package app.ids

import au.com.valrevan.R

/**
 * String resource ids for the notification preference screens. PREFERENCE_TOWBAR_TITLE is a
 * template that takes the name of the list that is empty.
 */
object PreferenceUpdateId {
  val PREFERENCE_ACCOUNTS = R.string.preference_accounts
  val PREFERENCE_NOTIFICATIONS_TAB = R.string.preference_notifications_tab
  val PREFERENCE_TOWBAR_TITLE = R.string.preference_towbar_title
  val PREFERENCE_FOOTER_TITLE = R.string.preference_footer_title
  val PREFERENCE_EMPTY_STATE = R.string.preference_empty_state
  val PREFERENCE_CLOSED_ACCOUNTS_NAME = R.string.preference_closed_accounts_name
  val PREFERENCE_CLOSED_ACCOUNT_TITLE = R.string.preference_closed_account_title
  val PREFERENCE_ERROR_COMMON_TITLE = R.string.preference_error_common_title
  val PREFERENCE_ERROR_SERVICE_COMMON = R.string.preference_error_service_common
  val ERROR_COMMON_SUBTITLE = R.string.error_common_subtitle
  val B_GOTOACCOUNTS = R.string.b_gotoaccounts
}
