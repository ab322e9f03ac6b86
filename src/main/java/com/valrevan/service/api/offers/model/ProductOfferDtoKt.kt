/*
 * Names the product families and product ids the app recognises, and adds three checks that
 * compare an offer's family or id against them.
 */
@file:JvmName("ProductOfferDtoKt")

package com.valrevan.service.api.offers.model

const val PRODUCT_FAMILY_CMA = "Cash Management Accounts"
const val PRODUCT_FAMILY_TRANSACTION_SAVINGS = "Transaction/Savings"
const val PRODUCT_ID_OFFSET = "OF001MBLOFF001"
const val PRODUCT_ID_TRANSACTION = "TX001MBLPLT001"
const val PRODUCT_ID_TERM_DEPOSIT = "TD001MBLTDA001"
const val PRODUCT_ID_CMA = "CM001MBLCMA001"
const val PRODUCT_ID_SAVINGS = "SV001MBLSAV001"
const val PRODUCT_ID_BUSINESS_ONLINE_SAVER = "BS001MBLBSA001"

/**
 * A family match is enough, so an offer with any id passes when its family is one of the two
 * listed; the business online saver id passes here but in neither one-click check.
 */
fun ProductOfferDto.isSupported() = productFamily == PRODUCT_FAMILY_CMA || productFamily == PRODUCT_FAMILY_TRANSACTION_SAVINGS || productId == PRODUCT_ID_OFFSET || productId == PRODUCT_ID_BUSINESS_ONLINE_SAVER || productId == PRODUCT_ID_SAVINGS

/**
 * Ignores the family and accepts the same five ids as isSupportedForOneClickProductOffers.
 */
fun ProductOfferDto.isSupportedForOneClickEligibility() = productId == PRODUCT_ID_SAVINGS || productId == PRODUCT_ID_CMA || productId == PRODUCT_ID_OFFSET || productId == PRODUCT_ID_TERM_DEPOSIT || productId == PRODUCT_ID_TRANSACTION

fun ProductOfferDto.isSupportedForOneClickProductOffers() = productId == PRODUCT_ID_SAVINGS || productId == PRODUCT_ID_CMA || productId == PRODUCT_ID_OFFSET || productId == PRODUCT_ID_TERM_DEPOSIT || productId == PRODUCT_ID_TRANSACTION
