/*
 * Gson sets each field from its key after the empty constructor runs, and fields whose key is
 * absent stay null. The two balances, rewardBalance and rewardBalanceCard, come from separate
 * keys.
 */
package com.valrevan.service.api.account.model;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

/**
 * An account's rewards programme: the balance, the programme and the member's numbers.
 */
public class RewardsDto {

    public RewardsDto() {
    }

    @SerializedName("rewardBalance")
    public BigDecimal rewardBalance;

    @SerializedName("rewardsName")
    public String rewardsName;

    @SerializedName("code")
    public String code;

    @SerializedName("tier")
    public String tier;

    /**
     * Read from its own key apart from memberNumber, so either number may be present without the
     * other.
     */
    @SerializedName("customRewardMemberNumber")
    public String customRewardMemberNumber;

    @SerializedName("memberNumber")
    public String memberNumber;

    @SerializedName("rewardBalanceCard")
    public BigDecimal rewardBalanceCard;

}
