/*
 * Maps notification-rule models into the item data that the settings screens draw. A CategoryRule2
 * becomes either a detail section (toAccountSection) or a list row (toRuleSummary). The detail
 * section maps each channel through MediumInfo.toItemModel and the first monetary dynamic rule
 * through toAmountDisplay. CategoryRuleGroup.toFilteredGroup filters a group's categories by
 * eligibility, turns the ones that pass into rows, and returns null when none pass.
 */
package app.rules.state

import app.notificationsettings.model.CategoryRule2
import app.notificationsettings.model.CategoryRuleGroup
import app.notificationsettings.model.DynamicRule
import app.notificationsettings.model.MediumInfo
import com.valrevan.service.api.gcm.model.notificationsettingsv2.BusinessArea
import settings.compose.MediumRuleTypeItemData
import settings.compose.NotificationCategoryGroup
import settings.compose.NotificationItemData
import settings.compose.RuleStatusItemData
import settings.compose.DynamicRuleTypeItemData
import settings.compose.SelectedCategoryItemData
import app.util3.CurrencyFormatter

/**
 * showDynamicRule is false both for an empty channel list and for one with no enabled channel. The
 * amount row is the first dynamic rule whose valueType is "monetary", or null if there is none or
 * the rule list is null.
 */
fun CategoryRule2.toAccountSection() : SelectedCategoryItemData {

  val category = this
  return SelectedCategoryItemData(
    id = category.id,
    name = category.name,
    description = category.description ?: "",
    ruleStatus = RuleStatusItemData(
      isOn = category.isEnabled
    ),
    mediumRuleList = category.mediumInfoList.map { it.toItemModel(category.id) },
    showDynamicRule = category.mediumInfoList.takeIf { it.isNotEmpty() }
      ?.any { it.isEnabled } ?: false,
    dynamicRule = category.dynamicRule.orEmpty().firstOrNull {
      it.valueType == "monetary"
    }?.toAmountDisplay()
  )
}

fun DynamicRule.toAmountDisplay(): DynamicRuleTypeItemData {

  // A non-blank default value wins; otherwise displayValue is used, and a null or blank one
  // becomes "0". Example: defaultValue null and displayValue "" give "0".
  val recommendedRuleValue = if (this.defaultValue.isNullOrBlank()) {
    this.displayValue.orEmpty().ifBlank { "0" }
  } else {
    this.defaultValue
  }

  val displayValue = CurrencyFormatter.formatAmount(
    recommendedRuleValue.toBigDecimal(),
    null,
    false,
    false
  )

  val formattedValue = CurrencyFormatter.formatAmountText(recommendedRuleValue).orEmpty()

  // formattedValue is emptied when the formatted text is exactly "$0.00", so a zero amount leaves
  // the input empty rather than showing a zero.
  return DynamicRuleTypeItemData(
    id = this.ruleTypeId,
    name = this.name,
    value = displayValue,
    formattedValue = formattedValue.takeIf { it != "$0.00" }.orEmpty()
  )
}

/**
 * The owning category's id is passed in; the view model later sends item.categoryId when this
 * channel is toggled.
 */
fun MediumInfo.toItemModel(categoryId: String): MediumRuleTypeItemData {
  return MediumRuleTypeItemData(
    id = this.id,
    medium = this.type,
    categoryId = categoryId,
    name = this.name,
    description = this.description,
    ruleStatus = RuleStatusItemData(
      isOn = this.isEnabled
    ),
    canToggle = this.canToggle
  )
}

fun CategoryRuleGroup.toFilteredGroup(
  productType: String?
): NotificationCategoryGroup? {

  // A category is kept only if every check passes. The product-type list must be present and
  // match. The brand, account-status and business-area checks apply only when their lists are
  // non-null and non-empty.
  val items = this.categories.filter { rule ->

    // only rules that list the product type are kept
    if (rule.eligibleProductTypes?.any {
        // The match ignores case. A null or empty product-type list drops the rule, and a null
        // productType matches no non-null entry.
        it.equals(
          productType,
          ignoreCase = true
        )
      } != true) {
      return@filter false
    }

    if (rule.eligibleBrands.isNullOrEmpty().not()) {
      if (rule.eligibleBrands?.contains(
          "examplebank"
        ) != true) {
        return@filter false
      }
    }

    if (rule.eligibleAccountStatus.isNullOrEmpty().not()) {
      // The rule's own accountStatus must appear among its eligible statuses.
      if (rule.eligibleAccountStatus?.contains(rule.accountStatus) != true) {
        return@filter false
      }
    }

    if (rule.eligibleBusinessAreas.isNullOrEmpty().not()) {
      if (rule.eligibleBusinessAreas?.contains(BusinessArea.PERSONAL_BANKING) != true) {
        return@filter false
      }
    }

    true
  }.map {
    it.toRuleSummary()
  }

  // Returning null instead of an empty group lets callers drop the header when no category
  // survives the filter.
  return if (items.isNotEmpty()) {
    NotificationCategoryGroup(
      header = this.name,
      categoryItems = items
    )
  } else {
    null
  }
}

fun CategoryRule2.toRuleSummary(): NotificationItemData {
  // Example: Push enabled and Email disabled give content1 "Push"; no enabled channels give "".
  // Every row is clickable.
  val enabledMediumTypes = this.mediumInfoList.filter { it.isEnabled }

  return NotificationItemData(
    id = id,
    title = name,
    content1 = enabledMediumTypes.joinToString(separator = ", ") { it.name },
    ruleStatus = RuleStatusItemData(
      isOn = this.isEnabled,
      isClickable = true
    )
  )
}
