// Stands for kotlin-reflect's kotlin.reflect.jvm.internal.impl.descriptors.Visibility.
package visibility

typealias Visibility = kotlin.reflect.jvm.internal.impl.descriptors.Visibility
