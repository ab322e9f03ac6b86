/*
 * Holds a BSB code and short name that Gson fills from the JSON keys named in SerializedName.
 * equals and hashCode use both fields, and a null field matches only null.
 */
package au.com.valrevan.repository.payee.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * BSB model class.
 */
public class Bsb implements Serializable
{
    /**
     * Gson reads and writes this field under the JSON key bsbCode rather than the field name
     * mBsbCode.
     */
    @SerializedName("bsbCode")
    String mBsbCode;

    @SerializedName("shortName")
    String mShortName;

    public Bsb()
    {

    }

    public String getBsbCode()
    {
        return this.mBsbCode;
    }

    public void setBsbCode(String mBsbCode)
    {
        this.mBsbCode = mBsbCode;
    }

    public String getShortName()
    {
        return this.mShortName;
    }

    public void setShortName(String mShortName)
    {
        this.mShortName = mShortName;
    }

    @Override
    public boolean equals(Object other)
    {
        if (this == other)
        {
            return true;
        }
        // Because getClass() is compared, a subclass instance never equals a plain Bsb.
        if (other == null || getClass() != other.getClass())
        {
            return false;
        }

        Bsb that = (Bsb) other;

        if (this.mBsbCode != null ? !this.mBsbCode.equals(that.mBsbCode) : that.mBsbCode != null)
        {
            return false;
        }

        return this.mShortName != null
                ? this.mShortName.equals(that.mShortName) : that.mShortName == null;
    }

    @Override
    public int hashCode()
    {
        // Example: code "1" (hash 49) with a null short name gives 49 * 31 + 0 = 1519.
        int hash = 0;
        hash = (hash * 31) + (this.mBsbCode == null ? 0 : this.mBsbCode.hashCode());
        hash = (hash * 31) + (this.mShortName == null ? 0 : this.mShortName.hashCode());
        return hash;
    }
}
