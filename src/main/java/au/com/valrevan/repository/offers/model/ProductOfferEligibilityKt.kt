/*
 * Extension functions that answer offer-eligibility questions from a list of
 * ProductOfferEligibility entries. The list-model versions just pass their wrapped list to the
 * list versions. Offset, savings and TD checks look for a fixed product id and count a missing
 * entry as not eligible. Only the savings check falls back to the product family.
 */
@file:JvmName("ProductOfferEligibilityKt")

package au.com.valrevan.repository.offers.model

fun ProductOfferEligibilityListModel.hasEligibleOffers(): Boolean {
	return this.productOfferEligibilityList.hasEligibleOffers()
}

fun ProductOfferEligibilityListModel.isOffsetEligible(): Boolean {
	return this.productOfferEligibilityList.isOffsetEligible()
}

fun ProductOfferEligibilityListModel.isSavingsEligible(): Boolean {
	return this.productOfferEligibilityList.isSavingsEligible()
}

/**
 * True as soon as any entry is eligible; an empty list returns false.
 */
fun List<ProductOfferEligibility>.hasEligibleOffers(): Boolean {
	if (this != null && this.isEmpty()) return false

	for (i in 0 until this.size) {
		val productOfferEligibility = this[i]

		if (productOfferEligibility.eligible) {
			return true
		}
	}

	return false
}

fun List<ProductOfferEligibility>.isOffsetEligible(): Boolean {
	// Only the first entry with this id counts.
	return this.find { it.productId == "OF001MBLOFF001" }?.eligible ?: false
}

// Falls back to the product family when no savings product id is listed
fun List<ProductOfferEligibility>.isSavingsEligible(): Boolean {
	// A matching id stops the search even when it is not eligible, e.g. id entry false plus family
	// entry true gives false.
	return this.find { it.productId == "SV001MBLSAV001" }?.eligible ?:
	this.find { it.productFamily == "Transaction/Savings" }?.eligible ?: false
}

fun List<ProductOfferEligibility>.isTDEligible(): Boolean {
	return this.find { it.productId == "TD001MBLTDA001" }?.eligible ?: false
}
