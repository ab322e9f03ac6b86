/*
 * Callback to set or refresh a security toggle, plus Refreshable's reload.
 */
package security2

interface SecurityToggleListener : Refreshable {
    fun setToggleEnabled(isEnabled: Boolean)
    fun refreshToggle()
}
