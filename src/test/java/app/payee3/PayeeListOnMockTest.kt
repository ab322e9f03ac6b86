package app.payee3

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import au.com.valrevan.MBankingApplication
import au.com.valrevan.launch.AppStartTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The payee list as the app's own payee repository gives it on the mock environment, once the
 * customer has logged in: the customer's payees and billers, mapped from the getPayees answer.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AppStartTest.PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"])
class PayeeListOnMockTest {

    @Test
    fun aLoggedInCustomerGetsTwoPayeesAndTwoBillers() {
        val app = ApplicationProvider.getApplicationContext<Application>() as MBankingApplication
        val component = app.createAppComponent()
        // As the PIN login leaves it: a full access token and a session with time left.
        component.sessionManager().refreshTokens("refresh", "access", "login")

        val payees = component.payeeRepository().getPayees("12345678").blockingGet().getAll()

        assertEquals(listOf("funds_transfer", "funds_transfer", "bpay", "bpay"), payees.map { it.paymentType })
        assertEquals(listOf("Jordan Smith", "Sam Lee"), payees.take(2).map { it.accountName })
        // BSBs are kept without their dash.
        assertEquals("062000", payees[0].bsb)
        assertEquals(listOf("City Water", "Power Co"), payees.drop(2).map { it.shortName })
        assertEquals("23796", payees[2].billerCode)
    }
}
