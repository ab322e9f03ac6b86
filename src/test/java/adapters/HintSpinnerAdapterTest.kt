/*
 * Wraps a two-item ArrayAdapter in HintSpinnerAdapter and checks the index shift it adds: position
 * zero holds the hint and has no item, and option i sits at position i + 1.
 */
package adapters

import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import au.com.valrevan.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class HintSpinnerAdapterTest {

    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()
    private val options = ArrayAdapter(context, R.layout.item_spinner, listOf("Monthly", "Yearly"))
    private val adapter = HintSpinnerAdapter(options, R.layout.item_spinner_hint, "Choose one", context)

    @Test
    fun hintTakesPositionZeroAndOptionsFollowShiftedByOne() {
        // Two options plus the hint make three rows.
        assertEquals(3, adapter.count)
        assertNull(adapter.getItem(0))
        assertEquals("Monthly", adapter.getItem(1))
        assertEquals("Yearly", adapter.getItem(2))

        val parent = FrameLayout(context)
        // Row 0 shows the hint text, and row 2 shows Yearly, which is index 1 of the wrapped
        // adapter.
        assertEquals("Choose one", (adapter.getView(0, null, parent) as TextView).text.toString())
        assertEquals("Yearly", (adapter.getView(2, null, parent) as TextView).text.toString())
    }
}
