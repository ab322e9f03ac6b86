/*
 * Maps readable transaction category and subcategory names to integer ids from CategoryIds, then
 * resolves a (category, subcategory) pair to a single id. Every table is a read-only map built
 * lazily on first read. subcategoriesByCategory links each category name to its subcategory table
 * by reading the other lazy properties, and findCategoryId looks up both topCategories and that
 * nested table. Many names share one id, so the tables can only be read from name to id, not back
 * from id to name. No call order is required, because each lazy property builds whatever it
 * depends on when it is first read.
 */
package app.categories

import resources.CategoryIds

/**
 * A singleton whose only state is the lazy properties below; once built, none of them changes.
 */
object TransactionCategories {
    /**
     * Declaration order does not matter, because nothing is built until it is read. The default
     * lazy mode synchronizes the first read, so concurrent callers share one built map.
     */
    val technologySubcategories by lazy { buildTechnologySubcategories() }
    val businessSubcategories by lazy { buildBusinessSubcategories() }
    val transportSubcategories by lazy { buildTransportSubcategories() }
    /**
     * Holds 27 names, two more than subcategoriesByCategory. "Superannuation" and "Uncategorised"
     * have no subcategory table, so findCategoryId returns their top-level id for any non-null
     * subcategory.
     */
    val topCategories by lazy { buildTopCategories() }
    val travelSubcategories by lazy { buildTravelSubcategories() }
    /**
     * The first read of this property also builds all 25 subcategory tables it references.
     */
    val subcategoriesByCategory by lazy { buildSubcategoriesByCategory() }
    val utilitiesSubcategories by lazy { buildUtilitiesSubcategories() }
    val childrenSubcategories by lazy { buildChildrenSubcategories() }
    val educationSubcategories by lazy { buildEducationSubcategories() }
    val feeSubcategories by lazy { buildFeeSubcategories() }
    val financialSubcategories by lazy { buildFinancialSubcategories() }
    val foodSubcategories by lazy { buildFoodSubcategories() }
    val generalSubcategories by lazy { buildGeneralSubcategories() }
    val giftSubcategories by lazy { buildGiftSubcategories() }
    val healthSubcategories by lazy { buildHealthSubcategories() }
    val homeSubcategories by lazy { buildHomeSubcategories() }
    val incomeSubcategories by lazy { buildIncomeSubcategories() }
    val insuranceSubcategories by lazy { buildInsuranceSubcategories() }
    val investmentSubcategories by lazy { buildInvestmentSubcategories() }
    val legalSubcategories by lazy { buildLegalSubcategories() }
    val leisureSubcategories by lazy { buildLeisureSubcategories() }
    val otherSubcategories by lazy { buildOtherSubcategories() }
    val personalSubcategories by lazy { buildPersonalSubcategories() }
    val petSubcategories by lazy { buildPetSubcategories() }
    val servicesSubcategories by lazy { buildServicesSubcategories() }
    val sportsSubcategories by lazy { buildSportsSubcategories() }
    val taxSubcategories by lazy { buildTaxSubcategories() }

    /**
     * Keys are matched exactly and case-sensitively by findCategoryId, so "internet" would not
     * find the "Internet" entry.
     */
    private fun buildUtilitiesSubcategories(): Map<String, Int> = mapOf(
        "Phone" to CategoryIds.phone,
        "Pay TV" to CategoryIds.payTv,
        "Computer Network" to CategoryIds.computerNetwork,
        "Internet" to CategoryIds.internet,
        "Electricity, Gas & Water" to CategoryIds.electricityGasWater
    )

