package com.unity3d.ads.adplayer

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Decorates a [kotlinx.coroutines.flow.Flow] and uses a [FilteringCollector] to ensure only true
 * values are emitted to downstream collectors.
 */
internal class FilteredFlow<T>(private val upstream: Flow<T>) : Flow<T> by upstream {
    /**
     * Each collect wraps the caller's collector, so the filter applies to every collection
     * separately.
     */
    override suspend fun collect(collector: FlowCollector<T>) =
        upstream.collect(FilteringCollector(collector))
}
