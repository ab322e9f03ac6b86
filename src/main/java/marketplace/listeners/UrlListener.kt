/*
 * Declares separate callbacks for opening a URL and for copying one.
 */
package marketplace.listeners

interface UrlListener {
    fun onOpenUrl(url: String)
    fun onCopyUrl(url: String)
}
