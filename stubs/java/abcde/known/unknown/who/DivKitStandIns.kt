// Stand-ins for the DivKit pieces the code names under these names (DivKit is not served here):
// the public-API marker, the preloader's callback and handle, and the view state pagers write to.
package abcde.known.unknown.who

@Retention(AnnotationRetention.BINARY)
annotation class PublicApi

class DivPreloader {
    interface Callback

    interface PreloadHandle {
        companion object {
            fun empty(): PreloadHandle = object : PreloadHandle {}
        }
    }
}

data class PagerState(val currentPageIndex: Int)

class DivViewState {
    private val blockStates = mutableMapOf<String, PagerState>()

    fun putBlockState(blockId: String, state: PagerState) {
        blockStates[blockId] = state
    }

    fun getBlockState(blockId: String): PagerState? = blockStates[blockId]
}
