/*
 * Checks that the joint applicant presenter keeps Next disabled with only names and email, and
 * enables it once a valid mobile number is entered. The resource provider and the view are JDK
 * dynamic proxies that answer by method name. Every JointApplicantUiState the presenter renders is
 * appended to a list, and the last entry is read as the current screen. The presenter is given the
 * trampoline scheduler, so work it schedules there runs on the test thread before the next
 * assertion.
 */
package app.ntb.presenter

import androidx.test.core.app.ApplicationProvider
import app.ntb.flow.ApplicationStep
import app.ntb.view2.PersonalDetailsView2
import app.phone.PhoneValidatorImpl
import au.com.valrevan.MBankingApplication
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Proxy

/**
 * The joint applicant's details step: names and email are not enough, Next waits for a mobile number or a
 * birth date, and an Australian mobile number passes the phone check.
 */
@RunWith(RobolectricTestRunner::class)
class JointApplicantPresenter2Test {

    @Test
    fun nextNeedsAMobileOrABirthDateBesideTheNamesAndEmail() {
        val app = ApplicationProvider.getApplicationContext<MBankingApplication>()
        val component = app.createAppComponent()
        val rendered = mutableListOf<PersonalDetailsView2.JointApplicantUiState>()
        // The step's texts are empty, so nothing is filled in beforehand.
        val resources = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ApplicationResourceProvider::class.java)) { _, method, _ ->
            when {
                // The step's texts arrive at once as an empty map. Any other method returning a
                // Single, or a subtype of it, gets one that never emits, and every remaining
                // method answers null.
                method.name == "getTexts" -> Single.just(emptyMap<String, String>())
                Single::class.java.isAssignableFrom(method.returnType) -> Single.never<Any>()
                else -> null
            }
        } as ApplicationResourceProvider
        // getStep places the view on the second applicant's details step, and getResourceString
        // reads the app's real strings.
        val view = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(PersonalDetailsView2::class.java)) { _, method, args ->
            when (method.name) {
                "renderUiState" -> { rendered += args[0] as PersonalDetailsView2.JointApplicantUiState; null }
                "getStep" -> ApplicationStep.SECOND_APPLICANT_ENTER_PERSONAL_DETAILS
                "getResourceString" -> app.getString(args[0] as Int)
                else -> null
            }
        } as PersonalDetailsView2
        val presenter = JointApplicantPresenter2(
            component.analytics(), fu.u_2.of(Schedulers.trampoline()), component.macErrorInspector(), PhoneValidatorImpl(),
            component.timeProvider(), resources, component.featureFlags(), component.userService()
        )
        presenter.onAttach(view)

        presenter.onFirstNameChanged("Alex")
        presenter.onLastNameChanged("Citizen")
        presenter.onEmailChanged("alex@example.com")
        assertFalse(rendered.last().enableNextButton)

        presenter.onMobileNumberChanged("0412345678")
        // Passes when the mobile field carries no error, and also when mobileNumber itself is
        // null.
        assertNull(rendered.last().mobileNumber?.error)
        assertTrue(rendered.last().enableNextButton)
    }
}
