// Stand-in for DivKit's typed actions (com.yandex.div:div-data is not served here), under the
// names the code uses: d is the clear-focus action.
package com.yandex.div2

sealed class DivActionTyped {
    class d : DivActionTyped()

    class SetVariable : DivActionTyped()
}
