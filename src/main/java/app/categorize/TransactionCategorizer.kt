/*
 * Turns a transaction text into a fixed-length vector of character codes, runs it through the
 * TextClassifier model and maps the three highest output positions back to labels in the companion
 * list. Data flows from categorize to encodeText, then into a TensorBuffer, through model.process,
 * into index-score pairs sorted by ScoreComparator, and finally to a label lookup. Each output
 * index is used directly as a position in the categories list, so the model's output order and the
 * list order must match. All inference runs synchronously on the calling thread before the result
 * is wrapped in an Observable.
 */
package app.categorize

import android.content.Context
import io.reactivex.rxjava3.core.Observable
import ml.TextClassifier
import org.tensorflow.lite.DataType
import org.tensorflow.lite.support.tensorbuffer.TensorBuffer
import java.util.Locale

/**
 * Suggests the three most likely spending categories for a transaction text
 * using a local TensorFlow Lite text classifier.
 */
class TransactionCategorizer(private val context: Context) {

    /**
     * Must equal the model's input width, since the tensor below is created as shape [1,
     * sequenceLength]; text beyond 18 characters is dropped.
     */
    private val sequenceLength: Int = 18

    // Encodes the text as character codes, padded with spaces to a fixed length.
    private fun encodeText(from: String): FloatArray {
        // The ENGLISH locale makes lowercasing independent of the device locale; trimming runs
        // before the newline replacement, so only inner newlines become spaces.
        val text = from.trim().lowercase(Locale.ENGLISH).replace("\n", " ")
        val textData = FloatArray(sequenceLength)
        var index = 0
        // Stops after 18 characters, so "coffee shop downtown" (20 characters) is kept as "coffee
        // shop downto".
        for (ch in text) {
            if (index >= sequenceLength) break
            // Each slot holds the UTF-16 code unit as a float, for example 'a' becomes 97.0, so a
            // character outside the BMP takes two slots.
            textData[index++] = ch.code.toFloat()
        }
        // Fills from the first unused slot to the end with 32.0; for "atm" slots 3 to 17 are
        // filled, a full 18-character text changes nothing, and empty input becomes 18 spaces.
        textData.fill(' '.code.toFloat(), fromIndex = index)
        return textData
    }

    /**
     * Sorts by score in descending order by comparing p1 to p0; the index in each pair is ignored.
     */
    private class ScoreComparator : Comparator<Pair<Int, Float>> {
        override fun compare(p0: Pair<Int, Float>, p1: Pair<Int, Float>): Int {
            return p1.second.compareTo(p0.second)
        }
    }

    /**
     * Requires the model to return at least three scores and every top index to fall inside the
     * categories list, otherwise the lookup below throws.
     */
    fun categorize(from: String): Observable<ArrayList<String>> {
        // A fresh model instance is created on every call and released only after its scores have
        // been copied out.
        val model = TextClassifier.newInstance(context)
        // A batch of one row with sequenceLength float slots; the loaded array must have exactly
        // that length.
        val inputText: TensorBuffer =
            TensorBuffer.createFixedSize(intArrayOf(1, sequenceLength), DataType.FLOAT32)
        inputText.loadArray(encodeText(from))
        val outputs = model.process(inputText)
        // Holds one score per category position, in the same order as the companion list.
        val scoreArray = outputs.output.floatArray
        // Pairs each score with its original position so the label can still be found after
        // sorting.
        val scores = ArrayList<Pair<Int, Float>>()
        for (index in scoreArray.indices) {
            scores.add(Pair(index, scoreArray[index]))
        }
        // sortedWith is stable, so ties keep the lower index first; scores [0.1, 0.7, 0.2, 0.7]
        // become (1, 0.7), (3, 0.7), (2, 0.2), (0, 0.1).
        val sorted = scores.sortedWith(ScoreComparator())
        val categories = ArrayList<String>()
        for (index in 0 until 3) {
            // The Companion qualifier is needed because the local val categories shadows the
            // companion list of the same name.
            categories.add(Companion.categories[sorted[index].first])
        }
        // Closing after the loop is safe because the scores are already copied into plain Kotlin
        // objects.
        model.close()
        // Observable.just emits the finished list once and then completes, so any scheduler a
        // subscriber adds cannot move the inference above off the caller's thread.
        return Observable.just(categories)
    }

