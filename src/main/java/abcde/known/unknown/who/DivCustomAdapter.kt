/*
 * Lets a div renderer hand custom blocks to app code: a caller checks isCustomTypeSupported,
 * creates a view, binds data to it and later releases it, while preload is optional and defaults
 * to an empty handle.
 */
package abcde.known.unknown.who

import android.view.View
import com.yandex.div.core.view2.Div2View
import com.yandex.div2.DivCustom

/**
 * 适配器接口，将自定义div块类型(Div.custom)与其实际视图实现相关联
 */
@PublicApi
interface DivCustomAdapter {
    /**
     * 为给定的自定义`div`创建一个视图
     */
    fun createView(div: DivCustom, divView: Div2View): View

    /**
     * 将数据绑定到之前创建的视图
     */
    fun bindView(view: View, div: DivCustom, divView: Div2View)

    /**
     * 指示此适配器是否可以处理给定的type
     */
    fun isCustomTypeSupported(type: String): Boolean

    /**
     * 预加载自定义div，默认不做任何预加载
     */
    fun preload(div: DivCustom, callBack: DivPreloader.Callback): DivPreloader.PreloadHandle =
        DivPreloader.PreloadHandle.empty()

    /**
     * Cleans up all resources and subscriptions for the [view]
     */
    fun release(view: View, div: DivCustom)

    companion object {
        // Supports no custom type: isCustomTypeSupported is always false, createView throws
        // UnsupportedOperationException, and bind, preload and release do nothing.
        @JvmField
        val NO_OP = object : DivCustomAdapter {
            override fun createView(div: DivCustom, divView: Div2View): View = throw UnsupportedOperationException()
            override fun bindView(view: View, div: DivCustom, divView: Div2View) {}
            override fun isCustomTypeSupported(type: String): Boolean = false
            override fun preload(div: DivCustom, callBack: DivPreloader.Callback): DivPreloader.PreloadHandle =
                DivPreloader.PreloadHandle.empty()
            override fun release(view: View, div: DivCustom) {}
        }
    }
}
