/*
 * Turns a list of external asset DTOs into rows for a summary list. createItems starts from the
 * fixed items given to the constructor, then appends an Assets section and a Liabilities section.
 * Each section is built only when its total from ExternalAssetCalculator is nonzero. Each section
 * walks every DTO and keeps those the calculator classifies for it, adding a divider and an item
 * row per match. It then adds a subtotal when more than one DTO matched, followed by a closing
 * divider and a spacer.
 */
package accounts.summary;

import app.util3.DateUtils;

import au.com.valrevan.telrario.item.BaseItem;
import au.com.valrevan.recyclerview.item.DividerItem;
import au.com.valrevan.repository.accounts.model.NetPosition;
import au.com.valrevan.ui.Accounts.adapter.summary.ExternalAssetItem;
import au.com.valrevan.ui.Accounts.adapter.summary.ExternalAssetSubtotalItem;
import au.com.valrevan.ui.Accounts.adapter.summary.HeaderItem;
import au.com.valrevan.widget.PaymentSpaceItem;

import budget2.ExternalAssetCalculator;

import com.valrevan.service.api.payment.model.ExternalAssetDto;
import com.valrevan.service.api.payment.model.ExternalAssetsAndLiabilitiesDto;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;

public class ExternalAssetSummaryItems implements SummaryItemsFactory {
    /**
     * Leading rows placed at the start of every result; the varargs array is stored by reference,
     * not copied.
     */
    private BaseItem<?, ?>[] items;

    public ExternalAssetSummaryItems(BaseItem<?, ?>... items) {
        this.items = items;
    }

    @Override
    public ArrayList<BaseItem<?, ?>> createItems(NetPosition netPosition, ExternalAssetsAndLiabilitiesDto externalAssets) {
        ArrayList<BaseItem<?, ?>> newData = new ArrayList<>();
        newData.addAll(Arrays.asList(items));

        BigDecimal assetsSum = ExternalAssetCalculator.sumAssets(externalAssets);
        // Uses compareTo rather than equals, so a sum such as 0.00 still counts as zero;
        // BigDecimal.equals would treat 0.00 and 0 as different because their scales differ.
        boolean isAssetsEmpty = assetsSum.compareTo(BigDecimal.ZERO) == 0;
        BigDecimal liabilitiesSum = ExternalAssetCalculator.sumLiabilities(externalAssets);
        boolean isLiabilitiesEmpty = liabilitiesSum.compareTo(BigDecimal.ZERO) == 0;

        // Assets //
        if (!isAssetsEmpty) {
            newData.add(new HeaderItem("Assets"));

            int numberOfAssets = 0;
            // i counts over the whole list, not only assets. A divider key like asset3 and the
            // row's index both refer to position 3 of externalAssets, even when earlier entries
            // are liabilities.
            for (int i = 0; i < externalAssets.size(); i++) {
                ExternalAssetDto dto = externalAssets.get(i);
                if (ExternalAssetCalculator.isAsset(dto)) {
                    numberOfAssets++;
                    newData.add(new DividerItem("asset" + i, 0, 0));
                    int drawableId = ExternalAssetCalculator.getAssetType(dto.type);
                    String amount = DateUtils.formatBalance(dto.amount);
                    newData.add(new ExternalAssetItem(dto.name, ExternalAssetCalculator.capitalize(dto.type), drawableId, amount, true, i));
                }
            }
            // A Total assets row appears only for two or more matching DTOs. With exactly one, the
            // section is header, divider, row, closing divider and spacer.
            if (numberOfAssets > 1) {
                newData.add(new DividerItem("Total assets", 0, 0));
                // Recomputes the same total already held in assetsSum.
                BigDecimal sum = ExternalAssetCalculator.sumAssets(externalAssets);
                newData.add(new ExternalAssetSubtotalItem(sum, "Total assets"));
            }
            newData.add(new DividerItem("Assets", 0, 0));
            newData.add(new PaymentSpaceItem("top", "medium"));
        }

        // Liabilities //
        if (!isLiabilitiesEmpty) {
            newData.add(new HeaderItem("Liabilities"));

            int numberOfLiabilities = 0;
            // Same walk as the asset loop, but rows get the flag false. Divider keys still use the
            // asset prefix with the index in the full list.
            for (int i = 0; i < externalAssets.size(); i++) {
                ExternalAssetDto dto = externalAssets.get(i);
                if (ExternalAssetCalculator.isLiability(dto)) {
                    numberOfLiabilities++;

                    newData.add(new DividerItem("asset" + i, 0, 0));
                    int drawableId = ExternalAssetCalculator.getAssetType(dto.type);
                    String amount = DateUtils.formatBalance(dto.amount);
                    newData.add(new ExternalAssetItem(dto.name, ExternalAssetCalculator.capitalize(dto.type), drawableId, amount, false, i));
                }
            }
            if (numberOfLiabilities > 1) {
                newData.add(new DividerItem("Total liabilities", 0, 0));
                BigDecimal sum = ExternalAssetCalculator.sumLiabilities(externalAssets);
                newData.add(new ExternalAssetSubtotalItem(sum, "Total liabilities"));
            }
            newData.add(new DividerItem("Liabilities", 0, 0));
            newData.add(new PaymentSpaceItem("bottom", "medium"));
        }
        return newData;
    }
}
