/*
 * Totals and classifies external assets and liabilities. The three sum methods walk the container
 * by index and skip null amounts: sumAssets and sumLiabilities keep only items whose
 * assetOrLiability matches "asset" or "liability" in any case, while sumAmounts adds every item
 * regardless of kind. getAssetType maps a type label to a TypeEightIds value, and capitalize
 * upper-cases the first character of a label.
 */
package budget2;

import com.valrevan.service.api.payment.model.ExternalAssetDto;
import com.valrevan.service.api.payment.model.ExternalAssetsAndLiabilitiesDto;

import java.math.BigDecimal;

import app.resources5.TypeEightIds;

public class ExternalAssetCalculator {

  public static BigDecimal sumAssets(ExternalAssetsAndLiabilitiesDto container) {
    BigDecimal total = BigDecimal.ZERO;
    // A null container totals to zero instead of failing.
    if (container == null) {
      return total;
    }
    for (int i = 0; i < container.size(); i++) {
      ExternalAssetDto item = container.get(i);
      if (isAsset(item) && item.amount != null) {
        total = total.add(item.amount);
      }
    }
    return total;
  }

  public static BigDecimal sumLiabilities(ExternalAssetsAndLiabilitiesDto container) {
    BigDecimal total = BigDecimal.ZERO;
    if (container == null) {
      return total;
    }
    for (int i = 0; i < container.size(); i++) {
      ExternalAssetDto item = container.get(i);
      if (isLiability(item)) {
        BigDecimal amount = item.amount;
        if (amount != null) {
          total = total.add(amount);
        }
      }
    }
    return total;
  }

  public static int getAssetType(String type) {
    int result = TypeEightIds.genericAsset;
    if (type != null) {
      // Lower-casing first means labels such as "Bank Account" or "CAR" still match their cases
      // below.
      String s = type.toLowerCase();
      // Labels not listed here, including an empty string, keep the genericAsset default.
      switch (s) {
        case "property":
          result = TypeEightIds.property;
          break;
        case "other liability":
          result = TypeEightIds.otherLiability;
          break;
        case "car":
          result = TypeEightIds.carAsset;
          break;
        case "card":
          result = TypeEightIds.creditCard;
          break;
        case "loan":
          result = TypeEightIds.loan;
          break;
        case "bank account":
          result = TypeEightIds.bankAccount;
          break;
        case "super":
          result = TypeEightIds.superannuation;
          break;
        case "other asset":
          result = TypeEightIds.otherAsset;
          break;
        case "investment":
          result = TypeEightIds.investment;
          break;
      }
    }
    return result;
  }

  public static BigDecimal sumAmounts(ExternalAssetsAndLiabilitiesDto container) {
    BigDecimal total = BigDecimal.ZERO;
    if (container == null) {
      return total;
    }
    for (int i = 0; i < container.size(); i++) {
      ExternalAssetDto item = container.get(i);
      // Unlike the two filtered sums, items of any kind, or with no kind, are counted here.
      BigDecimal amount = item.amount;
      if (amount != null) {
        total = total.add(amount);
      }
    }
    return total;
  }

  public static String capitalize(String in){
    // Only the first character changes, so "car loan" becomes "Car loan"; null or empty input
    // gives "".
    return (in != null && in.length() > 0) ? String.valueOf(in.charAt(0)).toUpperCase() + in.substring(1, in.length()) : "";
  }

  public static final boolean isAsset(ExternalAssetDto item) {
    // Calling equalsIgnoreCase on the literal makes a null assetOrLiability give false instead of
    // throwing.
    return item != null && "asset".equalsIgnoreCase(item.assetOrLiability);
  }

  public static final boolean isLiability(ExternalAssetDto item) {
    return item != null && "liability".equalsIgnoreCase(item.assetOrLiability);
  }

}
