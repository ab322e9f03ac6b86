/*
 * Checks that MfaMethodPresenter turns each ChallengePreference it receives into one row per
 * available option, ticking only the selected type, and that choosing a type hands it to the view.
 * Preferences come from a BehaviorSubject the test feeds, and the trampoline scheduler runs the
 * presenter's work on the calling thread, so the rows in the view's ItemAdapter can be read
 * straight after each onNext.
 */
package auth.lockout

import analytics2.Analytics
import au.com.valrevan.mfa.view.item.SelectMfaMethodItem
import au.com.valrevan.recyclerview.adapter.ItemAdapter
import com.valrevan.service.api.mfa.MfaService.ChallengeType
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import mfa.view.MfaAdapterView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MfaMethodPresenterTest {

    /**
     * A dynamic proxy implements Analytics and answers every call with null, so the presenter can
     * report events without any analytics setup.
     */
    private val analytics = Proxy.newProxyInstance(
        Analytics::class.java.classLoader,
        arrayOf(Analytics::class.java)
    ) { _, _, _ -> null } as Analytics

    /**
     * Records the challenge type the presenter hands back and keeps the rows in a real
     * ItemAdapter; every string lookup returns an empty string or an empty array.
     */
    private class MethodView : MfaAdapterView {
        var picked: ChallengeType? = null
        override val smootherImpl = ItemAdapter()
        override fun setChallengeType(challengeType: ChallengeType) { picked = challengeType }
        override fun getQuantityString(res: Int, quantity: Int) = ""
        override fun getQuantityString(res: Int, quantity: Int, vararg args: Any) = ""
        override fun getResourceString(res: Int) = ""
        override fun getResourceString(res: Int, vararg formArgs: Any) = ""
        override fun getStringArray(id: Int) = emptyArray<String>()
    }

    @Test
    fun listsEachOptionAndTicksTheCurrentOne() {
        val preferences = BehaviorSubject.create<ChallengePreference>()
        val view = MethodView()
        val presenter = MfaMethodPresenter(Schedulers.trampoline(), analytics, preferences)
        // Attaching before the first emission means the presenter is already subscribed when the
        // preference arrives.
        presenter.onAttach(view)

        val options = listOf(ChallengeType.SMS, ChallengeType.ROLLING_CODE, ChallengeType.Q_AND_A)
        // Three options with ROLLING_CODE selected.
        preferences.onNext(preferenceOf(ChallengeType.ROLLING_CODE, options))

        // Each row is a SelectMfaMethodItem; the cast fails the test if the presenter adds any
        // other kind of item.
        val rows = view.smootherImpl.items.map { it as SelectMfaMethodItem }
        assertEquals(options, rows.map { it.challengeType })
        // Rows keep the order of availableOptions, and only the second, ROLLING_CODE, is ticked.
        assertEquals(listOf(false, true, false), rows.map { it.isSelected })

        // A new selection re-ticks the rows in place.
        preferences.onNext(preferenceOf(ChallengeType.SMS, options))
        assertEquals(listOf(true, false, false), view.smootherImpl.items.map { (it as SelectMfaMethodItem).isSelected })

        presenter.selectChallengeType(ChallengeType.Q_AND_A)
        // The choice reaches the view through setChallengeType.
        assertEquals(ChallengeType.Q_AND_A, view.picked)
    }

    /**
     * Builds the preference the subject emits from a selected type and the offered options.
     */
    private fun preferenceOf(selected: ChallengeType, options: List<ChallengeType>): ChallengePreference =
        ChallengePreference(challengeType = selected, availableOptions = options)
}
