/*
 * Holds the array ids for the new-to-bank question options as static Int fields. Labels and codes
 * are separate arrays paired only by name, such as how_to_fund_options with
 * how_to_fund_option_codes. overseas_tax_resident_options has only an options array among these
 * ids, and fundingSourceLabels pairs with fundingSourceValues.
 */
package resources

import au.com.valrevan.R

/** The option lists of the new-to-bank questions; each is the app's R.array of the same name. */
object StringArrays {
    @JvmField val kt_value_array_how_to_accumulate_options: Int = R.array.kt_value_array_how_to_accumulate_options
    @JvmField val kt_value_array_how_to_accumulate_option_codes: Int = R.array.kt_value_array_how_to_accumulate_option_codes
    @JvmField val kt_value_array_how_to_fund_options: Int = R.array.kt_value_array_how_to_fund_options
    @JvmField val kt_value_array_how_to_fund_option_codes: Int = R.array.kt_value_array_how_to_fund_option_codes
    @JvmField val kt_value_array_what_to_be_used_for_options: Int = R.array.kt_value_array_what_to_be_used_for_options
    @JvmField val kt_value_array_what_to_be_used_for_option_codes: Int = R.array.kt_value_array_what_to_be_used_for_option_codes
    @JvmField val kt_value_array_overseas_tax_resident_options: Int = R.array.kt_value_array_overseas_tax_resident_options
    @JvmField val fundingSourceLabels: Int = R.array.funding_source_labels
    @JvmField val fundingSourceValues: Int = R.array.funding_source_values
}