    /**
     * "Parking & Tolls", "Auto Payment", "Fines" and "Car Costs" all yield
     * CategoryIds.transportation. That id is also the fallback for an unknown Transportation
     * subcategory.
     */
    private fun buildTransportSubcategories(): Map<String, Int> = mapOf(
        "Taxis" to CategoryIds.taxis,
        "Shipping" to CategoryIds.shipping,
        "Public Transit" to CategoryIds.publicTransit,
        "Parking & Tolls" to CategoryIds.transportation,
        "Auto Supplies" to CategoryIds.repairs,
        "Auto Payment" to CategoryIds.transportation,
        "Motorbike Costs" to CategoryIds.motorbike,
        "Fuel" to CategoryIds.fuel,
        "Fines" to CategoryIds.transportation,
        "Car Costs" to CategoryIds.transportation,
        "Boats & Marine" to CategoryIds.boats,
        "Bicycle" to CategoryIds.bicycle
    )

    /**
     * "Taxis" and "Public Transit" also appear in the transport table with the same ids, so either
     * category gives the same result for them.
     */
    private fun buildTravelSubcategories(): Map<String, Int> = mapOf(
        "Travel Entertainment" to CategoryIds.travelEntertainment,
        "Tours & Cruises" to CategoryIds.boats,
        "Taxis" to CategoryIds.taxis,
        "Public Transit" to CategoryIds.publicTransit,
        "Flights" to CategoryIds.flights,
        "Fees" to CategoryIds.fees,
        "Car Rentals" to CategoryIds.transportation,
        "Accommodation" to CategoryIds.property
    )

    /**
     * "Financial" and "Superannuation" both map to CategoryIds.superannuation. An unresolved
     * subcategory under either name therefore falls back to the same id.
     */
    private fun buildTopCategories(): Map<String, Int> = mapOf(
        "Business" to CategoryIds.business,
        "Children" to CategoryIds.children,
        "Education" to CategoryIds.education,
        "Food & Drink" to CategoryIds.foodDrink,
        "Gifts & Donations" to CategoryIds.donations,
        "Fees" to CategoryIds.fees,
        "Financial" to CategoryIds.superannuation,
        "Health & Medical" to CategoryIds.health,
        "Home" to CategoryIds.home,
        "Income" to CategoryIds.income,
        "Insurance" to CategoryIds.insurance,
        "Legal" to CategoryIds.legal,
        "Leisure" to CategoryIds.leisure,
        "Other" to CategoryIds.other,
        "Investment" to CategoryIds.investment,
        "Personal" to CategoryIds.personal,
        "Pets" to CategoryIds.pets,
        "Services" to CategoryIds.services,
        "Sports & Fitness" to CategoryIds.sports,
        "Superannuation" to CategoryIds.superannuation,
        "Tax" to CategoryIds.tax,
        "Technology" to CategoryIds.technology,
        "Transportation" to CategoryIds.transportation,
        "Travel" to CategoryIds.travel,
        "Utilities" to CategoryIds.utilities,
        "General" to CategoryIds.general,
        "Uncategorised" to CategoryIds.uncategorised
    )

    /**
     * Each key must match a topCategories key exactly. Otherwise findCategoryId finds a
     * subcategory table with no category fallback, or the reverse.
     */
    private fun buildSubcategoriesByCategory(): Map<String, Map<String, Int>> {
        return mapOf(
            "Business" to businessSubcategories,
            "Children" to childrenSubcategories,
            "Education" to educationSubcategories,
            "Financial" to financialSubcategories,
            "Food & Drink" to foodSubcategories,
            "Gifts & Donations" to giftSubcategories,
            "Fees" to feeSubcategories,
            "Income" to incomeSubcategories,
            "Health & Medical" to healthSubcategories,
            "Home" to homeSubcategories,
            "Insurance" to insuranceSubcategories,
            "Legal" to legalSubcategories,
            "Investment" to investmentSubcategories,
            "Leisure" to leisureSubcategories,
            "Other" to otherSubcategories,
            "Personal" to personalSubcategories,
            "Pets" to petSubcategories,
            "Sports & Fitness" to sportsSubcategories,
            "Tax" to taxSubcategories,
            "Technology" to technologySubcategories,
            "Transportation" to transportSubcategories,
            "Travel" to travelSubcategories,
            "Services" to servicesSubcategories,
            "Utilities" to utilitiesSubcategories,
            "General" to generalSubcategories
        )
    }

