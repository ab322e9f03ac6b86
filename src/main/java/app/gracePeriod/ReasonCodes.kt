/*
 * A fixed list of seven reason-code and label pairs. Because it is a shared ArrayList object, any
 * change to it is seen app-wide.
 */
package app.gracePeriod

object ReasonCodes : ArrayList<Pair<String, String>>(
    listOf(
        "ANF" to "Annual Fee Due/\u00A0 too High",
        "DWC" to "Don't use / want the card",
        "RDT" to "Reduce Debt / Consolidate Credit",
        "HCL" to "Credit Limit is too low",
        "BOF" to "Better offer on another card",
        "HCG" to "High fees / Charges / Interest Rate",
        "OTH" to "Other"
    )
)
