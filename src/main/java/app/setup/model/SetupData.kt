/*
 * Holds setup steps and an optional error; toString labels it Data.
 */
package app.setup.model

import au.com.valrevan.repository.user.model.Step

data class SetupData(
    val list: List<Step> = emptyList(),
    val error: String? = null
) {
    override fun toString(): String = "Data(list=$list, error=$error)"
}
