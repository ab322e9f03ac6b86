/*
 * Checks the name input presenter from AccountNamesModule, given the current name "Savings", list
 * position 3 and the taken names {"Bills"}. NameView is a hand-written AccountSelectionView that
 * keeps the entered name, length limit, shown error, save state and confirmed result in fields.
 * The test sets a name, calls onContinue and reads the outcome back. A taken name, even with
 * spaces around it, must be refused, and a new name must be confirmed with the original position.
 */
package app.di4

import analytics2.Analytics
import app.resources5.ResourceIds
import app.telrario.view.AccountSelectionView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import java.lang.reflect.Proxy

class AccountNamesModuleTest {

    /**
     * An Analytics proxy that ignores every call.
     */
    private val analytics = Proxy.newProxyInstance(
        Analytics::class.java.classLoader,
        arrayOf(Analytics::class.java)
    ) { _, _, _ -> null } as Analytics

    private class NameView : AccountSelectionView {
        var name = ""
        var maxLength = 0
        var error: Int? = null
        var saveEnabled = false
        /**
         * Null until onNameConfirmed runs, then the name and list position.
         */
        var confirmed: Pair<String, Int>? = null
        override fun enableSave() { saveEnabled = true }
        override fun disableSave() { saveEnabled = false }
        override fun shakeError() {}
        override fun hideError() { error = null }
        override fun showName(nickName: String) { name = nickName }
        /**
         * Follows the error field, so hideError also clears this.
         */
        override fun isErrorShown() = error != null
        override fun closeDialog() {}
        override fun setMaxNameLength(max: Int) { maxLength = max }
        override fun onNameConfirmed(groupName: String, positionInList: Int) { confirmed = groupName to positionInList }
        override fun showError(error: Int) { this.error = error }
        /**
         * The presenter reads whatever the test last stored in name.
         */
        override fun getEnteredName() = name
        override fun getQuantityString(res: Int, quantity: Int) = ""
        override fun getQuantityString(res: Int, quantity: Int, vararg args: Any) = ""
        override fun getResourceString(res: Int) = ""
        override fun getResourceString(res: Int, vararg formArgs: Any) = ""
        override fun getStringArray(id: Int) = emptyArray<String>()
    }

    @Test
    fun aTakenNameIsRefusedAndANewOneComesBackWithThePosition() {
        val presenter = AccountNamesModule("Savings", 3, setOf("Bills")).provideNameInputPresenter(analytics)
        val view = NameView()
        presenter.onAttach(view)
        assertEquals("Savings", view.name)
        // Attaching shows the current name and sets a 32-character limit.
        assertEquals(32, view.maxLength)

        // The spaces around the name must not hide the clash with "Bills".
        view.name = " Bills "
        presenter.onContinue()
        assertEquals(ResourceIds.existing_account_error, view.error)
        // The refused name also leaves save disabled.
        assertFalse(view.saveEnabled)

        view.name = "Holidays"
        presenter.onContinue()
        // The 3 given to the module comes back as the position.
        assertEquals("Holidays" to 3, view.confirmed)
    }
}
