/*
 * Turns a (mapping, Boolean) callback into a Boolean-only callback tied to one fixed mapping.
 */
package cyleza

import au.com.valrevan.mock.model.MockResponseMapping

internal class MappingToggleCallback(
    private val onCheckedChange: (MockResponseMapping, Boolean) -> Unit,
    private val mapping: MockResponseMapping,
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        // The checked value is forwarded unchanged.
        onCheckedChange(mapping, value)
    }
}
