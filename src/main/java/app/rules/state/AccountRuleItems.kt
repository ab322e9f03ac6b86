package app.rules.state

import accounts2.AccountApi
import accounts2.getAccountDescription
import accounts2.getTruncatedName
import au.com.valrevan.repository.accounts.model.Account
import com.valrevan.service.api.gcm.model.notificationsettingsv2.AccountRuleDto
import kotlinx.coroutines.rx2.await
import settings.compose.NotificationItemData
import settings.compose.RuleStatusItemData

/** The customer's accounts by id, for titling the account rules; empty when the list can't be read (signed out). */
internal suspend fun AccountApi.accountsById(): Map<String, Account> =
  runCatching { getAccounts().await().all.associateBy { it.id } }.getOrDefault(emptyMap())

/** An account rule as a row of the notification settings: the account's name where it is known, else its type. */
internal fun AccountRuleDto.toItem(accounts: Map<String, Account>): NotificationItemData? {
  val id = account?.resourceId ?: return null
  val match = accounts[id]
  val isOn = enabled == true
  return NotificationItemData(
    id = id,
    title = match?.getTruncatedName() ?: account?.type,
    content1 = match?.getAccountDescription(),
    content2 = if (isOn) "On" else "Off",
    ruleStatus = RuleStatusItemData(isOn = isOn),
    productType = account?.type
  )
}
