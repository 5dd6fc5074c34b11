package com.brilano.sdk.debug.fragment.base

import android.app.Fragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.brilano.sdk.debug.bean.DebuggerShareBean
import com.brilano.sdk.debug.bean.FoldListData

/**
 * Base of the debugger pages: inflates [getLayoutId], then calls [initViews] and [initPresenter] once the view exists.
 * The fold list handed to [updateFoldList] is what the page shares.
 */
abstract class BaseFragment : Fragment() {
    private var foldList: List<FoldListData> = emptyList()

    abstract fun getLayoutId(): Int

    abstract fun initViews()

    open fun initPresenter() {}

    fun updateFoldList(foldListDataList: List<FoldListData>) {
        foldList = foldListDataList
    }

    /** Each group as its title followed by "title: value" lines. */
    fun getShareBean() = DebuggerShareBean(foldList.joinToString("\n\n") { group ->
        (listOf(group.groupFlag) + group.foldItemList.map { "${it.title}: ${it.value}" }).joinToString("\n")
    })

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initPresenter()
    }
}
