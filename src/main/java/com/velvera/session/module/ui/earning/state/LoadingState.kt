package com.velvera.session.module.ui.earning.state

/** How far a page the library hands to the host has loaded. */
enum class LoadingState { LOADING, COMPLETED, ERROR }
