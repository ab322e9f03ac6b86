package app.reflect.descriptor

import receiver.ReceiverValue

public interface ReceiverType : KotlinType {
    /**
     * This type is a ReceiverValue, not a KotlinType.
     */
    val type: ReceiverValue
}
