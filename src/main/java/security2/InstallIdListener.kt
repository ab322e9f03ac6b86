/*
 * Single callback that asks for the given install id to be reset.
 */
package security2

interface InstallIdListener {
    fun resetInstallId(installId: String)
}
