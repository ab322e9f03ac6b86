/*
 * One secondary user shown in the list, with their enabled flag.
 */
package app.cdr.secondary

data class SecondaryUser(
    val macId: String,
    val name: String,
    val isEnabled: Boolean,
) {

}
