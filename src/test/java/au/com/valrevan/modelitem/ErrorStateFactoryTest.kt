/*
 * Checks an error state built with both a primary and a secondary call to action. Its bottom item
 * is a list of two buttons with fixed ids, the primary's label and generous margins between them,
 * and a click on the primary hands the error state itself to that action.
 */
package au.com.valrevan.modelitem

import app.res.ids2.DimenIds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ErrorStateFactoryTest {

    @Test
    fun twoCallsToActionGiveTwoButtonsThatHandTheErrorStateToTheirActions() {
        var retried: ErrorStateModelItem? = null
        // The primary's action keeps the ErrorStateModelItem it receives, so the click below can
        // be checked by identity with assertSame.
        val errorState = ErrorStateFactory.createErrorStateWithContent(
            title = "Something went wrong",
            content = "Please try again",
            primaryCta = ErrorStateCallToAction("Try again") { retried = it },
            secondaryCta = ErrorStateCallToAction("Close") {},
        )

        val buttons = (errorState.bottomItem as ListModelItem).children.map { it as ButtonModelItem }
        assertEquals(listOf("id_error_state_button_primary", "id_error_state_button_secondary"), buttons.map { it.id })
        assertEquals("Try again", buttons[0].textLiveData.value)
        // With both buttons, the gap between them is generous on each side.
        assertEquals(DimenIds.PADDING_GENEROUS, buttons[0].layoutParams?.bottomMarginResId)
        assertEquals(DimenIds.PADDING_GENEROUS, buttons[1].layoutParams?.topMarginResId)

        buttons[0].onClick()
        assertSame(errorState, retried)
    }
}
