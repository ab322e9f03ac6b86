/*
 * Gives true only for a NullableType that has an abbreviated type and is not definitely non-null.
 */
package app.reflect.descriptor

fun KotlinType.isNullableValueType(): Boolean {
    if (this is NullableType) {
        val abbreviatedType = this.abbreviatedType
        if (abbreviatedType != null && !this.isDefinitelyNotNull()) {
            return true
        }
    }
    return false
}
