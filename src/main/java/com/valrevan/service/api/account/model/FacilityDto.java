/*
 * Gson-mapped data holder for a facility. Each public field binds to the JSON key named in its
 * @SerializedName, and all amounts are kept as strings rather than numbers. The nested type
 * describes each entry of the accounts list.
 */
package com.valrevan.service.api.account.model;

import com.google.gson.annotations.SerializedName;
import com.valrevan.service.api.Dto;

import java.util.List;

/**
 * Facility Model
 */

public class FacilityDto extends Dto {

    public FacilityDto() {
    }

    @SerializedName("id")
    public String id;

    @SerializedName("balance")
    public String balance;

    @SerializedName("creditLimit")
    public String creditLimit;

    @SerializedName("availableFunds")
    public String availableFunds;

    @SerializedName("productName")
    public String productName;

    @SerializedName("partyId")
    public String partyId;

    @SerializedName("resourceId")
    public String resourceId;

    @SerializedName("accounts")
    public List<AccountBelongingToFacility> accounts;

    /**
     * Element type of the accounts list; each JSON array entry maps onto its id and accountNumber
     * by the same annotation rules.
     */
    public static final class AccountBelongingToFacility {
        public AccountBelongingToFacility() {}

        @SerializedName("id")
        public String id;

        @SerializedName("accountNumber")
        public String accountNumber;
    }
}
