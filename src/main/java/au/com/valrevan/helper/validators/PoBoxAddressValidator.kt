/*
 * Adds to the street-address rules one more rule that rejects PO box wording.
 */
package au.com.valrevan.helper.validators

class PoBoxAddressValidator : AddressValidator() {

    private fun createPoBoxRule(): RuleItem {
        // Matches whole words regardless of case, in forms such as Post office box, PO Box, P.O.
        // BOX and Parcel locker.
        return getForbiddenCharsRule(
                (Regex("""(\bPost *office +box\b)|(\bP\.?O\.? +BOX\b)|(\bParcel +locker\b)""", RegexOption.IGNORE_CASE)),
                "PO box addresses are not accepted"
        )
    }

    override fun createRules(): List<RuleItem> {
        return super.createRules() + listOf(createPoBoxRule())
    }
}
