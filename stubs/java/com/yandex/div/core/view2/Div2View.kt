// Stand-in for DivKit's Div2View (com.yandex.div:div is not served here): the view the
// action handlers and custom adapters act on.
package com.yandex.div.core.view2

import android.content.Context
import android.widget.FrameLayout

open class Div2View(context: Context) : FrameLayout(context)
