/*
 * Checks that DdConfirmViewModel, built from a real app component, ends with an ERROR result
 * carrying the generic error text. The test feeds handleChangeError a server error whose body
 * holds an empty errors list.
 */
package app.directdebit2

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
import app.di.AppComponentFactory
import app.util3.Status2
import com.valrevan.service.api.exception.MacServiceThrowable
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import res.R

/** How the direct debit confirmation ends when the change service answers with an error. */
@RunWith(RobolectricTestRunner::class)
class DdConfirmViewModelTest {

    private val app: AppComponent =
        (ApplicationProvider.getApplicationContext<Application>() as AppComponentFactory).createAppComponent()

    /**
     * All seven collaborators come from the same component, so the expected text comes from the
     * same resource provider.
     */
    private val viewModel = DdConfirmViewModel(
        app.analytics(), app.resourceProvider(), app.appSchedulers(), app.serializer(), app.accountApi(),
        app.featureFlags(), app.repaymentRepository()
    )

    @Test
    fun aChangeErrorWithoutErrorDetailsEndsTheLoadingWithTheGenericError() {
        // Status 500 with a JSON body whose errors array is empty, so no error detail can select a
        // specific message.
        val error = MacServiceThrowable(500, null, null, "Server error").apply { body = """{"errors":[]}""" }

        viewModel.handleChangeError("HL-0001", error)

        val result = viewModel.result.value
        assertEquals(Status2.ERROR, result?.status)
        // Compared with the text the app's own resource provider returns, not with a literal.
        assertEquals(app.resourceProvider().getResourceString(R.string.generic_error), result?.error?.message)
    }
}
