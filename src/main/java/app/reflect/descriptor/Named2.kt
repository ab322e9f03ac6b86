package app.reflect.descriptor

import naming.Name

public interface Named2 {
    /**
     * Nullable, so callers must handle unnamed implementers.
     */
    val name: Name?
}
