package com.app.animals.hockey.ui.session.model

/** What a floating view is asked to do. */
enum class FloatingViewState { STOP_STATS_VIEW }
