package cardrepository

/** The card service under the name the card activation view model uses: [rallaro.CardService]. */
typealias ActivatedCardRepository = rallaro.CardService
