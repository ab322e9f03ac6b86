package app.reflect.descriptor

import visibility.Visibility

public interface Modifiable : Annotated {
    /**
     * Shared by ClassDescriptor and MemberDescriptor.
     */
    val visibility: Visibility
    val isFinal: Boolean
    val isAbstract: Boolean
    val isExpect: Boolean
}
