// Stands for kotlin.reflect.jvm.internal.impl.name.Name.
package naming

typealias Name = kotlin.reflect.jvm.internal.impl.name.Name
