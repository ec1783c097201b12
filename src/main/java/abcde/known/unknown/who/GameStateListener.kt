package abcde.known.unknown.who

import com.app.animals.hockey.ui.session.gameView.gameUtils.GameStatus

/** Hears the game's state: its status, the score so far and whether the player quit. */
interface GameStateListener {
    fun onGameStateChange(currentState: GameStatus, totalScore: Int, hasUserQuit: Boolean)
}
