package app.chat6

/**
 * Request opening a URL, given either as [url] or as the resource [urlResId]
 */
data class EventGotoUrl(val url: String? = null, val urlResId: Int? = null) : NavEvent