    /**
     * Every entry has its own named id here, so no Technology subcategory falls back to
     * CategoryIds.technology.
     */
    private fun buildTechnologySubcategories(): Map<String, Int> = mapOf(
        "Software" to CategoryIds.software,
        "Online Services" to CategoryIds.onlineServices,
        "Hardware" to CategoryIds.hardware,
        "Domains & Hosting" to CategoryIds.domainsHosting
    )

    /**
     * "Services" here yields CategoryIds.legal, while Home's "Services" yields
     * CategoryIds.repairs, so the same subcategory name resolves differently depending on the
     * category passed in.
     */
    private fun buildBusinessSubcategories(): Map<String, Int> = mapOf(
        "Clothing" to CategoryIds.workClothing,
        "Super Contributions" to CategoryIds.superannuation,
        "Salary" to CategoryIds.income,
        "Meals" to CategoryIds.foodDrink,
        "Supplies" to CategoryIds.business,
        "Services" to CategoryIds.legal,
        "Equipment" to CategoryIds.business
    )

    /**
     * "Allowances" yields CategoryIds.children, the same id as the Children category fallback.
     */
    private fun buildChildrenSubcategories(): Map<String, Int> = mapOf(
        "Children's Clothing" to CategoryIds.childrensClothing,
        "Baby Supplies" to CategoryIds.babySupplies,
        "Entertainment" to CategoryIds.movies,
        "Toys" to CategoryIds.toys,
        "Childcare" to CategoryIds.leisure,
        "Allowances" to CategoryIds.children,
        "Activities" to CategoryIds.travel
    )

    /**
     * "Tuition & Fees" shares CategoryIds.fees with the top-level "Fees" category.
     */
    private fun buildEducationSubcategories(): Map<String, Int> = mapOf(
        "Tuition & Fees" to CategoryIds.fees,
        "Student Loans" to CategoryIds.investment,
        "Stationery" to CategoryIds.stationery,
        "Room & Board" to CategoryIds.roomBoard,
        "Books & Supplies" to CategoryIds.booksSupplies
    )

    /**
     * Ten of these sixteen entries collapse to CategoryIds.fees, the same id as the category
     * fallback. Only a few, such as ATM, adviser and actuary fees, carry their own id.
     */
    private fun buildFeeSubcategories(): Map<String, Int> = mapOf(
        "Solicitors Fees" to CategoryIds.legal,
        "Paper Statement Fees" to CategoryIds.banking,
        "Overlimit Fees" to CategoryIds.fees,
        "Information Request Fees" to CategoryIds.memberships,
        "Dishonour Fees" to CategoryIds.fees,
        "Investment Fees" to CategoryIds.fees,
        "Late Payment Fees" to CategoryIds.fees,
        "OTC Transaction Fees" to CategoryIds.fees,
        "International Fees" to CategoryIds.fees,
        "Fee Adjustments" to CategoryIds.fees,
        "Currency Conversion Fees" to CategoryIds.fees,
        "Annual Cardholder Fees" to CategoryIds.fees,
        "Adviser Fees" to CategoryIds.adviserFees,
        "Actuary Fees" to CategoryIds.actuaryFees,
        "Account Fees" to CategoryIds.fees,
        "ATM Fees" to CategoryIds.atmFees
    )

