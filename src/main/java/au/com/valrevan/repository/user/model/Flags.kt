/*
 * Holds three optional booleans, each null unless passed to the constructor.
 */
package au.com.valrevan.repository.user.model

data class Flags(
    val isReadOnly: Boolean? = null,
    val isFromProfile: Boolean? = null,
    val isUsedByAnotherAccountHolder: Boolean? = null
)
