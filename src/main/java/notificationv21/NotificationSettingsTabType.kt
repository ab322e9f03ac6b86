/*
 * Defines the two notification settings tabs, each pairing a title string resource with a test tag
 * and supplying its own composable message for when that tab's list is empty.
 */
package notificationv21

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.ids.PreferenceUpdateId

enum class NotificationSettingsTabType(
  @StringRes val titleRes: Int,
  val testTag: String,
) {
  ACCOUNTS(
    titleRes = PreferenceUpdateId.PREFERENCE_ACCOUNTS,
    testTag = "AccountsTab",
  ) {

    @Composable
    override fun emptyListMessage(): String {
      // Formats the outer resource with the resolved footer string as its single format argument.
      return stringResource(
        PreferenceUpdateId.PREFERENCE_TOWBAR_TITLE,
        stringResource(PreferenceUpdateId.PREFERENCE_FOOTER_TITLE)
      )
    }
  },
  GENERAL(
    titleRes = PreferenceUpdateId.PREFERENCE_NOTIFICATIONS_TAB,
    testTag = "GeneralTab",
  ) {

    @Composable
    override fun emptyListMessage(): String {
      return stringResource(PreferenceUpdateId.PREFERENCE_EMPTY_STATE)
    }
  };

  @Composable
  abstract fun emptyListMessage(): String

  companion object {
    // Cached copy of values(), so callers don't allocate a new array each time.
    val allTabs: Array<NotificationSettingsTabType> = values()
  }
}
