package whatsnewui

/**
 * What WhatsNewActivity shows and does. It is the presenter's whatsnew.view.WhatsNewView, whose
 * calls it answers with its own steps: the refresh that marks the shown items seen ends the
 * screen, Confirmation of Payee opens the help link, and the Quabe za and Q chat items open the
 * chat.
 */
interface WhatsNewView : whatsnew.view.WhatsNewView {

    fun openHelpLink()

    fun launchForcedChat()

    fun onChatClicked()

    fun onWhatsNewSeen()

    /** The presenter shows loading after it has marked the displayed items seen. */
    override fun showLoading() = onWhatsNewSeen()

    override fun openCoP() = openHelpLink()

    override fun openFA() = onChatClicked()

    override fun openQChat() = launchForcedChat()
}
