package com.app.animals.hockey.ui.session.gameView.gameUtils

import abcde.known.unknown.who.GameMargins
import android.graphics.Color

/**
 * How a game plays: difficulty (1–10) and speed set how fast the pucks move, spawnRate the chance
 * per 100 ms that a new one enters (up to maxObjects on the field), level the points per hit;
 * without looping the game ends when the lives are gone. The show flags choose the texts drawn.
 */
class GameConfig {
    var difficulty = 1; private set
    var soundEnabled = false; private set
    var musicEnabled = false; private set
    var backgroundColor = Color.WHITE; private set
    var foregroundColor = Color.BLACK; private set
    var level = 1; private set
    var maxObjects = 5; private set
    var showScore = true; private set
    var showTimer = true; private set
    var showPause = false; private set
    var showLives = true; private set
    var speed = 5f; private set
    var spawnRate = 0.1f; private set
    var scrollMode = GameBackgroundScrollMode.NONE; private set
    var looping = false; private set
    var margins = GameMargins(); private set

    fun setDifficulty(value: Int) { difficulty = value.coerceIn(1, 10) }
    fun setSoundEnabled(value: Boolean) { soundEnabled = value }
    fun setMusicEnabled(value: Boolean) { musicEnabled = value }
    fun setBackgroundColor(value: Int) { backgroundColor = value }
    fun setForegroundColor(value: Int) { foregroundColor = value }
    fun setLevel(value: Int) { level = value.coerceAtLeast(1) }
    fun setMaxObjects(value: Int) { maxObjects = value.coerceAtLeast(1) }
    fun setShowScore(value: Boolean) { showScore = value }
    fun setShowTimer(value: Boolean) { showTimer = value }
    fun setShowPause(value: Boolean) { showPause = value }
    fun setShowLives(value: Boolean) { showLives = value }
    fun setSpeed(value: Float) { speed = value }
    fun setSpawnRate(value: Float) { spawnRate = value.coerceIn(0f, 1f) }
    fun setScrollMode(value: GameBackgroundScrollMode) { scrollMode = value }
    fun setLooping(value: Boolean) { looping = value }
    fun setMargins(value: GameMargins) { margins = value }
}
