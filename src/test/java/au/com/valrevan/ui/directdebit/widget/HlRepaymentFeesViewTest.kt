package au.com.valrevan.ui.directdebit.widget

import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.directdebit2.DirectDebitUiState
import app.directdebit2.DirectDebitUiType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class HlRepaymentFeesViewTest {

    private val view = HlRepaymentFeesView(ApplicationProvider.getApplicationContext())

    @Test
    fun setUpDebitShowsItsDetailsAndTogglesSelectionOnTap() {
        var taps = 0
        view.bindUiModel(
            DirectDebitUiState.AlreadySetup(
                DirectDebitUiType.FEES_AND_CHARGES, "Fees", "From acc", "To acc", "\$10.00", "Monthly"
            ),
            { taps++ }
        )
        assertEquals(View.VISIBLE, view.binding.ddSetupTileGroup.visibility)
        assertEquals(View.GONE, view.binding.noRepaymentSetupText.visibility)
        assertEquals("\$10.00", view.amountDescriptionText)
        assertEquals("Monthly", view.whenDescriptionText)
        view.performClick()
        assertEquals(1, taps)
        assertEquals(true, view.isSelected)
    }

    @Test
    fun errorStateShowsTheMessageAndIgnoresTaps() {
        var taps = 0
        view.bindUiModel(
            DirectDebitUiState.Error(DirectDebitUiType.FEES_AND_CHARGES, "Fees", "Unavailable"), { taps++ }
        )
        assertEquals(View.GONE, view.binding.ddSetupTileGroup.visibility)
        assertEquals(View.VISIBLE, view.binding.tileErrorImageview.visibility)
        assertEquals("Unavailable", view.binding.noRepaymentSetupText.text.toString())
        view.performClick()
        assertEquals(0, taps)
        assertFalse(view.isSelected)
        assertFalse(view.isClickable)
    }
}
