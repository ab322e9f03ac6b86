package com.valrevan.service.api.payment.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A postal address as the payment services send it. getFullAddress() joins the parts that are set,
 * from address line to country, with ", "; nothing set gives an empty string.
 */
public class PostalAddress implements Serializable {
    @SerializedName("address_line")
    private String addressLine;
    @SerializedName("town_name")
    private String townName;
    @SerializedName("country_subdivision")
    private String countrySubdivision;
    @SerializedName("post_code")
    private String postCode;
    @SerializedName("country")
    private String country;

    public PostalAddress() {
    }

    public PostalAddress(String addressLine, String townName, String countrySubdivision, String postCode, String country) {
        this.addressLine = addressLine;
        this.townName = townName;
        this.countrySubdivision = countrySubdivision;
        this.postCode = postCode;
        this.country = country;
    }

    public String getFullAddress() {
        List<String> parts = new ArrayList<>();
        for (String part : new String[]{addressLine, townName, countrySubdivision, postCode, country}) {
            if (part != null && !part.trim().isEmpty()) {
                parts.add(part);
            }
        }
        return String.join(", ", parts);
    }
}
