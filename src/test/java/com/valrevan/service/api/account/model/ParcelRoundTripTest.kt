/*
 * Writes DTOs into an Android Parcel and reads them back through their CREATOR, comparing the two
 * with equals. Robolectric supplies a working Parcel on the JVM. The tests cover PartiesDto with
 * accounts and the fields that follow the list, the difference between a null and an empty account
 * list, and TermDetailsDto with a mix of null and present terms.
 */
package com.valrevan.service.api.account.model

import android.app.Application
import android.os.Parcel
import android.os.Parcelable
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// MBankingApplication, which the manifest names, comes into the build with the core.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ParcelRoundTripTest {

    /**
     * setDataPosition(0) rewinds the parcel so that reading starts where writing began; the
     * finally block recycles the parcel even when reading throws.
     */
    private fun <T> roundTrip(value: Parcelable, creator: Parcelable.Creator<T>): T {
        val parcel = Parcel.obtain()
        try {
            value.writeToParcel(parcel, 0)
            parcel.setDataPosition(0)
            return creator.createFromParcel(parcel)
        } finally {
            parcel.recycle()
        }
    }

    @Test
    fun partiesKeepAccountsAndTheFieldsAfterThem() {
        // message and code are written after the list, so a list read with the wrong length would
        // misalign them.
        val parties = PartiesDto(
            macId = "mac",
            accounts = listOf(PartyAccountDto("r1", "open"), PartyAccountDto("r2", null)),
            message = "msg",
            code = "200"
        )

        assertEquals(parties, roundTrip(parties, PartiesDto.CREATOR))
    }

    @Test
    fun partiesTellANullAccountListFromAnEmptyOne() {
        assertEquals(null, roundTrip(PartiesDto(macId = "m", accounts = null), PartiesDto.CREATOR).accounts)
        // An empty list must come back empty, not null, so the two cases need distinct markers in
        // the parcel.
        assertEquals(emptyList<PartyAccountDto>(), roundTrip(PartiesDto(accounts = emptyList()), PartiesDto.CREATOR).accounts)
    }

    @Test
    fun termDetailsKeepEachTermWhetherPresentOrMissing() {
        // endDate and actualTerm are null, and remainingTerm has a null days, so null markers at
        // both levels and a nested object must all read back.
        val details = TermDetailsDto(
            startDate = "2024-01-01",
            endDate = null,
            actualTerm = null,
            remainingTerm = FacilityTermDto(years = "2", months = "3", days = null)
        )

        assertEquals(details, roundTrip(details, TermDetailsDto.CREATOR))
    }
}
