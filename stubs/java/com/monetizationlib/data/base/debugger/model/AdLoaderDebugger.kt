/* Stand-in for the monetization library's ad-loader debugger model (see Monetization.kt). */
package com.monetizationlib.data.base.debugger.model

class AdLoaderDebugger {
    enum class AdLoaderState { Loading, Loaded, Failed }
}
