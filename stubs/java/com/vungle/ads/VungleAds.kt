// Stand-ins for the Vungle ad types the listener names (com.vungle:vungle-ads is not served here).
package com.vungle.ads

open class BaseAd

class VungleError : Exception()
