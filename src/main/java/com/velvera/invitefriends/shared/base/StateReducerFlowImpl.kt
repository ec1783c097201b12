package com.velvera.invitefriends.shared.base

/** The referral library's state reducer: the app's, as they are the same thing. */
typealias StateReducerFlowImpl<STATE, EVENT> = com.app.animals.hockey.shared.base.StateReducerFlowImpl<STATE, EVENT>
