/*
 * The check runs in stages: first the owner's isData flag, then the function's name, and then
 * either an empty parameter list or, for equals, the classifier of its parameter type.
 */
package app.reflect.descriptor

// True for toString(), hashCode() and equals(Object) declared in a class whose isData flag is set.
fun MemberDescriptor.isOverridingObjectMethod(): Boolean {
    if (ownerClass.isData)
        return this is FunctionDescriptor && isObjectMethod()
    return false
}

private fun FunctionDescriptor.isObjectMethod(): Boolean {
    return when (name.asString()) {
        "toString" -> valueParameters.isEmpty()
        "hashCode" -> valueParameters.isEmpty()
        "equals" -> hasObjectParameter()
        else -> false
    }
}
private fun FunctionDescriptor.hasObjectParameter(): Boolean {
    // If Ju.u_2.Y0 gives null for valueParameters, or the result's type is not a SimpleType,
    // equals does not count as an Object method.
    val parameterType = Ju.u_2.Y0(valueParameters)?.type as? SimpleType ?: return false
    val classifier = parameterType.declarationDescriptor
    return classifier is ClassDescriptor && classifier.fqName?.asString() == "java.lang.Object"
}
