package com.app.animals.hockey.ui.session.gameView.gameUtils

/** How the game's background moves: NONE keeps it still. */
enum class GameBackgroundScrollMode { NONE }
