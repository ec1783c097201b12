package abcde.known.unknown.who

/** Events every session screen can send: [Refresh] loads the active session again (or a new one). */
sealed class AdvanceEvent : ViewEvent {
    data class Refresh(val attempt: Int) : AdvanceEvent()
}
