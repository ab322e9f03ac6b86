package app.chat6

/** Opens the contact us page, whose link is the string resource [linkRes]. */
data class ContactUsAction(val linkRes: Int) : ChatAction
