/* Stand-in for the monetization library's face-verification states (see Monetization.kt). */
package com.monetizationlib.data.ads

enum class LibFaceTecStates { SUCCESS, FAILED }
