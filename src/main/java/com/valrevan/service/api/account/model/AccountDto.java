/*
 * Gson fills these public fields from the JSON by the key in each @SerializedName, so a field's
 * Java name can differ from its key, as with productDto under "product". Nested objects arrive as
 * their own DTO types and arrays as java.util.List. Through Dto the same body also carries its
 * "error" list.
 */
package com.valrevan.service.api.account.model;

import com.google.gson.annotations.SerializedName;
import com.valrevan.service.api.Dto;
import com.valrevan.service.api.card.model.CardDetailsDto;

import java.util.List;

/**
 * One account as the accounts service lists it: its identifiers, product, flags, balances,
 * permissions and parties. Every field is null (or false) when the service leaves it out.
 */
public class AccountDto extends Dto {

    /**
     * The explicit no-argument constructor lets Gson create the object before it sets the fields.
     */
    public AccountDto() {
    }

    @SerializedName("id")
    public String id;

    @SerializedName("encryptedId")
    public String encryptedId;

    @SerializedName("resourceId")
    public String resourceId;

    @SerializedName("accountNumber")
    public String accountNumber;

    @SerializedName("accountShortName")
    public String accountShortName;

    @SerializedName("billerCode")
    public String billerCode;

    @SerializedName("product")
    public ProductDto productDto;

    /**
     * A flags object present but short of a key reads false for most flags, since they are
     * primitive; a missing flags object leaves this field null.
     */
    @SerializedName("flags")
    public AccountFlagsDto accountFlagsDto;

    @SerializedName("accountType")
    public String accountType;

    @SerializedName("bsb")
    public String bsb;

    @SerializedName("position")
    public PositionDto positionDto;

    @SerializedName("nickname")
    public String nickname;

    @SerializedName("accessLevel")
    public String accessLevel;

    @SerializedName("permissions")
    public PermissionsDto permissionsDto;

    @SerializedName("rewards")
    public RewardsDto rewardsDto;

    @SerializedName("groupPosition")
    public GroupPositionDto groupPositionDto;

    @SerializedName("nominatedAccounts")
    public List<NominatedAccountDto> nominatedAccountsDtoList;

    @SerializedName("borrowers")
    public List<BorrowerDto> borrowers;

    @SerializedName("card")
    public CardDetailsDto cardDetailsDto;

    @SerializedName("term")
    public TermDto term;

    @SerializedName("permissionsDenialReason")
    public String permissionsDenialReason;

    @SerializedName("signatureType")
    public String signatureType;

    @SerializedName("loanDetails")
    public LoanDetails loanDetails;

    /**
     * openDate and accountOpenedDate come from two separate keys and stay raw strings; nothing
     * here parses or reconciles them.
     */
    @SerializedName("openDate")
    public String openDate;

    @SerializedName("accountOpenedDate")
    public String accountOpenedDate;

    @SerializedName("className")
    public String className;

    /**
     * Boxed, so an absent key gives null, which differs from an explicit false.
     */
    @SerializedName("tfnAbnProvided")
    public Boolean tfnAbnProvided;

    @SerializedName("token")
    public String token;

    @SerializedName("source")
    public String source;

    /**
     * accountStatus, status and accountStatusDescription come from three separate keys; none is
     * derived from another here.
     */
    @SerializedName("accountStatus")
    public String accountStatus;

    @SerializedName("status")
    public String status;

    @SerializedName("accountStatusDescription")
    public String accountStatusDescription;

    @SerializedName("role")
    public String role;

    @SerializedName("relatedParties")
    public List<RelatedPartyDto> relatedPartyDtoList;

    @SerializedName("name")
    public String name;

    @SerializedName("subCategory")
    public String subCategory;

    @SerializedName("blockReclassCode")
    public String blockReclassCode;

    @SerializedName("coreVersionTrackingId")
    public String coreVersionTrackingId;

}
