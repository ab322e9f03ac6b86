/*
 * Turns the two-argument index callback into a one-argument one by always passing the captured
 * mapping first.
 */
package cyleza

import au.com.valrevan.mock.model.MockResponseMapping

internal class MappingIndexCallback2(
    private val onIndexSelected: (MockResponseMapping, Int) -> Unit,
    private val mapping: MockResponseMapping,
) : (Int) -> Unit {
    override fun invoke(p1: Int) {
        onIndexSelected(mapping, p1)
    }
}
