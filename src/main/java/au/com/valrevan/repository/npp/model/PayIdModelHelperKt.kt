/*
 * Derives which PayId actions are allowed from its status code and flags.
 */
package au.com.valrevan.repository.npp.model

fun PayId.canCreate(): Boolean =
    status.status == PayIdStatus.STATUS_AVAILABLE

fun PayId.canTransfer(): Boolean =
    status.status == PayIdStatus.STATUS_REGISTERED && flags.canTransfer

/**
 * Closing needs REG or PORT status plus canClose; pending states never qualify.
 */
fun PayId.canClose(): Boolean =
    (status.status == PayIdStatus.STATUS_REGISTERED ||
            status.status == PayIdStatus.STATUS_PORTING) &&
            flags.canClose
