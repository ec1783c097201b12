package abcde.known.unknown.who

/** The earning page's own lifecycle: the same thing as [LifecycleDispatcher]. */
typealias LifecycleHolder = LifecycleDispatcher
