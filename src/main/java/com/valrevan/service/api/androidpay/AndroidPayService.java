/*
 * Declares one Rx call that activates a payment token for a card on a device, plus string
 * constants for card schemes, card types and the request name.
 */
package com.valrevan.service.api.androidpay;

import io.reactivex.Completable;

public interface AndroidPayService {

    String CARD_SCHEME_VISA = "VISA";
    String CARD_SCHEME_MASTER_CARD = "MASTERCARD";
    String CARD_TYPE_CREDIT = "CR";
    String CARD_TYPE_DEBIT = "DR";

    String REQUEST_ACTIVATE_ANDROID_PAY_TOKEN = "activateAndroidPayToken";

    Completable activateAndroidPayToken(String cardNumber, String pan, String deviceId);
}
