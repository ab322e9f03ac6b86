/*
 * Retrofit interface that fetches a named VRR template JSON asset, emitted once as a Single.
 */
package com.valrevan.service.api

import retrofit2.http.GET
import retrofit2.http.Path

import com.valrevan.service.api.vrr.model.VrrTemplateDto

import io.reactivex.Single

interface AemContentAPI {

	@GET("/assets/bfs/applications/vrr/{template}.json")
	fun getVrrTemplate(@Path("template") template: String): Single<VrrTemplateDto>
}
