package offers.mapper

/** The product offer list mapper under the name the offers repository uses: the one-click list mapper. */
typealias ProductOfferListMapper = OneClickProductOfferListMapper
