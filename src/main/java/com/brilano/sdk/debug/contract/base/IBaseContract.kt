package com.brilano.sdk.debug.contract.base

/** Markers of the debugger's MVP parts; each contract declares its own members. */
interface IBaseView

interface IBaseModel

interface IBasePresenter
