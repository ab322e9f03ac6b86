/*
 * Tests how Delivery formats its address and collection time. A collection delivery gives a pair
 * of the comma-joined postal address and a formatted date, with the time added when it can be
 * parsed. A delivery by post gives only the address. The delivery method is accepted in both lower
 * and upper case.
 */
package com.valrevan.service.api.payment.model

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class DeliveryTest {

    /**
     * The null last part is left out of the joined address, as the expected strings show.
     */
    private val address = PostalAddress("1 George St", "Sydney", "NSW", "2000", null)

    @Test
    fun collectionGivesAddressAndFormattedDateAndTime() {
        val delivery = Delivery(
            deliveryMethod = "collect",
            collectionDate = "2024-03-05",
            collectionTime = "14:30:00",
            postalAddress = address
        )

        // 14:30:00 becomes 02:30PM in twelve-hour form, after the date written as day, short month
        // name and year.
        assertEquals(
            Pair("1 George St, Sydney, NSW, 2000", "05 Mar 2024 02:30PM"),
            delivery.getCollectionAddressAndTime()
        )
    }

    @Test
    fun collectionWithoutTimeGivesTheDateAlone() {
        // With no postal address, the first element of the pair is null.
        val delivery = Delivery(deliveryMethod = "COLLECT", collectionDate = "2024-03-05")

        assertEquals(Pair(null, "05 Mar 2024"), delivery.getCollectionAddressAndTime())
    }

    @Test
    fun unreadableTimeFallsBackToTheDateAlone() {
        // A time that cannot be parsed does not fail the call. Only the date part is returned.
        val delivery = Delivery(deliveryMethod = "COLLECT", collectionDate = "2024-03-05", collectionTime = "xx:yy")

        assertEquals("05 Mar 2024", delivery.getCollectionAddressAndTime()?.second)
    }

    @Test
    fun deliveryGivesOnlyTheDeliveryAddress() {
        // For a delivery, no collection pair is returned even when a collection date is set.
        val delivery = Delivery(deliveryMethod = "Delivery", collectionDate = "2024-03-05", postalAddress = address)

        assertEquals("1 George St, Sydney, NSW, 2000", delivery.getDeliveryAddress())
        assertNull(delivery.getCollectionAddressAndTime())
        // A collection never gives a delivery address, even when a postal address is set.
        assertNull(Delivery(deliveryMethod = "COLLECT", postalAddress = address).getDeliveryAddress())
    }
}
