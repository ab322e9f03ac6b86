/*
 * Holds a biller's code and short name as a serializable value. Equality and hash both depend on
 * the pair, so two instances with the same code and name compare equal and hash alike.
 */
package au.com.valrevan.repository.payee.model;

import java.io.Serializable;

/**
 * Biller entity, contains basic biller information.
 */
public class Biller implements Serializable
{

    private String billerCode;
    private String billerShortName;

    /**
     * Both fields stay null until the setters run.
     */
    public Biller()
    {

    }

    public String getBillerCode()
    {
        return this.billerCode;
    }

    public void setBillerCode(String billerCode)
    {
        this.billerCode = billerCode;
    }

    public String getBillerShortName()
    {
        return this.billerShortName;
    }

    public void setBillerShortName(String billerShortName)
    {
        this.billerShortName = billerShortName;
    }

    @Override
    public boolean equals(Object other)
    {
        if (this == other)
        {
            return true;
        }
        if (other == null || getClass() != other.getClass())
        {
            return false;
        }

        Biller that = (Biller) other;

        // A null code matches only another null code, and a non-null code matches only an equal
        // string.
        if (this.billerCode != null ? !this.billerCode.equals(that.billerCode) : that.billerCode != null)
        {
            return false;
        }

        return this.billerShortName != null
                ? this.billerShortName.equals(that.billerShortName) : that.billerShortName == null;
    }

    @Override
    public int hashCode()
    {

        // Example: code "A" (hash 65) with a null short name gives 65 * 31 + 0 = 2015, and two
        // null fields give 0.
        int hash = 0;
        hash = (hash * 31) + (this.billerCode == null ? 0 : this.billerCode.hashCode());
        hash = (hash * 31) + (this.billerShortName == null ? 0 : this.billerShortName.hashCode());
        return hash;
    }
}
