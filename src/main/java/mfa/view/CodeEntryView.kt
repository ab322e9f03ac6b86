/*
 * Defines a code-entry view contract: reading, clearing and submitting the code, plus its invalid
 * and loading states.
 */
package mfa.view

import au.com.valrevan.mvp.MvpView

interface CodeEntryView : MvpView {
    fun clearCode()
    fun submitCode(code: String)
    fun showInvalidCode()
    val code: String
    fun showCodeLoading()
    fun hideCodeLoading()
}
