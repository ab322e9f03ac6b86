/*
 * Gson-mapped data holder for a product; each public field binds to the JSON key in its
 * @SerializedName, and hasRewards stays false when that key is absent.
 */
package com.valrevan.service.api.account.model;

import com.google.gson.annotations.SerializedName;

/**
 * Product Model
 */

public class ProductDto {

    public ProductDto() {
    }

    @SerializedName("productKey")
    public String productKey;

    @SerializedName("hasRewards")
    public boolean hasRewards;

    @SerializedName("productType")
    public String productType;

    @SerializedName("productName")
    public String productName;

    @SerializedName("bin")
    public String bin;

    @SerializedName("loanType")
    public String loanType;

    @SerializedName("issuer")
    public String issuer;

}
