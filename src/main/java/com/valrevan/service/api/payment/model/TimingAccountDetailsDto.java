package com.valrevan.service.api.payment.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One end of a payment whose timing is asked for: an own account by id, a BPAY biller with the
 * customer reference, or a BSB and account number. Only the fields of the kind used are set.
 */
public class TimingAccountDetailsDto implements Serializable {

    @SerializedName("account_id")
    public String accountId;

    @SerializedName("biller_code")
    public String billerCode;

    @SerializedName("reference")
    public String reference;

    @SerializedName("bsb")
    public String bsb;

    @SerializedName("account_number")
    public String accountNumber;
}
