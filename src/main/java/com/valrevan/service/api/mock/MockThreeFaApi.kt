/*
 * Implements ThreeFaApi by returning, for each call, whatever MockAssetManager yields for a fixed
 * path under "ThreeFaApi". Methods with a response body call loadSingle with the wrapper class,
 * the path and two trailing null arguments. Methods returning Completable call loadCompletable
 * with the path alone. Request DTOs are accepted only to satisfy the interface and are never read,
 * so each method maps to exactly one path. No state links one call to another, so session,
 * activity and status calls can be made in any order and each gives the same result every time.
 */
package com.valrevan.service.api.mock

import app.resources2.MockAssetManager

import com.valrevan.service.api.ThreeFaApi
import com.valrevan.service.api.threefa.model.DeregisterBiometricsResponseWrapper
import com.valrevan.service.api.threefa.model.Finalize3faActivityResponseWrapper
import com.valrevan.service.api.threefa.model.IdDetailsRequestDto
import com.valrevan.service.api.threefa.model.IdDetailsResponseWrapper
import com.valrevan.service.api.threefa.model.Initiate3faActivityResponseWrapper
import com.valrevan.service.api.threefa.model.InitiateSessionRequestDto
import com.valrevan.service.api.threefa.model.InitiateSessionResponseWrapper
import com.valrevan.service.api.threefa.model.MatchPartyRequestDto
import com.valrevan.service.api.threefa.model.MatchPartyResponseWrapper
import com.valrevan.service.api.threefa.model.ProcessIdDetailsRequestDto
import com.valrevan.service.api.threefa.model.RegisterPartyRequestDto
import com.valrevan.service.api.threefa.model.RegisterPartyResponseWrapper
import com.valrevan.service.api.threefa.model.SessionStatusResponseWrapper
import com.valrevan.service.api.threefa.model.TerminateSessionRequestDto
import com.valrevan.service.api.threefa.model.ThreeFaVerificationInitStatusResponseWrapper
import com.valrevan.service.api.threefa.model.ThreeFaVerificationStatusResponseWrapper
import com.valrevan.service.api.threefa.model.WhiteListRequestDto
import com.valrevan.service.api.threefa.model.WhiteListResponseWrapper

import io.reactivex.Completable
import io.reactivex.Single

class MockThreeFaApi(private val mockAssetManager: MockAssetManager) : ThreeFaApi {
    /**
     * Each constant is the second path segment after FOLDER_NAME_THREE_FA_API, joined with "/";
     * for example, ASSET_FOLDER_MATCH_PARTY gives "ThreeFaApi/matchParty". Some of these names
     * drop the V2 suffix of the method that uses them.
     */
    companion object {
        /**
         * Parent folder name of 3FA API.
         */
        const val FOLDER_NAME_THREE_FA_API = "ThreeFaApi"

        /**
         * Asset folder name of get session id details request.
         */
        const val ASSET_FOLDER_GET_SESSION_ID_DETAILS = "getSessionIdDetails"

        /**
         * Asset folder name of process id details request.
         */
        const val ASSET_FOLDER_PROCESS_ID_DETAILS = "processIdDetails"

        /**
         * Asset folder name of register party request.
         */
        const val ASSET_FOLDER_REGISTER_PARTY = "registerParty"

        /**
         * Asset folder name of retrieve white list request.
         */
        const val ASSET_FOLDER_RETRIEVE_WHITE_LIST = "retrieveWhiteList"

        /**
         * Asset folder name of match party request.
         */
        const val ASSET_FOLDER_MATCH_PARTY = "matchParty"

        /**
         * Asset folder name of initiate session request.
         */
        const val ASSET_FOLDER_INITIATE_SESSION = "initiateSession"

        /**
         * Asset folder name of initiate 3fa activity request.
         */
        const val ASSET_FOLDER_INITIATE_3FA_ACTIVITY = "initiate3faActivity"

        /**
         * Asset folder name of finalize 3fa activity request.
         */
        const val ASSET_FOLDER_FINALIZE_3FA_ACTIVITY = "finalize3faActivity"

        /**
         * Asset folder name of 3fa verification init status request.
         */
        const val ASSET_FOLDER_3FA_VERIFICATION_INIT_STATUS = "threeFaVerificationInitStatus"

        /**
         * Asset folder name of 3fa verification status request.
         */
        const val ASSET_FOLDER_3FA_VERIFICATION_STATUS = "threeFaVerificationStatus"

        /**
         * Asset folder name of get session status request.
         */
        const val ASSET_FOLDER_GET_SESSION_STATUS = "getSessionStatus"

        /**
         * Asset folder name of deregister biometrics request.
         */
        const val ASSET_FOLDER_3FA_DEREGISTER_BIOMETRICS = "deregisterBiometrics"

        /**
         * Asset folder name of finish session request.
         */
        const val ASSET_FOLDER_FINISH_SESSION = "finishSession"

        /**
         * Asset folder name of terminate session request.
         */
        const val ASSET_FOLDER_TERMINATE_SESSION = "terminateSession"
    }
    /**
     * Builds "ThreeFaApi/deregisterBiometrics". The two nulls are passed unchanged to loadSingle,
     * and their effect is decided there; every loadSingle call in this class passes them the same
     * way.
     */
    override fun deregisterBiometrics(): Single<DeregisterBiometricsResponseWrapper> {
        return mockAssetManager.loadSingle(DeregisterBiometricsResponseWrapper::class.java,
                "$FOLDER_NAME_THREE_FA_API/$ASSET_FOLDER_3FA_DEREGISTER_BIOMETRICS", null, null)
    }

