/*
 * Answers the AEM content call from a bundled mock asset in place of a network request, building
 * the asset path from the two companion constants as "AemContentApi/getVrrTemplate".
 */
package com.valrevan.service.api.mock

import app.resources2.MockAssetManager
import com.valrevan.service.api.AemContentAPI
import com.valrevan.service.api.vrr.model.VrrTemplateDto
import io.reactivex.Single
/**
 * Mock implementation of [AemContentAPI].
 *
 * @param mockAssetManager the asset manager for the mock assets.
 */
class MockAemContentApi(
    private val mockAssetManager: MockAssetManager
) : AemContentAPI {

    /**
     * Every template name maps to the same asset folder, so callers always receive the same
     * VrrTemplateDto; the two trailing nulls are passed positionally.
     */
    override fun getVrrTemplate(template: String): Single<VrrTemplateDto> =
        mockAssetManager.loadSingle(
            VrrTemplateDto::class.java,
            "$FOLDER_NAME_AEM_CONTENT_API/$ASSET_FOLDER_GET_VRR_TEMPLATE",
            null,
            null
        )

    /**
     * These values are path segments and must match the asset folder layout.
     */
    companion object {
        const val FOLDER_NAME_AEM_CONTENT_API = "AemContentApi"
        const val ASSET_FOLDER_GET_VRR_TEMPLATE = "getVrrTemplate"
    }
}
