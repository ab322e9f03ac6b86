/*
 * Holds a list of Statement objects together with the account they belong to, an optional source
 * account, a pending credit sum and a Visa flag, and gives the whole group value equality.
 * Statements are added one at a time or in bulk, and neither the single statement nor the bulk
 * list may be null. get() returns the backing list itself, so any change made through it shows in
 * equals, hashCode and toString.
 */
package au.com.valrevan.repository.statement.model;

import au.com.valrevan.repository.accounts.model.Account;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;

public class AccountStatementList implements Serializable {
    /**
     * Starts empty and is only ever added to by add and addAll; the field itself is never
     * reassigned in this class.
     */
    private ArrayList<Statement> mStatementArrayList = new ArrayList<>();
    private BigDecimal mSumPendingCredit;
    private Account mAccountFrom;
    private Account mStatementAccount;
    private boolean mIsVisa;

    public void add(Statement statement) {
        if (statement == null) {
            throw new IllegalArgumentException("statement can not be null");
        }
        mStatementArrayList.add(statement);
    }

    /**
     * Rejects a null list, then appends all of its elements in their existing order after any
     * statements already held.
     */
    public void addAll(ArrayList<Statement> statements) {
        if (statements == null) {
            throw new IllegalArgumentException("statements can not be null");
        }
        mStatementArrayList.addAll(statements);
    }

    public BigDecimal getSumPendingCredit() {
        return mSumPendingCredit;
    }

    public ArrayList<Statement> get() {
        return mStatementArrayList;
    }

    public void setSumPendingCredit(BigDecimal sumPendingCredit) {
        mSumPendingCredit = sumPendingCredit;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        for (Statement s : mStatementArrayList) {
            sb.append(s).append("; ");
        }
        return sb.append("]").toString();
    }

    public Account getAccountFrom() {
        return mAccountFrom;
    }

    public void setAccountFrom(Account accountFrom) {
        mAccountFrom = accountFrom;
    }

    /**
     * True once setAccountFrom has stored a non-null account.
     */
    public boolean hasAccountFrom() {
        return mAccountFrom != null;
    }

    public Account getStatementAccount() {
        return mStatementAccount;
    }

    /**
     * Sets the account that getStatementAccount returns.
     */
    public void setAccount(Account statementAccount) {
        mStatementAccount = statementAccount;
    }

    public boolean isVisa() {
        return mIsVisa;
    }

    public void setIsVisa(boolean isVisa) {
        mIsVisa = isVisa;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (!(o instanceof AccountStatementList)) return false;

        final AccountStatementList that = (AccountStatementList) o;

        if (mIsVisa != that.mIsVisa) return false;
        if (mStatementArrayList != null ? !mStatementArrayList.equals(that.mStatementArrayList) : that.mStatementArrayList != null)
            return false;
        if (mSumPendingCredit != null ? !mSumPendingCredit.equals(that.mSumPendingCredit) : that.mSumPendingCredit != null)
            return false;
        if (mAccountFrom != null ? !mAccountFrom.equals(that.mAccountFrom) : that.mAccountFrom != null)
            return false;
        return mStatementAccount != null ? mStatementAccount.equals(that.mStatementAccount) : that.mStatementAccount == null;
    }

    @Override
    public int hashCode() {
        int result = mStatementArrayList != null ? mStatementArrayList.hashCode() : 0;
        result = 31 * result + (mSumPendingCredit != null ? mSumPendingCredit.hashCode() : 0);
        result = 31 * result + (mAccountFrom != null ? mAccountFrom.hashCode() : 0);
        result = 31 * result + (mStatementAccount != null ? mStatementAccount.hashCode() : 0);
        result = 31 * result + (mIsVisa ? 1 : 0);
        return result;
    }
}
