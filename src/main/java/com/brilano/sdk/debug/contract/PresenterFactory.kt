package com.brilano.sdk.debug.contract

/** Names the log lines of the fragments that build their presenters by reflection. */
object PresenterFactory
