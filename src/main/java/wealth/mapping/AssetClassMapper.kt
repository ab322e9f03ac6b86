/*
 * Copies an asset class entry into the repository model and requires all four fields. The first
 * null field, checked in argument order, throws a MessageException naming it, which
 * AssetAllocationMapper catches and reports.
 */
package wealth.mapping

import app.errors8.MessageException
import au.com.valrevan.repository.wealth.model.assetallocation.AssetClass
import com.valrevan.service.api.wealth.model.assetallocation.AssetClassDto

class AssetClassMapper {

    @Throws(MessageException::class)
    fun map(assetClassDto: AssetClassDto): AssetClass =
        AssetClass(
            assetClassDto.assetClass ?: throw MessageException("assetClass can not be null"),
            assetClassDto.allocationValue ?: throw MessageException("allocationValue can not be null"),
            assetClassDto.allocationPercentage ?: throw MessageException("allocationPercentage can not be null"),
            assetClassDto.assetClassDisplay ?: throw MessageException("assetClassDisplay can not be null")
        )
}
