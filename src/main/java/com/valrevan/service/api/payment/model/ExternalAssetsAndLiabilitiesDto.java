package com.valrevan.service.api.payment.model;

import java.util.ArrayList;

/**
 * The customer's external assets and liabilities, in the order the service sends them.
 */
public class ExternalAssetsAndLiabilitiesDto extends ArrayList<ExternalAssetDto> {
}
