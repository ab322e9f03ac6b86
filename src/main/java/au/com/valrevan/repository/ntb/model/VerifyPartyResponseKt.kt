/*
 * Status string constants, with a check under which only EV_REJECT marks a response as failed.
 */
@file:JvmName("VerifyPartyResponseKt")

package au.com.valrevan.repository.ntb.model

const val EV_ACCEPT = "EV_ACCEPT"
const val EV_SKIP = "EV_SKIP"
const val EV_REJECT = "EV_REJECT"

fun VerifyPartyResponse.isVerifyFailed() = this.evStatus == EV_REJECT
