/*
 * Checks two behaviours of AmountEditText: setCurrency swaps the leading currency symbol of the
 * amount, and setLengthFilter caps how many characters the field holds.
 */
package au.com.valrevan.widget

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AmountEditTextTest {

    /**
     * Built from an empty attribute set, so the field starts with no XML configuration.
     */
    private val field = AmountEditText(
        ApplicationProvider.getApplicationContext<Application>(),
        Robolectric.buildAttributeSet().build()
    )

    @Test
    fun aNewCurrencyTakesThePlaceOfTheSymbolTheAmountStartsWith() {
        field.setText("$12.50")

        // The amount starts with "$", which setCurrency replaces with "€" while the digits stay as
        // they were.
        field.setCurrency("€")

        assertEquals("€", field.getCurrency())
        assertEquals("€12.50", field.text.toString())
    }

    @Test
    fun theLengthFilterStopsTypingAtItsLimit() {
        field.setLengthFilter(4)

        // The filter also applies to text set in code, so six characters are cut down to the first
        // four.
        field.setText("123456")

        assertEquals("1234", field.text.toString())
    }
}
