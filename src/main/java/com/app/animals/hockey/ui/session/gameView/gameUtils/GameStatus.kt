package com.app.animals.hockey.ui.session.gameView.gameUtils

/** Where a game stands. */
enum class GameStatus { ENDED }
