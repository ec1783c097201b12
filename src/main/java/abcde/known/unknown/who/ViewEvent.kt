package abcde.known.unknown.who

/** An event the session library's view models reduce into their next [ViewState]. */
interface ViewEvent
