/*
 * Robolectric test that builds the trusted-browser presenter through DevicePresenterModule, using
 * real dependencies from the application's component. The security settings repository is the
 * component's own, with two methods replaced: one returns three fixed browsers and the other
 * records each revoked fingerprint. RecordingView keeps the last list passed to showItems and
 * every message shown, with its toast type. The test attaches the presenter, checks the listed
 * rows, then calls renameBrowser and checks that a revoke was recorded and that the last message
 * was a success. Work runs on the trampoline scheduler, so each step has finished by the time the
 * next assertion reads the results.
 */
package connecteddevices

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.securitysettings.di.DevicePresenterModule
import au.com.valrevan.MBankingApplication
import au.com.valrevan.banking.securitysettings.view.item.TrustedBrowserDetailsHeaderItem
import au.com.valrevan.banking.securitysettings.view.item.TrustedBrowserDetailsItem
import au.com.valrevan.launch.AppStartTest
import au.com.valrevan.repository.securitysettings.model.BrowserDescription
import au.com.valrevan.repository.securitysettings.model.RegisteredBrowser
import au.com.valrevan.repository.securitysettings.model.RegisteredBrowserList
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.widget.ToastHelper
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import security2.SecurityOptionsView

/** The manage-browsers presenter as the trusted browsers component builds it: lists one type's browsers and revokes one. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AppStartTest.PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"])
class TrustedBrowsersPresenterTest {

    @Test
    fun listsTheSelectedTypesBrowsersAndMarksARevokedOne() {
        // The cast relies on Robolectric using the manifest's application class, since @Config
        // names no application.
        val app = ApplicationProvider.getApplicationContext<Application>() as MBankingApplication
        // The component supplies the real repository being wrapped, the error handler and
        // analytics.
        val component = app.createAppComponent()
        // The first two browsers share the type that getSelectedLevel returns. The third has a
        // different type and no last login date.
        val browsers = RegisteredBrowserList(listOf(
            RegisteredBrowser(fingerprint = "fp-1", lastLoginDate = "2024-03-01T10:00:00+11:00", description = BrowserDescription("Chrome", "Work")),
            RegisteredBrowser(fingerprint = "fp-2", lastLoginDate = "2024-02-01T10:00:00+11:00", description = BrowserDescription("Chrome", null)),
            RegisteredBrowser(fingerprint = "fp-3", description = BrowserDescription("Safari", "Phone"))
        ))
        val revoked = mutableListOf<String>()
        // Kotlin delegation forwards every method that is not overridden to the real repository,
        // so only these two calls are faked.
        val repository = object : app.securitysettings.SecuritySettingsRepository by component.securitySettingsRepository() {
            override fun getRegisteredBrowsers() = Single.just(browsers)
            // fromAction runs only on subscription, so a recorded fingerprint shows that the
            // presenter subscribed to the revoke.
            override fun revokeTrustedBrowser(fingerprint: String): Completable = Completable.fromAction { revoked += fingerprint }
        }
        // The scheduler passed here is the trampoline, which runs work on the calling thread
        // rather than on a thread pool.
        val presenter = DevicePresenterModule().provideTrustedDevicePresenter(
            repository, component.defaultErrorHandler(), fu.u_2.of(Schedulers.trampoline()), component.analytics()
        )
        val view = RecordingView(app)

        presenter.onAttach(view)

        // filterIsInstance drops the header and any other item type, leaving only browser rows.
        val rows = view.items.filterIsInstance<TrustedBrowserDetailsItem>()
        assertTrue(view.items.first() is TrustedBrowserDetailsHeaderItem)
        // fp-3 is left out because its browser type differs from the selected one.
        assertEquals(listOf("fp-1", "fp-2"), rows.map { it.fingerprint })
        // The first row's friendly name is the label given in fp-1's description.
        assertEquals("Work", rows[0].item.browserFriendlyName)

        // Only fp-2 is expected to reach revokeTrustedBrowser.
        presenter.renameBrowser("fp-2", "Chrome")

        assertEquals(listOf("fp-2"), revoked)
        // last() throws NoSuchElementException if no message was shown at all.
        assertEquals(ToastHelper.ToastType.SUCCESS, view.messages.last().second)
    }

    /**
     * String and quantity lookups go to the real application resources, so any id the presenter
     * asks for must exist in the app.
     */
    private class RecordingView(private val app: Application) : SecurityOptionsView {
        var items: List<BaseItem<*, *>> = emptyList()
        val messages = mutableListOf<Pair<String, ToastHelper.ToastType>>()
        override fun clearItems() {}
        /**
         * Errors go into the same list with the ERROR type, so a failed revoke would make the
         * final check see ERROR instead of SUCCESS.
         */
        override fun showError(error: String) { messages += error to ToastHelper.ToastType.ERROR }
        override fun dismissDialog() {}
        override fun hideContent() {}
        override fun close() {}
        override fun showEnabled() {}
        override fun showOptions() {}
        override fun showDisabled() {}
        override fun showProgressBar() {}
        override fun showMessage(message: String, type: ToastHelper.ToastType) { messages += message to type }
        /**
         * This fixes which browser type the presenter lists.
         */
        override fun getSelectedLevel(): String = "Chrome"
        override fun showItems(items: List<BaseItem<*, *>>) { this.items = items }
        override fun showRetry() {}
        override fun getQuantityString(res: Int, quantity: Int) = app.resources.getQuantityString(res, quantity)
        override fun getQuantityString(res: Int, quantity: Int, vararg args: Any) = app.resources.getQuantityString(res, quantity, *args)
        override fun getResourceString(res: Int) = app.getString(res)
        override fun getResourceString(res: Int, vararg formArgs: Any) = app.getString(res, *formArgs)
        override fun getStringArray(id: Int): Array<String> = app.resources.getStringArray(id)
    }
}
