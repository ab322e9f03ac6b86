/*
 * Keeps the account-details analytics names as private constants and exposes event classes that
 * pass them to the shared event and screen-view base types.
 */
package analytics.events2

import analytics2.AnalyticsEvent
import analytics2.AnalyticsScreenView

object AccountDetailsAnalytics {
  private const val screenName = "Account details"
  private const val rewardsActionName = "Account details - Action - Rewards"
  private const val tabMarketplaceName = "Account details - TAB - Marketplace"
  private const val fabMarketplaceName = "Account details - FAB - Marketplace"
  private const val attachmentEventName = "open attachment in account details"


  class AccountDetailsAttachmentEvent : AnalyticsEvent(
      category = attachmentEventName
  )

  class AccountDetailsTabMarketplaceEvent : AnalyticsEvent(
      category = tabMarketplaceName
  )

  /**
   * Appends the account name, so "Savings" gives the screen view name "Account details - Savings".
   */
  class AccountDetailsNamedEvent(accountName: String) : AnalyticsScreenView(
      name = "$screenName - $accountName"
  )
}
