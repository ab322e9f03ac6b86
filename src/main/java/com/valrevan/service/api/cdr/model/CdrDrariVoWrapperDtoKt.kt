/*
 * Checks paged content-history metadata against the page the caller asked for.
 */
package com.valrevan.service.api.cdr.model

private fun isValidContract(metadata: CrdDrariVoMetadata?): Boolean {
    metadata?.let {
        return (it.pageNumber != null) && (it.totalPages != null) && (it.pageNumber!! > 0)
    }
    return false
}

/**
 * Returns true only when pageNumber and totalPages are set, pageNumber is positive, and it equals
 * expectedPageNumber; a null meta gives false.
 */
fun CdrDrariVoWrapperDto.isValidContract(expectedPageNumber: Int): Boolean = this.meta?.let {

    isValidContract(it) && (it.pageNumber == expectedPageNumber)

} ?: false
