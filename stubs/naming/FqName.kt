// Stands for kotlin-reflect's kotlin.reflect.jvm.internal.impl.name.FqName.
package naming

typealias FqName = kotlin.reflect.jvm.internal.impl.name.FqName
