package com.valrevan.service.api.account.model;

import com.google.gson.annotations.SerializedName;


/**
 * The term of a term deposit: its length in days, start and maturity, and the term it rolls over to.
 */
public class TermDto {

    public TermDto() {
    }

    @SerializedName("termDays")
    public int termDays;

    @SerializedName("startDate")
    public String startDate;

    @SerializedName("maturityDate")
    public String maturityDate;

    @SerializedName("rollOverTermDays")
    public int rollOverTermDays;

}
