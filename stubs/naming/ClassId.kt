// Stands for kotlin-reflect's kotlin.reflect.jvm.internal.impl.name.ClassId.
package naming

typealias ClassId = kotlin.reflect.jvm.internal.impl.name.ClassId
