/*
 * Gson builds this through the empty constructor and then sets each balance from its camel-case
 * key. A figure whose key is absent stays null, so callers must check before doing arithmetic on
 * it.
 */
package com.valrevan.service.api.account.model;

import com.google.gson.annotations.SerializedName;

import com.valrevan.service.api.Dto;

import java.math.BigDecimal;

/**
 * An account's balances, each a signed amount; null when the service sends none.
 */
public class PositionDto extends Dto {

    public PositionDto() {
    }

    @SerializedName("availableBalance")
    public BigDecimal availableBalance;

    @SerializedName("availableFunds")
    public BigDecimal availableFunds;

    @SerializedName("availableRedraw")
    public BigDecimal availableRedraw;

    @SerializedName("balance")
    public BigDecimal balance;

    @SerializedName("unclearedFunds")
    public BigDecimal unclearedFunds;

    /**
     * Here creditLimit is a bare number, whereas AccountPositionDto sends its limit as an amount
     * with a credit/debit code.
     */
    @SerializedName("creditLimit")
    public BigDecimal creditLimit;

    @SerializedName("netPortfolioValue")
    public BigDecimal netPortfolioValue;

    @SerializedName("balanceWithoutCash")
    public BigDecimal balanceWithoutCash;

}
