package abcde.known.unknown.who

import com.app.animals.hockey.shared.base.StateReducerFlow

/** A state that changes only through the events it is handed: the app's [StateReducerFlow]. */
typealias StateStore<STATE, EVENT> = StateReducerFlow<STATE, EVENT>
