/*
 * Carries the state of one two-factor challenge: a token string, its type and status, the mobile
 * number and its last digits, a verification code, counters for SMS sends and attempts, and a list
 * of TwoFaQuestion entries. It only stores what its setters receive and applies no checks of its
 * own. equals and hashCode use all nine fields, so two tokens are equal only when every value
 * matches.
 */
package au.com.valrevan.repository.twoFa.model;

import java.io.Serializable;
import java.util.List;

public class TwoFaToken implements Serializable {
    private String mToken;
    /**
     * Both counters start at 0 on a new object and change only through their setters; no code in
     * this class increments them.
     */
    private int mSmsSendCount;
    private String mType;
    private String mMobileNumber;
    private String mMobileLastDigits;
    private String mStatus;
    private String mVerificationCode;
    private int mAttempted;

    /**
     * Holds the same list object that was passed to the setter, so later changes to that list also
     * change this token's equality and hash.
     */
    private List<TwoFaQuestion> mTwoFaQuestions;

    public String getToken() {
        return mToken;
    }

    public void setToken(String token) {
        mToken = token;
    }

    public int getSmsSendCount() {
        return mSmsSendCount;
    }

    public void setSmsSendCount(int smsSendCount) {
        mSmsSendCount = smsSendCount;
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        mType = type;
    }

    public String getMobileNumber() {
        return mMobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        mMobileNumber = mobileNumber;
    }

    public String getMobileLastDigits() {
        return mMobileLastDigits;
    }

    public void setMobileLastDigits(String mobileLastDigits) {
        mMobileLastDigits = mobileLastDigits;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String status) {
        mStatus = status;
    }

    public String getVerificationCode() {
        return mVerificationCode;
    }

    public void setVerificationCode(String verificationCode) {
        mVerificationCode = verificationCode;
    }

    public int getAttempted() {
        return mAttempted;
    }

    public void setAttempted(int attempted) {
        mAttempted = attempted;
    }

    public List<TwoFaQuestion> getTwoFaQuestions() {
        return mTwoFaQuestions;
    }

    public void setTwoFaQuestions(List<TwoFaQuestion> twoFaQuestions) {
        mTwoFaQuestions = twoFaQuestions;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (!(o instanceof TwoFaToken)) return false;

        final TwoFaToken that = (TwoFaToken) o;

        // The two int counters are checked before the reference fields. A null field matches only
        // a null field; otherwise String.equals decides, and for the questions List.equals
        // compares element by element in order.
        if (mSmsSendCount != that.mSmsSendCount) return false;
        if (mAttempted != that.mAttempted) return false;
        if (mToken != null ? !mToken.equals(that.mToken) : that.mToken != null) return false;
        if (mType != null ? !mType.equals(that.mType) : that.mType != null) return false;
        if (mMobileNumber != null ? !mMobileNumber.equals(that.mMobileNumber) : that.mMobileNumber != null)
            return false;
        if (mMobileLastDigits != null ? !mMobileLastDigits.equals(that.mMobileLastDigits) : that.mMobileLastDigits != null)
            return false;
        if (mStatus != null ? !mStatus.equals(that.mStatus) : that.mStatus != null) return false;
        if (mVerificationCode != null ? !mVerificationCode.equals(that.mVerificationCode) : that.mVerificationCode != null)
            return false;
        return mTwoFaQuestions != null ? mTwoFaQuestions.equals(that.mTwoFaQuestions) : that.mTwoFaQuestions == null;
    }

    @Override
    public int hashCode() {
        // Folds the same nine fields as equals in a fixed order, multiplying by 31 before each
        // one; ints are added as they are and null references count as 0. Example: with only
        // mSmsSendCount = 2 and mAttempted = 1 set, the steps run 2, 62, 1922, 59582, 1847042,
        // 57258302, 1775007363, and the last multiply overflows int and wraps to -809346595.
        int result = mToken != null ? mToken.hashCode() : 0;
        result = 31 * result + mSmsSendCount;
        result = 31 * result + (mType != null ? mType.hashCode() : 0);
        result = 31 * result + (mMobileNumber != null ? mMobileNumber.hashCode() : 0);
        result = 31 * result + (mMobileLastDigits != null ? mMobileLastDigits.hashCode() : 0);
        result = 31 * result + (mStatus != null ? mStatus.hashCode() : 0);
        result = 31 * result + (mVerificationCode != null ? mVerificationCode.hashCode() : 0);
        result = 31 * result + mAttempted;
        result = 31 * result + (mTwoFaQuestions != null ? mTwoFaQuestions.hashCode() : 0);
        return result;
    }
}
