/*
 * Gson fills each name part from its key through the empty constructor; any part the response
 * lacks stays null.
 */
package com.valrevan.service.api.account.model;

import com.google.gson.annotations.SerializedName;


/**
 * A borrower named on a loan account.
 */
public class BorrowerDto {

    public BorrowerDto() {
    }

    @SerializedName("title")
    public String title;

    @SerializedName("firstName")
    public String firstName;

    @SerializedName("middleName")
    public String middleName;

    @SerializedName("lastName")
    public String lastName;

}
