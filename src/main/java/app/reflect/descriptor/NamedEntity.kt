package app.reflect.descriptor

import naming.ClassId
import naming.Name

public interface NamedEntity : Named2 {
    /**
     * Nullable and typed ClassId rather than FqName.
     */
    val parentFqName: ClassId?
    val shortName: Name
}
