/*
 * Gson-mapped lists of categories, and of category/subcategory pairs, to exclude from budgets. The
 * setters are private, so other code can only read them, and a field absent from the JSON keeps
 * its empty default.
 */
package budget4

import com.google.gson.annotations.SerializedName

class BudgetExclusions {
    @SerializedName("categoryBlackList") var categoryBlackList: List<String> = listOf()
        private set
    @SerializedName("subcategoryBlackList") var subcategoryBlackList: List<BlackListedSubcategory> = listOf()
        private set

    class BlackListedSubcategory {
        @SerializedName("category") var category: String = ""
            private set
        @SerializedName("subcategory") var subcategory: String = ""
            private set
    }
}
