/*
 * Builds summary list rows from a net position and external assets; ExternalAssetSummaryItems
 * implements it, returning a fresh list per call.
 */
package accounts.summary;

import au.com.valrevan.telrario.item.BaseItem;
import au.com.valrevan.repository.accounts.model.NetPosition;

import com.valrevan.service.api.payment.model.ExternalAssetsAndLiabilitiesDto;

import java.util.ArrayList;

public interface SummaryItemsFactory {
    ArrayList<BaseItem<?, ?>> createItems(NetPosition netPosition, ExternalAssetsAndLiabilitiesDto externalAssets);
}
