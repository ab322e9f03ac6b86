/*
 * Tests how the payment review view model, made through TransferViewModelFactory, turns the chosen
 * payment into review screen data. The payment details and a second nullable string are passed in,
 * each wrapped by B0_2.of around a Compose mutable state. The analytics, token and payment service
 * dependencies are proxies that fail on any call, so both tests also check that building the
 * review touches none of them. After creation, the test idles the main looper once and then reads
 * getScreenState(). With details present, the test checks the review fields; with no details, it
 * checks that the loading state is ERROR.
 */
package app.payee4

import analytics2.Analytics
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.clock.TimeProvider
import app.constants3.PayeeListItem
import app.mbo.ErrorMessageMapper
import app.mbo.payments.MboPaymentService
import app.payments.inject.PaymentDetails
import app.phone.PhoneInfoProvider
import app.token.TokenProvider
import app.util3.ResourceProvider
import au.com.valrevan.mbo.service.api.payee.model.MboPayeeDto
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import payments.ui.screen.PaymentReviewState.LoadingState
import java.lang.reflect.Proxy
import java.math.BigDecimal
import k0.B0_2

/** The review view model, built by its factory, turns the chosen payment into the review screen's data. */
@RunWith(RobolectricTestRunner::class)
class MboPaymentReviewViewModelTest {

    /**
     * Makes a proxy of interface T whose every call throws with the method's name.
     * Proxy.newProxyInstance accepts interfaces only, so T must be one.
     */
    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ -> error("${m.name} not expected") } as T

    @Test
    fun buildsTheReviewOfAPaymentToAPayee() {
        // The payee whose status should pass through unchanged to the review data.
        val payee = PayeeListItem.PayeeItemData(
            payeeId = "p-1", accountName = "Jane Citizen", bsb = "062000", accountNumber = "12345678",
            payeeStatue = MboPayeeDto.PayeeStatus.CREATED, key = "p-1",
        )
        // Gives a fixed formatted day for getNowFormatted and zero for now. Any other call fails.
        val time = Proxy.newProxyInstance(TimeProvider::class.java.classLoader, arrayOf(TimeProvider::class.java)) { _, m, _ ->
            when (m.name) { "getNowFormatted" -> "2026-06-01"; "now" -> 0L; else -> error(m.name) }
        } as TimeProvider
        // Every string lookup returns the same fixed sentence.
        val strings = Proxy.newProxyInstance(ResourceProvider::class.java.classLoader, arrayOf(ResourceProvider::class.java)) { _, _, _ ->
            "Processed on the next business day"
        } as ResourceProvider

        val viewModel = TransferViewModelFactory.create(
            SavedStateHandle(), B0_2.of(mutableStateOf<PaymentDetails?>(PaymentDetails(toPayableItemData = payee, amount = BigDecimal("120.00")))),
            B0_2.of(mutableStateOf<String?>(null)), unused<Analytics>(), unused<TokenProvider>(), unused<MboPaymentService>(),
            ErrorMessageMapper(ApplicationProvider.getApplicationContext(), unused<PhoneInfoProvider>()),
            MBankingMacUserAccountEnvironment("id", "mac-1", null, true, "Mock", true), strings, time,
        )
        // Lets any work the view model posted to the main looper during creation run before the
        // state is read.
        ShadowLooper.idleMainLooper()

        val state = viewModel.getScreenState()
        val data = state.paymentData!!
        assertEquals("Jane Citizen", data.recipientName)
        // The payment type label differs from the resource proxy's only answer, so it is not taken
        // from that provider.
        assertEquals("Pay anyone", data.paymentType)
        // The fixed day from the time proxy comes back reformatted with a short weekday and month
        // name.
        assertEquals("Mon, 01 Jun 2026", data.paymentDate)
        assertEquals(MboPayeeDto.PayeeStatus.CREATED, data.payeeStatus)
        assertEquals(false, state.showApprove)
    }

    @Test
    fun reviewWithoutPaymentDetailsShowsTheErrorState() {
        // The payment details are null here. The resource and time providers are throwing proxies
        // too, so the error path must use neither.
        val viewModel = TransferViewModelFactory.create(
            SavedStateHandle(), B0_2.of(mutableStateOf<PaymentDetails?>(null)),
            B0_2.of(mutableStateOf<String?>(null)), unused<Analytics>(), unused<TokenProvider>(), unused<MboPaymentService>(),
            ErrorMessageMapper(ApplicationProvider.getApplicationContext(), unused<PhoneInfoProvider>()),
            MBankingMacUserAccountEnvironment("id", "mac-1", null, true, "Mock", true), unused<ResourceProvider>(), unused<TimeProvider>(),
        )
        ShadowLooper.idleMainLooper()

        // With no payment to review, the screen state shows the error state rather than review
        // data.
        assertEquals(LoadingState.ERROR, viewModel.getScreenState().loadingState)
    }
}
