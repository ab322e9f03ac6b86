package com.valrevan.service.api.preference.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One stored user preference: its value and when it was last set. The preference cache keeps the
 * newer of two micros by timeStamp, and a micro without a value counts as not valid, so readers
 * report it as empty.
 *
 * @param <T> the type of the preference's value
 */
public abstract class MicroDto<T> implements Serializable {

    @SerializedName("value")
    private T value;

    @SerializedName("timestamp")
    private long timeStamp;

    protected MicroDto() {
    }

    protected MicroDto(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    /** A micro is valid when it carries a value. */
    public boolean isValid() {
        return value != null;
    }
}
