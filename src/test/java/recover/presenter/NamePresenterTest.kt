/*
 * Drives the recover flow's name presenter through a hand-written view that records errors and the
 * shown name. Analytics is a proxy whose every call returns null. Attaching shows the name already
 * held in the data. Submitting either stores the entered name and sets hasValidatedName, or, for
 * an empty entry, shows one error and leaves the flag false.
 */
package recover.presenter

import analytics2.Analytics
import au.com.valrevan.recover.model.MacData
import mvp.view.NameEntryView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NamePresenterTest {

    private val analytics = Proxy.newProxyInstance(
        Analytics::class.java.classLoader,
        arrayOf(Analytics::class.java)
    ) { _, _, _ -> null } as Analytics

    /**
     * getName always returns the fixed entered text, and every showError message is kept in order.
     * Resource lookups return empty strings, so the error text checked below does not come through
     * the view's resource lookups.
     */
    private class NameView(private val entered: String) : NameEntryView {
        val errors = ArrayList<String>()
        var shownName: String? = null
        override fun getName() = entered
        override fun showContent() {}
        override fun setNameText(name: String) { shownName = name }
        override fun showError(message: String) { errors.add(message) }
        override fun selectItem(position: Int) {}
        override fun showNetworkError() {}
        override fun getQuantityString(res: Int, quantity: Int) = ""
        override fun getQuantityString(res: Int, quantity: Int, vararg args: Any) = ""
        override fun getResourceString(res: Int) = ""
        override fun getResourceString(res: Int, vararg formArgs: Any) = ""
        override fun getStringArray(id: Int) = emptyArray<String>()
    }

    @Test
    fun submittedNameIsStoredAndMarkedValidated() {
        val data = Gu.a_2.z1(MacData(name = "Old"))
        val presenter = NamePresenter(analytics, data)
        val view = NameView("Alex")
        presenter.onAttach(view)
        // onAttach writes the stored name into the view before anything is submitted.
        assertEquals("Old", view.shownName)

        presenter.onNameSubmitted()

        assertEquals("Alex", data.A1()!!.name)
        assertTrue(data.A1()!!.hasValidatedName)
    }

    @Test
    fun emptyNameShowsAnErrorAndLeavesTheDataAlone() {
        val data = Gu.a_2.z1(MacData())
        val presenter = NamePresenter(analytics, data)
        val view = NameView("")
        presenter.onAttach(view)

        presenter.onNameSubmitted()

        assertEquals(listOf("Please enter your name first"), view.errors)
        // The flag stays false, so an empty name never reaches the stored data as validated.
        assertFalse(data.A1()!!.hasValidatedName)
    }
}
