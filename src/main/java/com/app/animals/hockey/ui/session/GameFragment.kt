package com.app.animals.hockey.ui.session

import abcde.known.unknown.who.GameMargins
import abcde.known.unknown.who.GameStateListener
import abcde.known.unknown.who.UserSession
import abcde.known.unknown.who.ViewInsets
import abcde.known.unknown.who.gone
import abcde.known.unknown.who.hide
import abcde.known.unknown.who.loadGlideImage
import abcde.known.unknown.who.preventDoubleClick
import abcde.known.unknown.who.safeText
import abcde.known.unknown.who.show

import android.graphics.Color
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.WindowManager

import androidx.core.view.isInvisible
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController

import com.app.animals.hockey.R
import com.app.animals.hockey.databinding.FragmentGameBinding
import com.app.animals.hockey.shared.base.viewbase.BaseFragment
import com.app.animals.hockey.ui.session.gameView.GameView
import com.app.animals.hockey.ui.session.gameView.gameUtils.GameBackgroundScrollMode
import com.app.animals.hockey.ui.session.gameView.gameUtils.GameStatus
import com.velvera.session.module.ui.earning.builder.SessionLibGameBuilder
import com.velvera.session.module.ui.earning.model.SessionLibEarningData
import com.velvera.session.module.ui.earning.state.SessionLibGameUiState

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Hosts the game view and its earning session. It shows the exit and earnings dialogs in one
 * shared layout and keeps the stored user's balances in sync with session data.
 */
