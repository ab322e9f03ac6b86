/*
 * Type with arguments, an optional classifier, a nullability mark and signature strings.
 */
package app.reflect.descriptor

public interface SimpleType : KotlinType {
    val arguments: List<KotlinType>
    val declarationDescriptor: ClassifierLike?
    fun isMarkedNullable(): Boolean
    val descriptorName: String?
    val javaSignature: String?
}
