/*
 * Callback for renaming or removing a browser identified by its fingerprint.
 */
package security2

interface BrowserNicknameListener {
    fun renameBrowser(fingerprint: String, oldNickName: String)

    fun removeBrowser(fingerprint: String, browserName: String)
}
