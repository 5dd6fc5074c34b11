/*
 * Holds the debugger's view of online placements: placements with their ad sources, and A/B test
 * groups with segments, each carrying a selected flag. PlcViewData flattens groups and segments
 * into popup choices and writes a chosen one back into those flags.
 */
package com.brilano.sdk.debug.bean

class OnlinePlcInfo {

    class PlcData(val placementId: String, val placeName: CharSequence?, val adFormat: AdFormat?) {
        /** Filled by each strategy load. */
        var adSources: List<AdSourceData>? = null
    }

    class AdSourceData(val id: Int, val name: String, val firmId: Int, val price: Double, val isBidding: Boolean) {
        var status: AdLoadStatus = AdLoadStatus.IDLE
    }

    class PlcGroup(val tgId: Int, val name: String, val segments: List<PlcSegment>?) {
        var selected = false
    }

    class PlcSegment(val segmentId: Int, val name: String) {
        var selected = false
    }

    /** A placement and its A/B test groups; each group segment is one choice of the group popup. */
    class PlcViewData(val plcData: PlcData?, val groups: List<PlcGroup>? = null) {
        private val selectedGroup get() = groups?.firstOrNull { it.selected }
        val tgId: Int get() = selectedGroup?.tgId ?: 0
        val segmentId: Int get() = selectedGroup?.segments?.firstOrNull { it.selected }?.segmentId ?: 0
        /**
         * One entry per group segment, titled "group / segment"; group A with segments x and y
         * gives "A / x" and "A / y". An entry counts as selected only when both its group and its
         * segment are selected.
         */
        val placeGroups: List<DebugPopWindowData.PlaceGroupData>?
            get() = groups?.flatMap { g ->
                g.segments.orEmpty().map { s ->
                    DebugPopWindowData.PlaceGroupData("${g.name} / ${s.name}", g.selected && s.selected, g.tgId, s.segmentId)
                }
            }
        /**
         * Null when no entry is selected, so FoldItem then falls back to its plain value.
         */
        val selectedGroupName: String? get() = placeGroups?.firstOrNull { it.isSelected }?.groupName?.toString()

        /** Selects the item's group and segment; false when it is already the selection. */
        fun selectGroup(item: DebugPopWindowData.PlaceGroupData): Boolean {
            if (item.isSelected) return false
            // Every group is reset: only groups with the item's tgId stay selected, and within
            // them only the segment with its segmentId.
            groups?.forEach { g ->
                g.selected = g.tgId == item.tgId
                g.segments?.forEach { it.selected = g.selected && it.segmentId == item.segmentId }
            }
            return true
        }
    }
}
