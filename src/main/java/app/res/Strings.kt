package app.res

import au.com.valrevan.R

/** The chat's own strings, as its screens name them. */
object Strings {
    /** The caption under the chat's progress indicator. */
    @JvmField val captionText: Int = R.string.chat_caption_text
}
