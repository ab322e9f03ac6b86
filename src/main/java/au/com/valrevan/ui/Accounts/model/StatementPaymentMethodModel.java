/*
 * Stores one int payment method choice in TypedPreferences under a fixed key built from the class
 * name; an unset value reads back as METHOD_NOT_SET.
 */
package au.com.valrevan.ui.Accounts.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import app.core.TypedPreferences;

public class StatementPaymentMethodModel {

    /**
     * Resolves to "StatementPaymentMethodModelkey".
     */
    private static final String KEY = StatementPaymentMethodModel.class.getSimpleName() + "key";

    public static final int METHOD_NOT_SET = 0;
    public static final int METHOD_MIN = 1;
    public static final int METHOD_CLOSING_BALANCE = 2;


    /**
     * SOURCE retention keeps this annotation out of class files.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PaymentMethod {}

    private final TypedPreferences mRepository;

    public StatementPaymentMethodModel(TypedPreferences repository) {
        this.mRepository = repository;
    }

    public int getMethod() {
        return mRepository.getInt(KEY, 0);
    }

    public void setMethod(int method) {
        // Any int is stored as given, without a range check.
        mRepository.putInt(KEY, method);
    }
}
