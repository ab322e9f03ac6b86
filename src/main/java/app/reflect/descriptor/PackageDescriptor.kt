/*
 * Package view that lists the classes accepted by a name filter, with its qualified name and its
 * subpackages.
 */
package app.reflect.descriptor

import kotlin.reflect.jvm.internal.impl.name.FqName
import kotlin.reflect.jvm.internal.impl.name.Name

interface PackageDescriptor: AnnotatedDescriptor
{
    fun getClassDescriptors(nameFilter: (Name) -> Boolean): Collection<ClassDescriptor>
    val fqName: FqName
    val subPackages: Collection<PackageDescriptor>
}
