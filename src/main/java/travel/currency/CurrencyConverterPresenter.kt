/*
 * Runs a two-field currency converter. Text typed into one AmountInputView field is parsed to
 * BigDecimal, converted with the fixed exchangeRate, and written into the other field. onAttach
 * labels both fields from the two Country values and then subscribes to the view's amountChanges
 * and hintChanges streams. Each stream is subscribed on schedulerIo and observed on schedulerUi.
 * Close and back presses both track a CurrencyRateRequest and clear focus.
 */
package travel.currency

import amount.input.AmountInputView
import analytics2.Analytics
import analytics2.trackScreenWithSubName
import app.analytics4.ScreenName
import app.currency.CurrencyCalculatorRequest
import app.currency.CurrencyRateRequest
import app.resources5.ResourceIds
import app.rx.AnalyticsObserver
import app.timezone.CurrencyNames
import app.travel.TravelTileDataSource
import au.com.valrevan.repository.quickaction.model.Country
import fu.u_2
import java.math.BigDecimal
import java.math.RoundingMode
import repository.roundToCents
import io.reactivex.disposables.Disposable

class CurrencyConverterPresenter(
    private val countryFrom: Country,
    private val countryTo: Country,
    private val exchangeRate: BigDecimal,
    private val schedulerUi: u_2,
    private val schedulerIo: u_2,
    private val travelModeRepository: TravelTileDataSource,
    private val analytics: Analytics
) : ExchangePresenter() {

    /**
     * Screen tracking runs once for each presenter instance, when it is constructed, not on every
     * attach.
     */
    init {
        analytics.trackScreenView(CurrencyCalculatorRequest())
        analytics.trackScreenWithSubName(ScreenName.TRAVEL_CURRENCY_EXCHANGE.label)
    }

    /**
     * Tracking and clearing focus happen only while a view is attached. The tracked event carries
     * countryTo's currency code.
     */
    private fun trackAndClose() {
        if (view != null) {
            analytics.trackEvent(CurrencyRateRequest(countryTo.currencyCode))
            view?.clearFocus()
        }
    }

    /**
     * Keeps only the symbol's characters that also appear in supportedCharacters, in their
     * original order. For example, "A$" with "$.0123456789" gives "$", and if no characters
     * overlap the result is an empty string.
     */
    private fun filterSupportedCharacters(currencySymbol: String, supportedCharacters: String): String {
        return currencySymbol.toCharArray().filter {
            supportedCharacters.toCharArray().contains(it)
        }.joinToString("")
    }

    /**
     * Converts in the reverse direction. Each valid hint value is divided by exchangeRate and
     * written back through setAmount; empty text counts as zero. Nothing subscribes while no view
     * is attached.
     */
    private fun bindBottomAmountInput() {
        view?.let { attachedView ->
            // the else bit shouldn't happen and if it does we will need to set this to true or make it nullable
            attachedView.hintChanges()
                    .filter { view?.isAmountValid() ?: false }
                    .map { if (it.isEmpty()) BigDecimal.ZERO else BigDecimal(it) }
                    .subscribeOn(schedulerIo)
                    .observeOn(schedulerUi)
                    .subscribe(object : AnalyticsObserver<BigDecimal>(analytics) {
                        public override fun onNext(amountBottom: BigDecimal) {
                            // divide with only a RoundingMode keeps the dividend's scale, so
                            // setScale(2) fixes the quotient at two decimals and prevents a
                            // non-terminating-expansion exception. For example, 10 becomes 10.00,
                            // and 10.00 / 0.65 = 15.3846… rounds to 15.38.
                            val amountTop = amountBottom.setScale(2, BigDecimal.ROUND_HALF_EVEN)
                                    .divide(exchangeRate, RoundingMode.HALF_EVEN)
                                    .roundToCents()
                                    .toString()

                            view?.setAmount(amountTop)
                        }

                        // Text that BigDecimal cannot parse throws inside map and arrives here.
                        // Under Rx rules the stream then ends, so later edits in this field are no
                        // longer converted.
                        public override fun onError(e: Throwable) {
                            super.onError(e)
                            attachedView.clearFocus()
                        }

                        override fun onSubscribe(d: Disposable) {
                            d.addToComposite()
                        }
                    })
        }
    }

    /**
     * Converts in the forward direction. While the view reports itself enabled, each amount is
     * multiplied by exchangeRate and shown through setFormattedAmount; empty text counts as zero.
     */
    private fun bindTopAmountInput() {
        view?.let { attachedView ->
            attachedView.amountChanges()
                    .filter { view?.isEnabled() ?: false }
                    .map { if (it.isEmpty()) BigDecimal.ZERO else BigDecimal(it) }
                    .subscribeOn(schedulerIo)
                    .observeOn(schedulerUi)
                    .subscribe(object : AnalyticsObserver<BigDecimal>(analytics) {
                        public override fun onNext(amountTop: BigDecimal) {
                            // No scale is set before multiplying, and the product's scale is the
                            // sum of both scales. For example, 10 × 0.65 = 6.50 before
                            // roundToCents.
                            val amountBottom = (amountTop * exchangeRate).roundToCents().toString()
                            view?.setFormattedAmount(amountBottom)
                        }

                        public override fun onError(e: Throwable) {
                            super.onError(e)
                            attachedView.clearFocus()
                        }

                        override fun onSubscribe(d: Disposable) {
                            d.addToComposite()
                        }
                    })
        }
    }

    override fun onCloseClicked() {
        trackAndClose()
    }

    override fun onFooterClicked() {
        view?.showKeyboard()
    }

    override fun onBackPressed() {
        trackAndClose()
    }

    override fun onAttach(view: AmountInputView) {
        super.onAttach(view)
        // Fetched once and used to filter both currency symbols.
        val getCurrencySymbolCharacters = view.getResourceString(ResourceIds.SUPPORTED_CHARACTERS)
        view.setHint2(" 0.00")
        view.showHint(" 0.00")

        view.setCurrencySymbol(filterSupportedCharacters(countryTo.currencySymbol, getCurrencySymbolCharacters))

        val currencyNames = CurrencyNames
        // If CurrencyNames has no entry for the code, the country name is used instead, so the
        // label reads as the code, " - ", then countryName.
        val currencyName = currencyNames.findNameByCode(countryTo.currencyCode) ?: countryTo.countryName
        view.setLabel(countryTo.currencyCode + " - " + currencyName)

        view.showCurrencySymbol(filterSupportedCharacters(countryFrom.currencySymbol, getCurrencySymbolCharacters))

        val currencyNameShowCurrency = currencyNames.findNameByCode(countryFrom.currencyCode) ?: countryFrom.countryName
        view.showLabel(countryFrom.currencyCode + " - " + currencyNameShowCurrency)
        view.setAmount("1.00")

        view.clearAmount()
        // Both bind methods read the inherited view and do nothing while it is null, so they must
        // run after super.onAttach.
        bindTopAmountInput()
        bindBottomAmountInput()
    }
}
