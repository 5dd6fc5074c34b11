package com.unity3d.ads.adplayer

import kotlinx.coroutines.flow.FlowCollector

/**
 * A [kotlinx.coroutines.flow.FlowCollector] that decorates another [kotlinx.coroutines.flow.FlowCollector] of type [T]
 * and passes along only the values that are true.
 */
internal class FilteringCollector<T>(val downstream: FlowCollector<T>) :
    FlowCollector<T> by downstream {

    override suspend fun emit(value: T) {
        // T must be Boolean or this cast throws ClassCastException; false values are dropped here.
        if (value as Boolean) {
            downstream.emit(value)
        }
    }
}
