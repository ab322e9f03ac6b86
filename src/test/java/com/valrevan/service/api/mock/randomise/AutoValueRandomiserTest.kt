/*
 * Checks that AutoValueRandomiser changes only fields annotated with AutoRandomize, combining each
 * field's value with a number drawn from its from..to range by the field's operation, and that it
 * also walks into the items of a list field. When from equals to, the draw is fixed, so the
 * expected results are exact numbers.
 */
package com.valrevan.service.api.mock.randomise

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.math.BigDecimal

class AutoValueRandomiserTest {

    class Balance {
        @AutoRandomize(from = 1f, to = 3f, operation = 1)
        var count: Int = 10

        /**
         * With 2 as the fixed draw, the starting value of ten is expected to become 20.
         */
        @AutoRandomize(from = 2f, to = 2f, operation = 3)
        var amount: BigDecimal = BigDecimal.TEN

        /**
         * With 5 as the fixed draw, 7.5 is expected to become 2.5.
         */
        @AutoRandomize(from = 5f, to = 5f, operation = 2)
        var rate: Double = 7.5

        var untouched: Int = 4
    }

    class Statement {
        /**
         * Two items are used, so every element has to be reached and not only the first.
         */
        var balances: MutableList<Balance> = mutableListOf(Balance(), Balance())
    }

    @Test
    fun annotatedFieldsGetTheirOperationAppliedAndOthersStay() {
        val balance = AutoValueRandomiser().randomise(Balance())

        // 10 plus a draw from [1, 3), truncated to an int.
        assertTrue(balance.count in 11..12)
        // compareTo is used instead of equals because BigDecimal equals also compares scale.
        assertEquals(0, BigDecimal("20").compareTo(balance.amount))
        assertEquals(2.5, balance.rate, 0.0)
        assertEquals(4, balance.untouched)
    }

    @Test
    fun itemsOfACollectionAreRandomisedToo() {
        val statement = AutoValueRandomiser().randomise(Statement())

        statement.balances.forEach { assertEquals(2.5, it.rate, 0.0) }
    }
}
