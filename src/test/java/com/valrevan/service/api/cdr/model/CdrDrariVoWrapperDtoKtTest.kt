/*
 * Checks isValidContract on CdrDrariVoWrapperDto. It holds only when metadata is present,
 * totalPages is set, and pageNumber equals the requested page and is at least one.
 */
package com.valrevan.service.api.cdr.model

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class CdrDrariVoWrapperDtoKtTest {
    /**
     * Builds a wrapper whose CrdDrariVoMetadata carries the given page number and total.
     */
    private fun wrapper(pageNumber: Int?, totalPages: Int?) =
        CdrDrariVoWrapperDto(meta = CrdDrariVoMetadata().apply {
            this.pageNumber = pageNumber
            this.totalPages = totalPages
        })

    @Test
    fun validWhenTheRequestedPageCameBack() {
        assertTrue(wrapper(pageNumber = 2, totalPages = 5).isValidContract(2))
    }

    @Test
    fun invalidForAnotherPage() {
        assertFalse(wrapper(pageNumber = 3, totalPages = 5).isValidContract(2))
    }

    @Test
    fun invalidWithoutTotalPagesOrBelowPageOne() {
        assertFalse(wrapper(pageNumber = 1, totalPages = null).isValidContract(1))
        // Page 0 matches the request yet still fails, so pages count from one.
        assertFalse(wrapper(pageNumber = 0, totalPages = 5).isValidContract(0))
    }

    @Test
    fun invalidWithoutMetadata() {
        // A wrapper built without arguments has no metadata.
        assertFalse(CdrDrariVoWrapperDto().isValidContract(1))
    }
}
