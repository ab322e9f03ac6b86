/*
 * Gson maps each JSON key to a field that often gains an "is" prefix, such as "inArrears" to
 * isInArrears.
 */
package com.valrevan.service.api.account.model;

import com.google.gson.annotations.SerializedName;


/**
 * An account's flags. Primitive, so a missing key leaves a flag false.
 */
public class AccountFlagsDto {

    public AccountFlagsDto() {
    }

    @SerializedName("inArrears")
    public boolean isInArrears;

    @SerializedName("inHardship")
    public boolean isInHardship;

    @SerializedName("offsetAccount")
    public boolean isOffsetAccount;

    @SerializedName("secondary")
    public boolean isSecondary;

    @SerializedName("primaryHolder")
    public boolean isPrimaryHolder;

    @SerializedName("displayRewardsCatalogue")
    public boolean displayRewardsCatalogue;

    @SerializedName("readOnly")
    public boolean isReadOnly;

    @SerializedName("includeCashBalance")
    public boolean includeCashBalance;

    /**
     * The one boxed flag: a missing key leaves it null, not false, so unboxing it unchecked throws
     * NullPointerException.
     */
    @SerializedName("mobilePayEligible")
    public Boolean isMobilePayEligible;

}
