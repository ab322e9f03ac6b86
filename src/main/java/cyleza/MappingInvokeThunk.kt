/*
 * Holds a mapping and a callback, and calling it with no arguments runs the callback on that
 * mapping.
 */
package cyleza

import au.com.valrevan.mock.model.MockResponseMapping

internal class MappingInvokeThunk(
    private val invokeMapping: (MockResponseMapping) -> Unit,
    private val mapping: MockResponseMapping,
) : () -> Unit {
    override fun invoke() = invokeMapping(mapping)
}
