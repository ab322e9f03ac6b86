package com.valrevan.service.api.stats.model;

import com.google.gson.annotations.SerializedName;
import com.valrevan.service.api.Dto;

/**
 * Transaction statistics for a period: the summed amounts (stats) and the transaction counts
 * (counters), each grouped by category, index, merchant and tag. StatsRepository builds one by
 * hand when it merges several queries, so the fields are plain and writable.
 */
public class StatsDto extends Dto {

    @SerializedName("stats_date")
    public EchoParamsRequestDto.StatsDateDto statsDate;

    @SerializedName("stats")
    public NodeLevelDto mStatsNodeLevelDto;

    @SerializedName("counters")
    public NodeLevelDto mCountersNodeLevelDto;

    @SerializedName("span")
    public Span span;
}
