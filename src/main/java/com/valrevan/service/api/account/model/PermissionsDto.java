/*
 * One boolean flag per action on the account, each set by Gson from its own key. Code that checks
 * whether an action is allowed reads just that flag.
 */
package com.valrevan.service.api.account.model;

import com.google.gson.annotations.SerializedName;


/**
 * What the user may do with an account. Primitive, so a missing key denies.
 */
public class PermissionsDto {

    /**
     * Gson builds the object through this empty constructor, so every flag starts false until a
     * key in the response sets it.
     */
    public PermissionsDto() {
    }

    @SerializedName("canRedraw")
    public boolean canRedraw;

    @SerializedName("canInternalTransfer")
    public boolean canInternalTransfer;

    @SerializedName("canFundsTransfer")
    public boolean canFundsTransfer;

    @SerializedName("canBpay")
    public boolean canBpay;

    @SerializedName("canReceiveCashback")
    public boolean canReceiveCashback;

    @SerializedName("canRedeem")
    public boolean canRedeem;

    @SerializedName("canTransact")
    public boolean canTransact;

    @SerializedName("canPurchase")
    public boolean canPurchase;

}
