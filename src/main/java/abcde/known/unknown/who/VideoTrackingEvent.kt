package abcde.known.unknown.who

/** What the session timer reports: the seconds focused since the last report, as text. */
sealed class VideoTrackingEvent : ViewEvent {
    /** Saves the focused time (every nextSyncTime seconds). */
    data class Sync(val elapsed: String) : VideoTrackingEvent()

    /** Claims the milestone the focused time has reached. */
    data class Milestone(val elapsed: String) : VideoTrackingEvent()
}
