/*
 * Names two interaction statuses, ACTIVE and WAITING, as plain string constants.
 */
package com.valrevan.service.api.aichat.model

object InteractionStatus {
    const val ACTIVE = "ACTIVE"
    const val WAITING = "WAITING"
}
