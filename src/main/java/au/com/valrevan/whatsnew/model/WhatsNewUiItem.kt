/*
 * Describes one what's-new entry: Int resource ids for its text and icon, a message, a foreground,
 * and an optional background. Because it implements Serializable, every property value must also
 * be serializable.
 */
package au.com.valrevan.whatsnew.model

import mqui.compose.ButtonVariant
import au.com.valrevan.repository.whatsnew.model.IWhatsNewItemId
import java.io.Serializable

data class WhatsNewUiItem(
    val itemId: IWhatsNewItemId,
    val title: Int,
    val subTitle: Int? = null,
    val message: WhatsNewMessage,
    val action: Int? = null,
    val actionTrailingIconId: Int? = null,
    val actionButtonHierarchy: ButtonVariant = ButtonVariant.SECONDARY,
    val foreground: WhatsNewForeground,
    val background: WhatsNewBackground? = null
): Serializable