    /**
     * Holds the label table that is shared by every instance.
     */
    companion object {

        /**
         * The position of each label is the contract with the model output; labels are
         * "Group:Subcategory", and the group keeps repeated names such as "Salary" under Business
         * and Income distinct.
         */
        private val categories: ArrayList<String> = arrayListOf(
            "Business:Clothing",
            "Business:Equipment",
            "Business:Meals",
            "Business:Other Business Expenses",
            "Business:Postage & Shipping",
            "Business:Salary",
            "Business:Services",
            "Business:Super Contributions",
            "Business:Supplies",
            "Children:Activities",
            "Children:Allowances",
            "Children:Baby Supplies",
            "Children:Childcare",
            "Children:Children's Clothing",
            "Children:Entertainment",
            "Children:Other Children Expenses",
            "Children:Toys",
            "Education:Books & Supplies",
            "Education:Room & Board",
            "Education:Stationery",
            "Education:Student Loans",
            "Education:Tuition & Fees",
            "Fees:ATM Fees",
            "Fees:Account Fees",
            "Fees:Adviser Fees",
            "Fees:Annual Cardholder Fees",
            "Fees:Currency Conversion Fees",
            "Fees:Dishonour Fees",
            "Fees:Fee Adjustments",
            "Fees:Information Request Fees",
            "Fees:International Fees",
            "Fees:Investment Fees",
            "Fees:Late Payment Fees",
            "Fees:OTC Transaction Fees",
            "Fees:Other Fees",
            "Fees:Paper Statement Fees",
            "Financial:Accounting",
            "Financial:BPAY Payment Reversals",
            "Financial:BPAY Payments",
            "Financial:Balance Transfers",
            "Financial:Card Payments",
            "Financial:Cash Deposits",
            "Financial:Cash Payments",
            "Financial:Chargeback Adjustments",
            "Financial:Cheque Payments",
            "Financial:Direct Debits",
            "Financial:Dispute Raised",
            "Financial:Dispute Resolved",
            "Financial:Financial Advice",
            "Financial:Interest",
            "Financial:Money Transfers",
            "Financial:Other Financials",
            "Financial:Overlimit Fees",
            "Financial:Transfers",
            "Food & Drink:Alcohol & Bars",
            "Food & Drink:Coffee & Tea",
            "Food & Drink:Dessert",
            "Food & Drink:Fast Food",
            "Food & Drink:Groceries",
            "Food & Drink:Other Misc. Expenses",
            "Food & Drink:Restaurants",
            "Food & Drink:Snacks",
            "Food & Drink:Tobacco",
            "General:Cash",
            "General:Other Shopping",
            "General:Unknown",
            "Gifts & Donations:Charities",
            "Gifts & Donations:Gifts",
            "Health & Medical:Care Facilities",
            "Health & Medical:Dentist",
            "Health & Medical:Doctor",
            "Health & Medical:Equipment",
            "Health & Medical:Eyes",
            "Health & Medical:Hearing",
            "Health & Medical:Other Health Expenses",
            "Health & Medical:Pharmacies",
            "Health & Medical:Prescriptions",
            "Home:Furnishings",
            "Home:Home Loan",
            "Home:Home Purchases",
            "Home:Lawn & Garden",
            "Home:Mortgage",
            "Home:Moving",
            "Home:Other Home Expenses",
            "Home:Property Taxes",
            "Home:Rates",
            "Home:Rent",
            "Home:Repairs & Improvements",
            "Home:Services",
            "Home:Storage",
            "Home:Supplies",
            "Income:Bonus",
            "Income:Business Income",
            "Income:Commissions",
            "Income:Dividends & Distributions",
            "Income:Interest",
            "Income:Other Income",
            "Income:Reimbursements",
            "Income:Rental Income",
            "Income:Salary",
            "Income:Spending Money",
            "Insurance:Business Insurance",
            "Insurance:Car Insurance",
            "Insurance:Financial Insurance",
            "Insurance:Health Insurance",
            "Insurance:Home Insurance",
            "Insurance:Life Insurance",
            "Insurance:Motorbike Insurance",
            "Insurance:Other Insurance Expenses",
            "Insurance:Renter's Insurance",
            "Investment:Bond & Fixed Interest",
            "Investment:Education Investments",
            "Investment:Investment Loan",
            "Investment:Investment Property",
            "Investment:Investment Property Improvement",
            "Investment:Investment Property Maintenance",
            "Investment:Investment Property Rates",
            "Investment:Investment Property Utilities",
            "Investment:Managed Investments",
            "Investment:Other Investment Expenses",
            "Investment:Retirement",
            "Investment:Stocks & Mutual Funds",
            "Legal:Legal Fees",
            "Legal:Legal Services",
            "Legal:Other Legal Expenses",
            "Leisure:Art",
            "Leisure:Books",
            "Leisure:Dance",
            "Leisure:Family & Attractions",
            "Leisure:Fun",
            "Leisure:Games",
            "Leisure:Movies",
            "Leisure:Music",
            "Leisure:Other Leisure Expenses",
            "Other:Building Materials",
            "Other:Chemicals",
            "Other:Construction",
            "Other:Durables",
            "Other:Glass & Paint",
            "Other:Goods",
            "Other:Nondurables",
            "Other:Supplies",
            "Personal:Accessories",
            "Personal:Beauty",
            "Personal:Body Enhancements",
            "Personal:Cleaning Services",
            "Personal:Clothing",
            "Personal:Counselling",
            "Personal:Hair",
            "Personal:Hobbies",
            "Personal:Jewellery",
            "Personal:Laundry",
            "Personal:Online Shopping",
            "Personal:Other Personal Expenses",
            "Personal:Politics",
            "Personal:Religion",
            "Personal:Shoes",
            "Personal:Spa & Massage",
            "Pets:Other Pet Expenses",
            "Pets:Pet Food",
            "Pets:Pet Grooming",
            "Pets:Pet Medicinal",
            "Pets:Veterinary",
            "Services:Agriculture",
            "Services:Architecture",
            "Services:Financial",
            "Services:Government",
            "Services:Marketing",
            "Services:Money Transfers",
            "Services:Other Service Expenses",
            "Sports & Fitness:Camping",
            "Sports & Fitness:Fitness Gear",
            "Sports & Fitness:Golf",
            "Sports & Fitness:Memberships",
            "Sports & Fitness:Other Sporting Expenses",
            "Sports & Fitness:Sporting Events",
            "Sports & Fitness:Sporting Goods",
            "Superannuation:Employer Contributions",
            "Superannuation:Government Co-contributions",
            "Superannuation:Other Superannuation Contributions",
            "Superannuation:Pension Payments",
            "Superannuation:Personal Contributions",
            "Superannuation:Rollover",
            "Superannuation:Spouse Contributions",
            "Superannuation:Super Contributions",
            "Tax:Business",
            "Tax:Other Tax Expenses",
            "Tax:Personal Taxes",
            "Technology:Domains & Hosting",
            "Technology:Hardware",
            "Technology:Online Services",
            "Technology:Other Technology Expenses",
            "Technology:Software",
            "Transportation:Auto Payment",
            "Transportation:Auto Supplies",
            "Transportation:Bicycle",
            "Transportation:Boats & Marine",
            "Transportation:Car Costs",
            "Transportation:Car Payments",
            "Transportation:Fines",
            "Transportation:Fuel",
            "Transportation:Motorbike Costs",
            "Transportation:Other Transportation Expenses",
            "Transportation:Parking & Tolls",
            "Transportation:Parking Tickets",
            "Transportation:Public Transit",
            "Transportation:Shipping",
            "Transportation:Taxis",
            "Travel:Car Rentals",
            "Travel:Fees",
            "Travel:Flights",
            "Travel:Hotels",
            "Travel:Other Travel Expenses",
            "Travel:Taxis",
            "Travel:Tours & Cruises",
            "Travel:Travel Entertainment",
            "Uncategorised:Uncategorised",
            "Utilities:Computer Network",
            "Utilities:Electricity, Gas & Water",
            "Utilities:Internet",
            "Utilities:Other Utility Expenses",
            "Utilities:Pay TV",
            "Utilities:Phone"
        )
    }
}
