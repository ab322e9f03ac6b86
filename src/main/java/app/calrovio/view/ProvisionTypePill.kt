package app.calrovio.view

import app.resources5.ResourceIds
import au.com.valrevan.account.model.AccountTaxDetailsProvisionType
import mqui.compose.Tone

/*
 * The pill an account row of the TFN update shows for the tax details the account already holds:
 * a TFN, ABN or exemption on file reads as provided, declined details as a warning, and details
 * that could not be read as unavailable.
 */

/** The pill's text. */
internal val AccountTaxDetailsProvisionType.pillCopy: Int
    get() = when (this) {
        AccountTaxDetailsProvisionType.EXEMPTION_PROVIDED -> ResourceIds.exemptionStatus
        AccountTaxDetailsProvisionType.PROVIDED,
        AccountTaxDetailsProvisionType.TFN_OR_ABN_PROVIDED,
        AccountTaxDetailsProvisionType.TFN_PROVIDED,
        AccountTaxDetailsProvisionType.ABN_PROVIDED -> ResourceIds.tfnProvided
        AccountTaxDetailsProvisionType.NOT_PROVIDED -> ResourceIds.tfnNotProvided
        AccountTaxDetailsProvisionType.UNDETERMINED -> ResourceIds.tfnStatusMissing
    }

/** The pill's tone. */
internal val AccountTaxDetailsProvisionType.pillStatus: Tone
    get() = when (this) {
        AccountTaxDetailsProvisionType.NOT_PROVIDED -> Tone.WARNING
        AccountTaxDetailsProvisionType.UNDETERMINED -> Tone.DISABLED
        else -> Tone.POSITIVE
    }
