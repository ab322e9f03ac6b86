package com.valrevan.service.api.payment.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Asks when a payment from one account to another end, requested on date, would be processed.
 */
public class TimingPaymentRequestDto implements Serializable {

    @SerializedName("from")
    public TimingAccountDetailsDto from;

    @SerializedName("to")
    public TimingAccountDetailsDto to;

    @SerializedName("date")
    public String date;
}
