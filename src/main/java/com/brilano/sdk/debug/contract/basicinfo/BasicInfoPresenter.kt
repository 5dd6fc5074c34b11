package com.brilano.sdk.debug.contract.basicinfo

/** Built by BasicInfoFragment through its only two-parameter constructor, (view, model). */
class BasicInfoPresenter(
    private val view: BasicInfoContract.View,
    private val model: BasicInfoContract.Model
) : BasicInfoContract.Presenter {

    override fun start() {
        view.showFoldList(model.loadFoldListData())
    }
}
