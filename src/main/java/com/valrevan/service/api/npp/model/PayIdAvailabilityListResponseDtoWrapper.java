package com.valrevan.service.api.npp.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The availability check body: the PayIDs to check, carried under "data" rather than as a bare
 * list.
 */
public class PayIdAvailabilityListResponseDtoWrapper {

    @SerializedName("data")
    private List<PayIdAvailabilityRequestDto> data;

    public List<PayIdAvailabilityRequestDto> getData() {
        return data;
    }

    public void setData(List<PayIdAvailabilityRequestDto> data) {
        this.data = data;
    }
}