    /**
     * "Interest" yields the same id as Income's "Interest". Several transfer-type names, for
     * example "BPAY Payments" and "Balance Transfers", share CategoryIds.transfers.
     */
    private fun buildFinancialSubcategories(): Map<String, Int> = mapOf(
        "Transfers" to CategoryIds.transfers,
        "Interest" to CategoryIds.interest,
        "Financial Advice" to CategoryIds.banking,
        "Dispute Resolved" to CategoryIds.banking,
        "Digital Currency" to CategoryIds.banking,
        "Money Transfers" to CategoryIds.transfers,
        "BPAY Payment Reversals" to CategoryIds.transfers,
        "Cheque Payments" to CategoryIds.banking,
        "Chargeback Adjustments" to CategoryIds.fees,
        "Cash Payments" to CategoryIds.cashPayments,
        "Card Payments" to CategoryIds.banking,
        "Balance Transfers" to CategoryIds.transfers,
        "BPAY Payments" to CategoryIds.transfers,
        "Accounting" to CategoryIds.legal,
        "Cash Deposits" to CategoryIds.cash,
        "Dispute Raised" to CategoryIds.banking,
        "Direct Debits" to CategoryIds.banking,
        "Cashback" to CategoryIds.investment
    )

    /**
     * "Snacks" and "Restaurants" yield CategoryIds.foodDrink, which is also what an unknown Food &
     * Drink subcategory falls back to.
     */
    private fun buildFoodSubcategories(): Map<String, Int> = mapOf(
        "Snacks" to CategoryIds.foodDrink,
        "Tobacco" to CategoryIds.tobacco,
        "Restaurants" to CategoryIds.foodDrink,
        "Groceries" to CategoryIds.groceries,
        "Coffee & Tea" to CategoryIds.coffeeTea,
        "Alcohol & Bars" to CategoryIds.alcoholBars,
        "Dessert" to CategoryIds.dessert,
        "Fast Food" to CategoryIds.fastFood
    )

    /**
     * ("General", "Unknown") yields CategoryIds.uncategorised, the same value findCategoryId
     * returns for input it cannot resolve.
     */
    private fun buildGeneralSubcategories(): Map<String, Int> = mapOf(
        "Cash" to CategoryIds.cash,
        "Unknown" to CategoryIds.uncategorised
    )

    /**
     * "Charities" shares CategoryIds.donations with the "Gifts & Donations" category fallback.
     */
    private fun buildGiftSubcategories(): Map<String, Int> = mapOf(
        "Gifts" to CategoryIds.gifts,
        "Charities" to CategoryIds.donations
    )

    /**
     * Health's "Equipment" maps to CategoryIds.medicalEquipment, while Business's "Equipment" maps
     * to CategoryIds.business.
     */
    private fun buildHealthSubcategories(): Map<String, Int> = mapOf(
        "Pharmacies" to CategoryIds.pharmacies,
        "Eyes" to CategoryIds.eyes,
        "Hearing" to CategoryIds.hearing,
        "Equipment" to CategoryIds.medicalEquipment,
        "Doctor" to CategoryIds.doctor,
        "Dentist" to CategoryIds.dentist,
        "Care Facilities" to CategoryIds.careFacilities
    )

    /**
     * "Services", "Repairs & Improvements" and "Home Maintenance" all yield CategoryIds.repairs.
     */
    private fun buildHomeSubcategories(): Map<String, Int> = mapOf(
        "Moving" to CategoryIds.moving,
        "Supplies" to CategoryIds.homeSupplies,
        "Storage" to CategoryIds.storage,
        "Services" to CategoryIds.repairs,
        "Repairs & Improvements" to CategoryIds.repairs,
        "Home Loan" to CategoryIds.banking,
        "Rent" to CategoryIds.rent,
        "Rates" to CategoryIds.property,
        "Home Maintenance" to CategoryIds.repairs,
        "Lawn & Garden" to CategoryIds.lawnGarden,
        "Furnishings" to CategoryIds.furnishings
    )

    /**
     * "Spending Money" shares CategoryIds.cash with General's "Cash" and Financial's "Cash
     * Deposits".
     */
    private fun buildIncomeSubcategories(): Map<String, Int> = mapOf(
        "Spending Money" to CategoryIds.cash,
        "Salary" to CategoryIds.income,
        "Rental Income" to CategoryIds.property,
        "Reimbursements" to CategoryIds.investment,
        "Bonus" to CategoryIds.income,
        "Interest" to CategoryIds.interest,
        "Dividends & Distributions" to CategoryIds.dividends,
        "Commissions" to CategoryIds.income
    )

