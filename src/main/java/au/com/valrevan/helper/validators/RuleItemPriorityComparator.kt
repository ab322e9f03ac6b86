/*
 * Orders rules by descending priority, so a priority 2 rule sorts before a priority 0 one.
 */
package au.com.valrevan.helper.validators

internal class RuleItemPriorityComparator : Comparator<AdvancedStringValidator.RuleItem> {
    override fun compare(
        o1: AdvancedStringValidator.RuleItem,
        o2: AdvancedStringValidator.RuleItem
    ): Int {
        return compareValues(o2.priority, o1.priority)
    }
}
