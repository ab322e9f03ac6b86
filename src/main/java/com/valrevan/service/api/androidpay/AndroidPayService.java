package com.valrevan.service.api.androidpay;

import fu.b_2;

public interface AndroidPayService {

    String CARD_SCHEME_VISA = "VISA";
    String CARD_SCHEME_MASTER_CARD = "MASTERCARD";
    /**
     * Card type codes: CR is credit and DR is debit.
     */
    String CARD_TYPE_CREDIT = "CR";
    String CARD_TYPE_DEBIT = "DR";

    String REQUEST_ACTIVATE_ANDROID_PAY_TOKEN = "activateAndroidPayToken";

    b_2 activateAndroidPayToken(String cardNumber, String pan, String deviceId);
}
