package au.com.valrevan.banking.securitysettings.presenter

import connecteddevices.SecurityLevelItem
import connecteddevices.TrustedBrowsersItemProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SecuritySettingsScoreTest {

    @Test
    fun scoreCountsSatisfiedItemsAndLeavesOutUnsatisfiedBrowsersAtTheUltimateLevel() {
        // An enhanced level is satisfied, no trusted browsers is not: one of two.
        assertEquals(
            50,
            SecuritySettingsPresenterBase.scorePercent(
                listOf(SecurityLevelItem("Enhanced"), TrustedBrowsersItemProvider(0))
            )
        )
        // At the ultimate level the unsatisfied browsers item drops out of the score.
        assertEquals(
            100,
            SecuritySettingsPresenterBase.scorePercent(
                listOf(SecurityLevelItem("Ultimate"), TrustedBrowsersItemProvider(0))
            )
        )
        assertEquals(0, SecuritySettingsPresenterBase.scorePercent(emptyList()))
    }
}
