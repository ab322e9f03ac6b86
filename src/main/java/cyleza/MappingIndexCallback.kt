/*
 * Adapts a two-argument index callback into an (Int) -> Unit by fixing the mapping as its first
 * argument.
 */
package cyleza

import au.com.valrevan.mock.model.MockResponseMapping

internal class MappingIndexCallback(
    private val onIndexChange: (MockResponseMapping, Int) -> Unit,
    private val mapping: MockResponseMapping,
) : (Int) -> Unit {
    override fun invoke(value: Int) {
        // The incoming index is passed through unchanged.
        onIndexChange(mapping, value)
    }
}
