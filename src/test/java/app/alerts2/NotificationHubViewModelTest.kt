/*
 * Drives NotificationHubViewModel against a fake NotificationService2 that serves bell
 * notification pages from a map keyed by page token, and checks what reaches its state. onRefresh
 * asks for the page under the null token. loadMoreAlerts asks for the page under the nextPageToken
 * held in state, so a refresh has to come first. After each call the main looper is idled, so work
 * queued on the main thread has run before the state is read.
 */
package app.alerts2

import analytics2.Analytics
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import app.clock.TimeProvider
import app.notification.service.NotificationService2
import app.util3.ResourceProvider
import com.valrevan.service.api.bellNotifications.model.BellNotificationDto
import com.valrevan.service.api.bellNotifications.model.BellNotificationListResponseDto
import com.valrevan.service.api.bellNotifications.model.ResponseMetaDto
import io.reactivex.Single
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NotificationHubViewModelTest {

    // The bell notification pages the service answers with, by page token.
    private val pages = mutableMapOf<String?, BellNotificationListResponseDto>()

    /**
     * The proxy answers only getBellNotifications, taking the page token from its second argument,
     * and returns null from every other method. getValue throws for a token with no page, so a
     * request for an unexpected token fails the test.
     */
    private val notificationService = Proxy.newProxyInstance(
        NotificationService2::class.java.classLoader, arrayOf(NotificationService2::class.java)
    ) { _, method, args ->
        if (method.name == "getBellNotifications") Single.just(pages.getValue(args[1] as String?)) else null
    } as NotificationService2

    /**
     * Stands in for collaborators these tests don't drive. Any method named now returns 0L, and
     * everything else returns null.
     */
    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            if (method.name == "now") 0L else null
        } as T

    private fun page(version: String, nextPageToken: String?, vararg ids: String) = BellNotificationListResponseDto(
        version = version,
        notifications = ids.map { BellNotificationDto(id = it) },
        meta = ResponseMetaDto(nextPageToken = nextPageToken),
    )

    private fun newViewModel() = NotificationHubViewModel(
        SavedStateHandle(), notificationService, unused<Analytics>(), unused<ResourceProvider>(), unused<TimeProvider>()
    )

    @Test
    fun refreshShowsTheFirstPageAndLoadMoreAppendsTheNext() {
        // The first page is version "1" and points to "p2". The second page is version "1.2" and
        // is still appended, so that version is accepted after a version "1" page.
        pages[null] = page("1", "p2", "a", "b")
        pages["p2"] = page("1.2", null, "c")
        val viewModel = newViewModel()

        viewModel.onRefresh()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("a", "b"), viewModel.state.value.items.map { it.id })
        assertEquals("p2", viewModel.state.value.nextPageToken)

        viewModel.loadMoreAlerts()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("a", "b", "c"), viewModel.state.value.items.map { it.id })
        // The last page carries no token, so the state's token returns to null and no further page
        // is asked for.
        assertNull(viewModel.state.value.nextPageToken)
    }

    @Test
    fun aPageInAnotherVersionIsNotShown() {
        // A version "2" first page: nothing shows, yet refreshing must still end, as the
        // isRefreshing check below confirms.
        pages[null] = page("2", null, "a")
        val viewModel = newViewModel()

        viewModel.onRefresh()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(emptyList<String?>(), viewModel.state.value.items.map { it.id })
        assertEquals(false, viewModel.state.value.isRefreshing)
    }
}