    /**
     * Same pattern with the finalize3faActivity folder; the call takes no arguments, so nothing
     * can vary the result.
     */
    override fun finalize3faActivity(): Single<Finalize3faActivityResponseWrapper> {
        return mockAssetManager.loadSingle(Finalize3faActivityResponseWrapper::class.java,
                "$FOLDER_NAME_THREE_FA_API/$ASSET_FOLDER_FINALIZE_3FA_ACTIVITY", null, null)
    }

    /**
     * Completable with no body, so only the path is given and no result class is needed.
     */
    override fun finishSession(): Completable {
        return mockAssetManager.loadCompletable(
                "$FOLDER_NAME_THREE_FA_API/$ASSET_FOLDER_FINISH_SESSION")
    }

    /**
     * The IdDetailsRequestDto is ignored, so any id gets the same IdDetailsResponseWrapper path.
     */
    override fun getSessionIdDetails(idDetailsRequestDto: IdDetailsRequestDto): Single<IdDetailsResponseWrapper> {
        return mockAssetManager.loadSingle(IdDetailsResponseWrapper::class.java,
                "$FOLDER_NAME_THREE_FA_API/$ASSET_FOLDER_GET_SESSION_ID_DETAILS", null, null)
    }

    /**
     * Repeated polling resolves to the same path every time, so this class alone cannot model a
     * status that changes between polls.
     */
    override fun getSessionStatus(): Single<SessionStatusResponseWrapper> {
        return mockAssetManager.loadSingle(SessionStatusResponseWrapper::class.java,
                "$FOLDER_NAME_THREE_FA_API/$ASSET_FOLDER_GET_SESSION_STATUS", null, null)
    }

    /**
     * Init status and the later verification status use separate folders, so the two stages can be
     * given different mocks.
     */
    override fun getThreeFaVerificationInitStatus():
            Single<ThreeFaVerificationInitStatusResponseWrapper> {
        return mockAssetManager.loadSingle(ThreeFaVerificationInitStatusResponseWrapper::class.java,
                "$FOLDER_NAME_THREE_FA_API/$ASSET_FOLDER_3FA_VERIFICATION_INIT_STATUS", null, null)
    }

    /**
     * Like getSessionStatus, every poll returns the same path, so progress over time is not
     * modelled here.
     */
    override fun getThreeFaVerificationStatus(): Single<ThreeFaVerificationStatusResponseWrapper> {
        return mockAssetManager.loadSingle(ThreeFaVerificationStatusResponseWrapper::class.java,
                "$FOLDER_NAME_THREE_FA_API/$ASSET_FOLDER_3FA_VERIFICATION_STATUS", null, null)
    }

    /**
     * Starts nothing and keeps no state; it only loads the initiate3faActivity response.
     */
    override fun initiate3faActivity(): Single<Initiate3faActivityResponseWrapper> {
        return mockAssetManager.loadSingle(Initiate3faActivityResponseWrapper::class.java,
                "$FOLDER_NAME_THREE_FA_API/$ASSET_FOLDER_INITIATE_3FA_ACTIVITY", null, null)
    }

    /**
     * The session request is ignored, so no session id is carried over to later calls.
     */
    override fun initiateSession(initiateSessionRequestDto: InitiateSessionRequestDto): Single<InitiateSessionResponseWrapper> {
        return mockAssetManager.loadSingle(InitiateSessionResponseWrapper::class.java,
                "$FOLDER_NAME_THREE_FA_API/$ASSET_FOLDER_INITIATE_SESSION", null, null)
    }

    /**
     * The V2 method reads the unversioned "matchParty" folder. The request DTO does not affect
     * which mock is chosen.
     */
    override fun matchPartyV2(requestDto: MatchPartyRequestDto): Single<MatchPartyResponseWrapper> {
        return mockAssetManager.loadSingle(MatchPartyResponseWrapper::class.java,
                "$FOLDER_NAME_THREE_FA_API/$ASSET_FOLDER_MATCH_PARTY", null, null)
    }

    /**
     * Completable result; the processed id details are discarded without being checked.
     */
    override fun processIdDetails(processIdDetailsRequestDto: ProcessIdDetailsRequestDto): Completable {
        return mockAssetManager.loadCompletable(
                "$FOLDER_NAME_THREE_FA_API/$ASSET_FOLDER_PROCESS_ID_DETAILS")
    }

    /**
     * Like matchPartyV2, it maps to the folder name without the V2 suffix, "registerParty".
     */
    override fun registerPartyV2(requestDto: RegisterPartyRequestDto): Single<RegisterPartyResponseWrapper> {
        return mockAssetManager.loadSingle(RegisterPartyResponseWrapper::class.java,
                "$FOLDER_NAME_THREE_FA_API/$ASSET_FOLDER_REGISTER_PARTY", null, null)
    }

    /**
     * Every white-list request, whatever its content, resolves to the one retrieveWhiteList path.
     */
    override fun retrieveWhiteList(requestDto: WhiteListRequestDto): Single<WhiteListResponseWrapper> {
        return mockAssetManager.loadSingle(WhiteListResponseWrapper::class.java,
                "$FOLDER_NAME_THREE_FA_API/$ASSET_FOLDER_RETRIEVE_WHITE_LIST", null, null)
    }

    /**
     * Completable from the terminateSession path. The request is not read, and finishSession uses
     * a separate folder.
     */
    override fun terminateSession(requestDto: TerminateSessionRequestDto): Completable {
        return mockAssetManager.loadCompletable(
                "$FOLDER_NAME_THREE_FA_API/$ASSET_FOLDER_TERMINATE_SESSION")
    }
}
