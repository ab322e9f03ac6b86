package app.chat6

/** Opens the complaints page, whose link is the string resource [linkRes]. */
data class ComplaintAction(val linkRes: Int) : ChatAction
