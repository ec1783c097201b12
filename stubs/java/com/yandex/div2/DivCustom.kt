// Stand-in for DivKit's custom block (com.yandex.div:div-data is not served here).
package com.yandex.div2

class DivCustom(val customType: String)
