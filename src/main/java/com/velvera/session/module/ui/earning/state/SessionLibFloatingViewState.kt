package com.velvera.session.module.ui.earning.state

/** What the session overlay is told to do. */
enum class SessionLibFloatingViewState {
    EMPTY,
    CHECK_DOUBLE_REVENUE_FEATURE,
    ACTION_NAVIGATION_BAR,
    CYCLE_ADS_STARTED,
    LIMIT_REACHED,
    OPEN_DOUBLE_REVENUE_FEATURE,
    SESSION_ENDED,
    CLOSE_APP_TO_SECURITY_REASON,
    APP_RESTART_SCHEDULER,
}
