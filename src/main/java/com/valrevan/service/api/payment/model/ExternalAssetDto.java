package com.valrevan.service.api.payment.model;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * One external asset or liability the customer has recorded: its name, its type ("property",
 * "car", "loan", ...), its amount, and whether it is an "asset" or a "liability".
 */
public class ExternalAssetDto implements Serializable {
    public String name;
    public String type;
    public BigDecimal amount;
    public String assetOrLiability;
}
