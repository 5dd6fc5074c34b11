package com.brilano.sdk.debug.bean

/** One titled group of the fold lists; [isFolded] hides its rows while folding is enabled. */
class FoldListData(
    val groupFlag: String = "",
    val foldItemList: List<FoldItem> = emptyList(),
    var isFolded: Boolean = false
) {
    val items: List<FoldItem> get() = foldItemList
}

enum class FoldItemType { BASIC_INFO, BASIC_INFO_SUB }

/**
 * One row: [childFlag] is its title. A row of an ad source shows the source's current status after its value, and a
 * row of a placement's groups shows the selected group.
 */
class FoldItem(
    val childFlag: String = "",
    value: String? = "",
    val type: FoldItemType = FoldItemType.BASIC_INFO,
    val viewData: OnlinePlcInfo.PlcViewData? = null,
    val adSource: OnlinePlcInfo.AdSourceData? = null,
    val debuggerInfo: MediatedInfo.NetworkDebuggerInfo? = null
) {
    private val text = value
    val title: String get() = childFlag
    val value: String? get() = adSource?.let { "$text (${it.status})" } ?: viewData?.selectedGroupName ?: text
}

class DebuggerShareBean(val shareContent: String?)

class DebugPopWindowData {
    class PlaceGroupData(
        val groupName: CharSequence?,
        val isSelected: Boolean,
        val tgId: Int,
        val segmentId: Int,
        val selectedColorRes: Int = com.brilano.sdk.debug.R.color.brilano_debug_E0E0E0,
        val normalColorRes: Int = com.brilano.sdk.debug.R.color.brilano_debug_F8F8F9
    )
}

class DebuggerError {
    class Error(val msg: String)
}
