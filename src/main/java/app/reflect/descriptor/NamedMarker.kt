package app.reflect.descriptor

import naming.Name

public interface NamedMarker : Annotated {
    /**
     * Non-null, unlike the nullable name in Named2.
     */
    val name: Name
}
