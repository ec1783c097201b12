package abcde.known.unknown.who

/** Launch step: the language the user picked applies from the first screen on. */
object LaunchInitializer {
    fun init() {
        LanguageManager.initialize()
    }
}
