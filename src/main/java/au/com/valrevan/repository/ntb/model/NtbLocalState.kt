package au.com.valrevan.repository.ntb.model

import java.util.Locale

/**
 * Ignores case and surrounding whitespace; null returns false.
 */
fun String?.isPrivateCompany() : Boolean =
    listOf(
        "Australian Private Company".lowercase(Locale.ROOT),
        "Australian Proprietary Company".lowercase(Locale.ROOT)
    )
        .contains(this?.trim()?.lowercase(Locale.ROOT))

fun String?.isSoleTrader() : Boolean =
    this?.trim()?.lowercase(Locale.ROOT) == "Individual/Sole Trader".lowercase(Locale.ROOT)

/**
 * Matching is exact and case-sensitive. Null or any other value falls back to JOINT.
 */
fun String?.toLocalJointType() : NtbLocalState.JointType =
    when(this){
            "skip_invite" -> NtbLocalState.JointType.JOINT_NEW_COMPLETE_TOGETHER
            "invite_new" -> NtbLocalState.JointType.JOINT_NEW_INVITE
            "invite_existing" -> NtbLocalState.JointType.JOINT_EXISTING_MAC
           else -> NtbLocalState.JointType.JOINT
        }
