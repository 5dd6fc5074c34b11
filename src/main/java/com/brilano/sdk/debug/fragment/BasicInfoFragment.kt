/*
 * Shows basic info as a foldable list and lets the user copy an item's value. initViews grabs the
 * ListView from the shared list layout. initPresenter then builds a BasicInfoPresenter through
 * reflection, using this fragment as view and a new BasicInfoModel, and starts it. showFoldList is
 * the BasicInfoContract.View callback that receives the data. It records the data with the base
 * class and binds it through a FoldListViewAdapter, whose copy hook puts an item's value on the
 * clipboard and shows a centered toast.
 */
package com.brilano.sdk.debug.fragment

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ListView
import android.widget.Toast
import com.brilano.sdk.debug.R
import com.brilano.sdk.debug.adapter.FoldListViewAdapter
import com.brilano.sdk.debug.bean.FoldItem
import com.brilano.sdk.debug.bean.FoldListData
import com.brilano.sdk.debug.contract.PresenterFactory
import com.brilano.sdk.debug.contract.basicinfo.BasicInfoContract
import com.brilano.sdk.debug.contract.basicinfo.BasicInfoModel
import com.brilano.sdk.debug.contract.basicinfo.BasicInfoPresenter
import com.brilano.sdk.debug.fragment.base.BaseFragment
import com.brilano.sdk.debug.util.DebugLog
import com.brilano.sdk.debug.util.formatString
import com.brilano.sdk.debug.util.getAppContext
import com.brilano.sdk.debug.view.listener.FoldItemViewClickListener
import java.lang.reflect.Constructor

class BasicInfoFragment : BaseFragment(), BasicInfoContract.View {

    /**
     * Null until initViews finds it; if the layout lacks the id it stays null and the adapter
     * receives null.
     */
    private var listView: ListView? = null

    override fun getLayoutId(): Int {
        return R.layout.brilano_debug_fg_common
    }

    override fun initViews() {
        listView = view?.findViewById(R.id.brilano_debug_list_view)
    }

    override fun initPresenter() {
        super.initPresenter()

        // Create the presenter through its (view, model) constructor
        val model = BasicInfoModel()
        // Stays null when construction fails, which turns the start call below into a no-op.
        var presenter: BasicInfoPresenter? = null
        try {
            // Picks the first public constructor taking two parameters, called as (view, model);
            // if there is none, constructor is null and casting null below throws, which lands in
            // the catch.
            val constructor: Constructor<*>? =
                BasicInfoPresenter::class.java.constructors.firstOrNull { it.parameterTypes.size == 2 }
            // Logs under PresenterFactory's simple name even though the presenter is built here.
            DebugLog.d(
                PresenterFactory::class.java.simpleName,
                "createPresenter() >>> constructor: ${constructor?.name}"
            )
            presenter = constructor?.newInstance(this, model) as BasicInfoPresenter
        } catch (e: Throwable) {
            DebugLog.e(
                PresenterFactory::class.java.simpleName,
                "createPresenter() >>> failed: ${e.stackTrace[0]}"
            )
        }
        presenter?.start()
    }

    override fun showFoldList(foldListDataList: List<FoldListData>) {

        // The data goes to the base class before the adapter is built.
        updateFoldList(foldListDataList)

        // Skipped when the fragment has no view, so nothing is bound in that case.
        view?.context?.also {
            val adapter = FoldListViewAdapter(it, listView, foldListDataList)
            adapter.setItemClickListener(object : FoldItemViewClickListener {
                // Selection does nothing on this screen; only copying is handled.
                override fun onFoldItemSelected(view: View?, foldItem: FoldItem?) {
                }

                // Returns true for any non-empty value, even if the clipboard or toast call
                // throws, because the catch swallows the error; a null item or empty value copies
                // nothing and returns false.
                override fun copyFoldItemText(view: View?, foldItem: FoldItem?): Boolean {

                    val value = foldItem?.value ?: ""

                    if (value.isNotEmpty()) {
                        try {
                            val clipboardManager = getAppContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                            // "Copied Text" is only the clip's label; the item value is the clip's
                            // text.
                            val clipData = ClipData.newPlainText("Copied Text", value)
                            clipboardManager.setPrimaryClip(clipData)

                            Toast.makeText(
                                context.applicationContext,
                                formatString(R.string.brilano_debug_copy_text_tip, foldItem?.title ?: ""),
                                Toast.LENGTH_SHORT
                            ).also {
                                // Asks for center placement instead of the toast's default
                                // position.
                                it.setGravity(Gravity.CENTER, 0, 0)
                            }.show()
                        } catch (_: Throwable) {

                        }
                        return true
                    }
                    return false
                }
            })
        }
    }

    companion object {

        fun create(): BasicInfoFragment {
            return BasicInfoFragment()
        }

        @JvmStatic
        fun newInstance(): BasicInfoFragment {
            return create()
        }
    }
}
