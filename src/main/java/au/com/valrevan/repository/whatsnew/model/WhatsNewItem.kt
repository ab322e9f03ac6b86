/*
 * Bundles a what's-new entry's identifier with enabled and seen flags and an optional channel; the
 * defaults describe an enabled, unseen item with no channel.
 */
package au.com.valrevan.repository.whatsnew.model

import au.com.valrevan.repository.support.model.UserBusinessChannel
import java.io.Serializable

data class WhatsNewItem(
    val itemId: IWhatsNewItemId,
    val isFeatureEnabled: Boolean = true,
    val hasSeen: Boolean = false,
    val userBusinessChannel: UserBusinessChannel? = null,
) : Serializable
