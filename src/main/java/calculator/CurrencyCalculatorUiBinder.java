package calculator;

/**
 * The generated field setters that CurrencyCalculatorComponentProvider.java calls, written from the injected fields of the classes it names.
 */
public final class CurrencyCalculatorUiBinder {
    private CurrencyCalculatorUiBinder() {
    }

    public static void injectPresenter(au.com.valrevan.calculator.view.activity.CurrencyCalculatorActivity instance, travel.currency.ExchangePresenter value) {
        instance.setPresenter(value);
    }
}
