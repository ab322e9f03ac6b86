/*
 * Builds the edit profile view model directly, with dynamic-proxy fakes for its interface
 * dependencies. It checks that the screen data follows the user service: first the current user,
 * then a later push on the observed stream. The fake helper answers calls by method name, so only
 * getCurrentUser and observeUser return anything; every other fake returns null. The state is read
 * only after idling the main looper, once after construction and again after each push.
 */
package profiles2

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.account.MacUserAccountRepository
import app.auth.UserService2
import app.errors2.DefaultErrorHandler
import app.resources2.FileStorage
import app.util3.ResourceProvider
import au.com.valrevan.attachment.model.ImagePackager
import au.com.valrevan.calterex.ui.screen.EditProfileUiState
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment
import au.com.valrevan.repository.user.model.User
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class EditProfileViewModelTest {

    /**
     * Makes a java.lang.reflect.Proxy for interface T whose methods all return answer(method
     * name), ignoring arguments. The default answer is null for every method.
     */
    private inline fun <reified T> fake(crossinline answer: (String) -> Any? = { null }): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            answer(method.name)
        } as T

    @Test
    fun theCurrentUserAndItsLaterUpdatesFillTheEditScreen() {
        val user = User(personFirstName = "Ann", personLastName = "Lee", preferredName = "Annie")
        val updates = PublishSubject.create<User>()
        // Matching on the name alone gives every overload of those names the same answer.
        val users = fake<UserService2> {
            when (it) {
                "getCurrentUser" -> Single.just(user)
                "observeUser" -> updates
                else -> null
            }
        }
        val accounts = fake<MacUserAccountRepository>()
        val environment = MBankingMacUserAccountEnvironment("1", "mac", null, true, "Mock", false)
        // accounts fills two parameters with one fake, and the ResourceProvider fake returns
        // "text" for every call.
        val viewModel = EditProfileViewModel(
            users, accounts, environment, accounts, fake(), fake<ResourceProvider> { "text" },
            ImagePackager(FileStorage { null }), fake(),
            DefaultErrorHandler(ApplicationProvider.getApplicationContext()), fake(),
        )
        shadowOf(Looper.getMainLooper()).idle()

        val shown = (viewModel.getUiState() as EditProfileUiState.Success).editProfileUiData
        assertEquals("Annie", shown.preferredName)
        // fullName is the first and last name joined by one space, while preferredName is passed
        // through as given.
        assertEquals("Ann Lee", shown.fullName)

        // A later change of the user (a new preferred name) is shown without reloading.
        updates.onNext(user.copy(preferredName = "Nan"))
        // Idling again lets the user emitted on the subject reach the state before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Nan", (viewModel.getUiState() as EditProfileUiState.Success).editProfileUiData.preferredName)
    }
}
