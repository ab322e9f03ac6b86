/*
 * Writes TaxUpdateErrorType to a Parcel and reads it back, checking that the nested error list
 * survives and that a null list comes back null.
 */
package au.com.valrevan.repository.accounts.model

import android.app.Application
import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TaxUpdateErrorTypeTest {

    private fun roundTrip(value: TaxUpdateErrorType): TaxUpdateErrorType {
        val parcel = Parcel.obtain()
        try {
            value.writeToParcel(parcel, 0)
            // Rewinding to position 0 is needed before reading; otherwise createFromParcel would
            // start after the written data.
            parcel.setDataPosition(0)
            return TaxUpdateErrorType.createFromParcel(parcel)
        } finally {
            // recycle runs in finally, so the parcel is released even if reading throws.
            parcel.recycle()
        }
    }

    @Test
    fun errorsSurviveTheParcel() {
        val value = TaxUpdateErrorType(
            code = "TAX_ERR",
            message = "Tax details could not be saved",
            errors = listOf(TaxUpdateError(listOf(Parties(macId = "12345678"))), TaxUpdateError())
        )

        // The second error has no parties, so both a filled entry and an empty one must survive
        // the round trip.
        assertEquals(value, roundTrip(value))
    }

    @Test
    fun aMissingListStaysMissing() {
        assertNull(roundTrip(TaxUpdateErrorType(code = "TAX_ERR")).errors)
    }
}
