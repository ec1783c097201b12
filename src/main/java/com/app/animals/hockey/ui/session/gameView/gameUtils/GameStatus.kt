package com.app.animals.hockey.ui.session.gameView.gameUtils

/** Where a game stands: playing, paused, or over. */
enum class GameStatus { RUNNING, PAUSED, ENDED }
