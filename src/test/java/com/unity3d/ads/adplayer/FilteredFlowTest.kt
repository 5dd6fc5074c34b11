/*
 * Checks that FilteredFlow passes on only the true values of a boolean flow, keeping their order:
 * true, false, true, false comes out as true, true.
 */
package com.unity3d.ads.adplayer

import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class FilteredFlowTest {
    @Test
    fun passesOnlyTrueValues() = runBlocking {
        assertEquals(listOf(true, true), FilteredFlow(flowOf(true, false, true, false)).toList())
    }
}
