package abcde.known.unknown.who

/** A state of one of the session library's view models. */
interface ViewState