class GameFragment : BaseFragment<FragmentGameBinding>(FragmentGameBinding::inflate),
    View.OnClickListener, GameStateListener {
    override fun getToolBarBinding(): Nothing? = null

    private var gameView: GameView? = null
    private var earningsShown: Boolean = false
    private var gameBuilder: SessionLibGameBuilder? = null
    private val logTag = "Game Module"

    override fun initDATA() {
        // The flag is set on the host activity's window, so the screen stays on while the game
        // runs; it is cleared again when the game's view goes.
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        mBinding?.toolBar?.root?.let { ViewInsets.applyInsets(it, true, Gravity.TOP, false) }
        mBinding?.dialogLayout?.root?.let { ViewInsets.applyInsets(it, false, Gravity.NO_GRAVITY, false) }
    }

    override fun onDestroyView() {
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        super.onDestroyView()
    }

    override fun initUI() {
        // Back-press handling is set up before the click listeners and the game start.
        captureBackPressState()
        mBinding?.setClickListener(this)
        setupGameView()
        // The game view is set up first, so states that arrive early find it non-null. Otherwise
        // hideLoading and updateEarnings would be skipped.
        startGameSession()
    }

    override fun onClick(v: View?) {
        when (v) {
            mBinding?.toolBar?.backButton -> {
                showExitDialog()
            }
        }
    }

    /**
     * A system back press leads to the same exit dialog as the toolbar back button.
     */
    override fun onSuperBackPressed() {
        super.onSuperBackPressed()
        showExitDialog()
    }


    /**
     * Called when the game notifies a state change.
     *
     * @param currentState The updated [GameStatus].
     */
    override fun onGameStateChange(currentState: GameStatus, totalScore: Int, hasUserQuit: Boolean) {
        // For a logged-in user an ENDED state does nothing here. The session is ended either
        // through the exit dialog or by the builder itself.
        if (currentState == GameStatus.ENDED && !UserSession.isLoggedIn()) {
            lifecycleScope.launch {
                gameBuilder?.endGame()
            }
        }
    }


    private fun setupGameView() {
        gameView = GameView(requireContext(), null)
        gameView?.setGameConfig(configuration = {
            this.setDifficulty(4)
            this.setSoundEnabled(false)
            this.setMusicEnabled(true)
            this.setBackgroundColor(Color.parseColor("#FFFFFF"))
            this.setForegroundColor(Color.parseColor("#FFFFFF"))
            this.setLevel(1)
            this.setMaxObjects(8)
            this.setShowScore(true)
            this.setShowTimer(true)
            this.setShowPause(false)
            this.setShowLives(false)
            this.setSpeed(10f)
            this.setSpawnRate(0.15f)
            this.setScrollMode(GameBackgroundScrollMode.NONE)
            this.setLooping(false)
            this.setMargins(GameMargins(start = 20))
        })
        // The view is added to the container before post, so the posted call runs once it is
        // attached.
        mBinding?.gameContainer?.addView(gameView)
        // The listener is attached only after the view's first layout pass, so state changes from
        // the game view reach this fragment only from then on.
        gameView?.post {
            startGameOnLayout()
        }
    }

    /**
     * Called after the game view has been laid out.
     * Assigns this fragment as the listener for game state changes.
     */
    private fun startGameOnLayout() {
        gameView?.attachListener(this)
    }

    /* Creates and starts the game session, then observes its UI state */
    private fun startGameSession() {
        // This fragment is also the builder's state listener, so onGameStateChange can be called
        // by both the builder and the game view.
        gameBuilder = SessionLibGameBuilder(gameStateListener = this)
            .build()
        gameBuilder?.startGame()
        observeGameState()
    }


    /**
     * Handles positive button click by optionally hiding the dialog
     * and invoking the provided callback.
     *
     * @param isCloseDialog If true, hides the dialog.
     * @param onPositiveCallback Optional callback to execute on positive button click.
     * @param v The clicked view.
     */
    private fun onPositiveClick(
        isCloseDialog: Boolean,
        onPositiveCallback: (() -> Unit)?,
        v: View
    ) {
        // Repeat clicks are guarded before the dialog is hidden or the callback runs.
        v.preventDoubleClick()

        // The exit dialog passes false, so the layout stays visible after exit is confirmed. The
        // earnings dialog later refills the same layout.
        if (isCloseDialog) {
            hideDialog()
        }
        onPositiveCallback?.invoke()
    }


    /**
     * Handles close button click by hiding the dialog
     * and invoking the provided callback.
     *
     * @param onCloseCallback Optional callback to execute on close button click.
     * @param v The clicked view.
     */
    private fun onCloseClick(
        onCloseCallback: (() -> Unit)?,
        v: View
    ) {
        v.preventDoubleClick()
        hideDialog()
        onCloseCallback?.invoke()
    }


    /// --- Dialog Display Functions ---

    /**
     * Shows a customizable dialog with optional elements.
     *
     * @param icon              Resource ID of the icon to display (or null to hide).
     * @param title             Dialog title (null or empty to hide).
     * @param subTitle          Dialog subtitle (null or empty to hide).
     * @param message           Dialog message (null or empty to hide).
     * @param earningData       Earnings text (null or empty to hide).
     * @param positiveButtonText Text for the positive button.
     * @param isShowClose       Whether to show the close button.
     * @param isCloseDialog     Whether clicking positive button closes the dialog.
     * @param onPositiveCallback Callback for positive button click.
     * @param onCloseCallback   Callback for close button click.
     */
    private fun showDialog(
        icon: Int? = R.drawable.a,
        title: String? = "",
        subTitle: String? = "",
        message: String? = "",
        earningData: String? = "",
        positiveButtonText: String? = "",
        isShowClose: Boolean = false,
        isCloseDialog: Boolean = true,
        onPositiveCallback: (() -> Unit)? = null,
        onCloseCallback: (() -> Unit)? = null
    ) {

        mBinding?.dialogLayout?.root?.show()

        mBinding?.dialogLayout?.apply {
            ivDialogIcon.loadGlideImage(true)
            ivDialogIcon.show()

            // Handle close button visibility
            buttonDialogClose.isInvisible = !isShowClose

            // Update visibility
            if (!title.isNullOrEmpty()) txtDialogTitle.show() else txtDialogTitle.gone()
            if (!message.isNullOrEmpty()) txtDialogMessage.show() else txtDialogMessage.gone()
            if (!subTitle.isNullOrEmpty()) txtDialogSubTitle.show() else txtDialogSubTitle.gone()
            if (!earningData.isNullOrEmpty()) txtDialogEarning.show() else txtDialogEarning.gone()
            // This sets the icon's final visibility, overriding the show() above. A null icon
            // hides the view, and setImageResource(0) clears its image.
            if (icon != null) ivDialogIcon.show() else ivDialogIcon.gone()

            // Populate views with data
            txtDialogTitle.text = title
            txtDialogSubTitle.text = subTitle
            txtDialogMessage.text = message.safeText()
            txtDialogEarning.text = earningData
            ivDialogIcon.setImageResource(icon ?: 0)
            buttonDialogPositive.text = positiveButtonText

            // Setup listeners
            buttonDialogPositive.setOnClickListener {
                // Both listeners are replaced on every show, so only the callbacks of the latest
                // dialog run.
                onPositiveClick(isCloseDialog, onPositiveCallback, it)
            }
            buttonDialogClose.setOnClickListener {
                onCloseClick(onCloseCallback, it)
            }
        }
    }


    /**
     * Observes the game UI state emitted by the session builder and updates the screen.
     *
     */
    private fun observeGameState() {
        /* Launch a coroutine tied to the lifecycle of the UI component (e.g., Activity or Fragment) */
        lifecycleScope.launch {
            /* Collect the latest UI states emitted by the game builder */
            gameBuilder?.sessionLibGameUiState?.collectLatest { state ->
                /* When the flow is active, we can collect real-time updates */
                when (state) {
                    is SessionLibGameUiState.OnHideLoadingView -> {
                        // This code will execute only if the state is NOT GAME_SYNC_DATA
                        if (state.gameState != SessionLibGameUiState.GameState.GAME_SYNC_DATA) {
                            // If not syncing game data, hide the loading indicator
                            hideProgressBar()
                        }
                    }


                    is SessionLibGameUiState.OnShowLoadingView -> {
                        // This code will execute only if the state is NOT GAME_SYNC_DATA
                        if (state.gameState != SessionLibGameUiState.GameState.GAME_SYNC_DATA) {
                            // If not syncing game data, Show the loading indicator
                            showProgressBar()
                        }
                    }


                    is SessionLibGameUiState.OnGameUpdatedData -> {
                        // Apply the updated session data to the game logic
                        applySessionEarnings(state.sessionData)
                    }

                    SessionLibGameUiState.EmptyState -> {
                        // Log a debug message indicating an empty state was triggered
                        Log.e(logTag, "EmptyState")
                    }

                    is SessionLibGameUiState.OnGameError -> {
                        // Log a debug message indicating an error occurred in the game state
                        Log.e(logTag, "OnGameError")
                    }

                    is SessionLibGameUiState.OnGameEnded -> {
                        showEarningsDialog(state.sessionData)
                        // Log the event for debugging purposes
                        Log.e(logTag, "OnGameEnded")
                    }

                    is SessionLibGameUiState.OnGameStarted -> {
                        gameView?.hideLoading()
                        applySessionEarnings(state.sessionData)
                        // Log the event for debugging purposes
                        Log.e(logTag, "OnGameStarted")
                    }
                }
            }
        }
    }

    /**
     * Hides the unified dialog and clears any ongoing icon animations
     * after a short delay.
     */
    private fun hideDialog() {
        mBinding?.dialogLayout?.root?.hide()
        lifecycleScope.launch {
            // The dialog is hidden at once, but its icon animation is cancelled 500 ms later. If a
            // new dialog is shown within that time, its icon animation is cancelled as well.
            delay(500)
            mBinding?.dialogLayout?.ivDialogIcon?.animate()?.cancel()
            mBinding?.dialogLayout?.ivDialogIcon?.clearAnimation()
        }
    }


    private fun onExitConfirmed() {
        gameView?.stopGame()
        // The game view is stopped before the session is ended.
        gameBuilder?.endGame()
    }

    private fun onExitCancelled() {
        gameView?.resumeGame()
    }

    private fun showExitDialog() {
        // The game is paused while the dialog is open. Close resumes it and the positive button
        // stops it.
        gameView?.pauseGame() // Pause the game during the dialog

        showDialog(
            icon = R.drawable.P,
            title = getString(R.string.s0),
            subTitle = getString(R.string.r0),
            message = getString(R.string.q0),
            positiveButtonText = getString(R.string.j),
            isShowClose = true,
            isCloseDialog = false,
            onPositiveCallback = { onExitConfirmed() },
            onCloseCallback = { onExitCancelled() }
        )
    }


    private fun onLeaveConfirmed(){
        // Navigate to the previous screen
        findNavController().popBackStack()
    }

    /// --- Earnings Dialog ---

    /**
     * Displays a dialog showing the user's earnings from a session.
     * Triggers the showDialog function with earnings-specific parameters.
     */
    private fun showEarningsDialog(gameRewardSessionData: SessionLibEarningData?) {
        earningsShown = true
        // If the data or its earnings are null, the amount is null and the earnings line is
        // hidden.
        val amount = gameRewardSessionData?.currentEarningsData?.balanceWithCurrency

        // isCloseDialog keeps its default of true, so the positive button hides the dialog before
        // leaving. No close button is shown, so the player can only leave.
        showDialog(
            icon = R.drawable.G,
            title = getString(R.string.v0),
            subTitle = getString(R.string.u0),
            message = getString(R.string.t0),
            earningData = amount,
            positiveButtonText = getString(R.string.m0),
            isShowClose = false,
            onPositiveCallback = {
                onLeaveConfirmed()
            },
            onCloseCallback = null
        )
    }


    /**
     * Null session data leaves both the game view and the stored user unchanged.
     */
    private fun applySessionEarnings(sessionData: SessionLibEarningData?) {
        /**
         * Store game session details for further processing
         */
        sessionData?.let {
            // Step 1: Update UI within GameView (such as coin counters)
            gameView?.updateEarnings(it)

            // Step 2: Sync earnings data with user session
            UserSession.user = UserSession.user?.apply {
                // credits are stored as coins
                coinBalance = it.currentEarningsData.userCredits
                // Both balance fields take the same USD value. coinBalance takes the credits
                // instead.
                userBalance = it.currentEarningsData.userCreditsInUSD
                userBalanceDouble = it.currentEarningsData.userCreditsInUSD
            }
        }
    }
}