    /**
     * Only "Life Insurance" and "Home Insurance" resolve to CategoryIds.insurance; the other
     * entries point to ids of other areas such as rent, pets or transportation.
     */
    private fun buildInsuranceSubcategories(): Map<String, Int> = mapOf(
        "Renter's Insurance" to CategoryIds.rent,
        "Pet Insurance" to CategoryIds.pets,
        "Motorbike Insurance" to CategoryIds.motorbike,
        "Life Insurance" to CategoryIds.insurance,
        "Home Insurance" to CategoryIds.insurance,
        "Health Insurance" to CategoryIds.health,
        "Financial Insurance" to CategoryIds.banking,
        "Car Insurance" to CategoryIds.transportation,
        "Business Insurance" to CategoryIds.business
    )

    /**
     * Five entries yield CategoryIds.investment, the same as the Investment category fallback.
     */
    private fun buildInvestmentSubcategories(): Map<String, Int> = mapOf(
        "Bond & Fixed Interest" to CategoryIds.interest,
        "Education Investments" to CategoryIds.investment,
        "Investment Loan" to CategoryIds.investment,
        "Investment Property" to CategoryIds.investment,
        "Investment Property Improvement" to CategoryIds.repairs,
        "Investment Property Maintenance" to CategoryIds.investment,
        "Investment Property Rates" to CategoryIds.property,
        "Investment Property Utilities" to CategoryIds.electricityGasWater,
        "Investment Managed Investments" to CategoryIds.investment,
        "Retirement" to CategoryIds.superannuation,
        "Stocks & Mutual Funds" to CategoryIds.investment
    )

    /**
     * All three entries give CategoryIds.legal, which is also the "Legal" top-level id. So any
     * non-null subcategory under "Legal", listed or not, resolves to CategoryIds.legal.
     */
    private fun buildLegalSubcategories(): Map<String, Int> = mapOf(
        "Legal Services" to CategoryIds.legal,
        "Legal Fees" to CategoryIds.legal,
        "Other Legal Expenses" to CategoryIds.legal
    )

    /**
     * The backticks are required because fun is a Kotlin keyword and cannot otherwise be used as a
     * property name.
     */
    private fun buildLeisureSubcategories(): Map<String, Int> = mapOf(
        "Music" to CategoryIds.music,
        "Movies" to CategoryIds.movies,
        "Games" to CategoryIds.games,
        "Fun" to CategoryIds.`fun`,
        "Dance" to CategoryIds.dance,
        "Books & News" to CategoryIds.booksNews,
        "Art" to CategoryIds.art,
        "Family & Attractions" to CategoryIds.familyAttractions
    )

    /**
     * "Nondurables" and "Goods" yield CategoryIds.other, the same as an unlisted Other
     * subcategory.
     */
    private fun buildOtherSubcategories(): Map<String, Int> = mapOf(
        "Supplies" to CategoryIds.otherSupplies,
        "Nondurables" to CategoryIds.other,
        "Goods" to CategoryIds.other,
        "Glass & Paint" to CategoryIds.homeSupplies,
        "Construction" to CategoryIds.construction,
        "Chemicals" to CategoryIds.chemicals,
        "Building Materials" to CategoryIds.repairs,
        "Durables" to CategoryIds.durables
    )

