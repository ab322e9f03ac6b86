// Stands for com.google.firebase.messaging.RemoteMessage.getMessageId and getMessageType, under the renamed names h and i.
package com.google.firebase.messaging

/** RemoteMessage.getMessageId under its renamed name. */
fun RemoteMessage.h(): String? = messageId

/** RemoteMessage.getMessageType under its renamed name. */
fun RemoteMessage.i(): String? = messageType
