package com.valrevan.service.api

import retrofit2.http.GET
import retrofit2.http.Path

import com.valrevan.service.api.vrr.model.VrrTemplateDto

import fu.v_2

interface AemContentAPI {

	/**
	 * Pass the bare template name, because ".json" is appended here.
	 */
	@GET("/assets/bfs/applications/vrr/{template}.json")
	fun getVrrTemplate(@Path("template") template: String): v_2<VrrTemplateDto>
}
