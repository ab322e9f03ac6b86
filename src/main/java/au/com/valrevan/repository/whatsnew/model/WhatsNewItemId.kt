/*
 * Fixed set of what's-new identifiers, each paired with the string key it exposes through the
 * interface.
 */
package au.com.valrevan.repository.whatsnew.model

enum class WhatsNewItemId(override val id: String) : IWhatsNewItemId {
    WHATS_NEW_CoP("whatsNewConfirmationOfPayee"),
    WHATS_NEW_FA("whatsNewQuabeZa"),
    WHATS_NEW_Q_CHAT("whatsNewQChat");
}
