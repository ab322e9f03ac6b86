/*
 * Callback that removes a browser by type and, through Refreshable, can reload.
 */
package security2

interface BrowserRemovalListener : Refreshable {
    fun removeBrowser(browserType: String)
}
