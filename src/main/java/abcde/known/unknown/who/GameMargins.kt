package abcde.known.unknown.who

/** Space in pixels kept free around the game's field. */
data class GameMargins(val start: Int = 0, val top: Int = 0, val end: Int = 0, val bottom: Int = 0)