    /**
     * "Politics" shares CategoryIds.government with Services's "Government". "Accessories" shares
     * CategoryIds.personal with the Personal fallback.
     */
    private fun buildPersonalSubcategories(): Map<String, Int> = mapOf(
        "Spa & Massage" to CategoryIds.spaMassage,
        "Shoes" to CategoryIds.shoes,
        "Religion" to CategoryIds.religion,
        "Politics" to CategoryIds.government,
        "Counselling" to CategoryIds.counselling,
        "Online Shopping" to CategoryIds.onlineShopping,
        "Laundry" to CategoryIds.laundry,
        "Jewellery" to CategoryIds.jewellery,
        "Hobbies" to CategoryIds.hobbies,
        "Hair" to CategoryIds.hair,
        "Clothing" to CategoryIds.clothing,
        "Cleaning Services" to CategoryIds.cleaningServices,
        "Body Enhancements" to CategoryIds.bodyEnhancements,
        "Beauty" to CategoryIds.beauty,
        "Accessories" to CategoryIds.personal
    )

    /**
     * "Veterinary" yields CategoryIds.pets, so for Pets it gives the same result as an unlisted
     * subcategory.
     */
    private fun buildPetSubcategories(): Map<String, Int> = mapOf(
        "Veterinary" to CategoryIds.pets,
        "Pet Grooming" to CategoryIds.petGrooming,
        "Pet Food" to CategoryIds.petFood
    )

    /**
     * The "Financial" key here is a subcategory under "Services" and is unrelated to the top-level
     * "Financial" category.
     */
    private fun buildServicesSubcategories(): Map<String, Int> = mapOf(
        "Marketing" to CategoryIds.marketing,
        "Government" to CategoryIds.government,
        "Financial" to CategoryIds.banking,
        "Architecture" to CategoryIds.architecture,
        "Agriculture" to CategoryIds.agriculture
    )

    /**
     * "Sporting Goods" and "Sporting Events" give CategoryIds.sports, the same as the category
     * fallback.
     */
    private fun buildSportsSubcategories(): Map<String, Int> = mapOf(
        "Sporting Goods" to CategoryIds.sports,
        "Sporting Events" to CategoryIds.sports,
        "Memberships" to CategoryIds.memberships,
        "Golf" to CategoryIds.golf,
        "Camping" to CategoryIds.camping
    )

    /**
     * No entry here yields CategoryIds.tax; only an unlisted Tax subcategory falls back to it.
     */
    private fun buildTaxSubcategories(): Map<String, Int> = mapOf(
        "Property Taxes" to CategoryIds.home,
        "Personal Taxes" to CategoryIds.personal,
        "Business Taxes" to CategoryIds.business
    )

    // Prefers the subcategory's id, then the category's id; without a subcategory the result is uncategorised.
    fun findCategoryId(category: String?, subcategory: String?): Int {
        // A null category yields uncategorised even when the subcategory exists in some table. For
        // example, (null, "Fuel") does not search the other categories.
        if (null == category) {
            return CategoryIds.uncategorised
        }

        // Both lookups run before the subcategory check. The first call therefore builds
        // topCategories and subcategoriesByCategory, with its 25 tables, even when the subcategory
        // is null.
        val categoryId = topCategories[category]
        // Null for a name absent from subcategoriesByCategory, including "Superannuation" and
        // "Uncategorised", which exist only in topCategories.
        val categoryMap = subcategoriesByCategory[category]

        // A null subcategory wins over a known category: ("Transportation", null) returns
        // uncategorised, not CategoryIds.transportation.
        return if (null == subcategory) {
            CategoryIds.uncategorised
        } else {
            if (null !== categoryMap) {
                // Example: ("Transportation", "Fuel") finds "Fuel" in the transport table and
                // returns CategoryIds.fuel.
                val subcategoryId = categoryMap[subcategory]
                if (null !== subcategoryId) {
                    return subcategoryId
                }
            }
            // Example: ("Transportation", "Scooter") is not in the table, so the result is
            // CategoryIds.transportation. ("Superannuation", "Anything") has no table and returns
            // CategoryIds.superannuation.
            if (null !== categoryId) {
                return categoryId
            }
            // Reached only when the category is not a topCategories key. For example,
            // ("Groceries", "Snacks") returns uncategorised, because "Groceries" is only a
            // subcategory name.
            CategoryIds.uncategorised
        }
    }
}
