/*
 * Data-binding adapters that configure Lottie views for the splash, home and session screens. Each
 * one sets an image assets folder, switches the view to hardware rendering with merge paths
 * enabled, loads a raw animation, and then either plays it or rewinds to the first frame and
 * stops. Splash and home load their animation in a posted task, and only when the folder check
 * passes. The session adapter loads at once, picks its folder by level, and skips all work when
 * that folder is already set.
 */
package abcde.known.unknown.who

import android.view.View
import androidx.databinding.BindingAdapter
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.RenderMode
import com.app.animals.hockey.R

object LottieBindingAdapters {

    /**
     * 1、缓存文件夹下，是否有基础动画资源
     * 2、缓存后，播放基础动画
     */
    @JvmStatic
    @BindingAdapter(value = ["android:setSplashPageAnimation"], requireAll = false)
    fun bindSplashPageAnimation(animView: LottieAnimationView, autoPlayLottie: Boolean) {
        // The folder is set before the check, so the check always sees this value, and loading
        // only proceeds when isLotNotEmpty() holds for it.
        animView.imageAssetsFolder = "splashpage/"
        if (animView.imageAssetsFolder.isLotNotEmpty()) {
            animView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
            animView.enableMergePathsForKitKatAndAbove(true)
            animView.setRenderMode(RenderMode.HARDWARE)
            // Posted to the view's message queue, so the animation is set after the current
            // binding pass returns rather than inside it.
            animView.post { applySplashPageAnimation(animView, autoPlayLottie) }
        }
    }

    private fun applySplashPageAnimation(animView: LottieAnimationView, autoPlayLottie: Boolean) {
        animView.setAnimation(R.raw.l)
        if (autoPlayLottie) {
            animView.playAnimation()
        } else {
            // Progress is reset before cancelling so a view that is not playing shows the first
            // frame.
            animView.progress = 0f
            animView.cancelAnimation()
        }
    }


    /**
     * 1、检测缓存文件夹是否有基础动画资源
     * 2、按autoPlayLottie播放或停止动画
     */
    @JvmStatic
    @BindingAdapter(value = ["android:setHomePageAnimation"], requireAll = false)
    fun bindHomePageAnimation(animView: LottieAnimationView, autoPlayLottie: Boolean) {
        animView.imageAssetsFolder = "homepage/"
        if (animView.imageAssetsFolder.isLotNotEmpty()) {
            animView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
            animView.enableMergePathsForKitKatAndAbove(true)
            animView.setRenderMode(RenderMode.HARDWARE)
            animView.post {
                applyHomePageAnimation(animView, autoPlayLottie)
            }
        }
    }

    private fun applyHomePageAnimation(animView: LottieAnimationView, autoPlayLottie: Boolean) {
        animView.setAnimation(R.raw.e)
        if (autoPlayLottie) {
            animView.playAnimation()
        } else {
            animView.progress = 0f
            animView.cancelAnimation()
        }
    }

    @JvmStatic
    @BindingAdapter(
        value = [
            "android:setSessionPageAnimation",
            "android:setSessionLevel"
        ], requireAll = false
    )
    fun bindSessionPageAnimation(
        animView: LottieAnimationView,
        autoPlayLottie: Boolean,
        level: String
    ) {
        // Level "-1" or a logged-out user leaves the view as it is.
        if (level != "-1" && UserSession.isLoggedIn()) {
            val (folder, animationRes) = getSessionAnimationForLevel(level)

            // Rebinding the same level finds its folder already set and does nothing, so a running
            // animation is not restarted.
            if (animView.imageAssetsFolder?.contains(folder) != true) {
                animView.imageAssetsFolder = folder
                animView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
                animView.enableMergePathsForKitKatAndAbove(true)
                animView.setRenderMode(RenderMode.HARDWARE)

                animView.setAnimation(animationRes)
                if (autoPlayLottie) {
                    animView.playAnimation()
                } else {
                    animView.progress = 0f
                    animView.cancelAnimation()
                }
            }
        }
    }

    private fun getSessionAnimationForLevel(currentLevel: String): Pair<String, Int> {
        // level must be integer text, since toInt() throws otherwise; for example "3" gives
        // sessionpage/level3/ with R.raw.h, while "0" or "9" fall to the level 6 pair.
        return when (currentLevel.toInt()) {
            1 -> "sessionpage/level1/" to R.raw.f
            2 -> "sessionpage/level2/" to R.raw.g
            3 -> "sessionpage/level3/" to R.raw.h
            4 -> "sessionpage/level4/" to R.raw.i
            5 -> "sessionpage/level5/" to R.raw.j
            6 -> "sessionpage/level6/" to R.raw.k
            else -> "sessionpage/level6/" to R.raw.k
        }
    }
}
