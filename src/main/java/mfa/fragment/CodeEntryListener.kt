/*
 * Callbacks a host receives when a code is entered or back is pressed.
 */
package mfa.fragment

interface CodeEntryListener {
    fun onCodeEntered(code: String)
    fun onBackPressed3()
}
