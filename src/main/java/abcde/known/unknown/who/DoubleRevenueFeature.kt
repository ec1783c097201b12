package abcde.known.unknown.who

import android.content.Context
import android.content.pm.PackageManager
import android.widget.ImageView
import com.google.gson.annotations.SerializedName
import com.velvera.session.module.R
import com.velvera.session.module.shared.extension.getDrawableByName
import com.velvera.session.module.ui.doublerevenue.model.DoubleRevenueViewType
import com.velvera.session.module.ui.doublerevenue.model.DoubleRewardTaskType

/** A vendor is one of the features: the app whose download the selected-vendor flow offers. */
typealias DoubleRevenueVendor = DoubleRevenueFeature

/** A task is one of the features too: the one picked in the features sheet. */
typealias DoubleRevenueTask = DoubleRevenueFeature

/**
 * A double-revenue feature from the server: an app to install (packageName, appLink), its texts,
 * its icon (a drawable name) and its task. It counts as active, completed and blocked once its
 * app is installed.
 */
data class DoubleRevenueFeature(
    @SerializedName("title") val title: String? = null,
    @SerializedName("subTitle") val subTitle: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("buttonText") val buttonText: String? = null,
    @SerializedName("viewType") val viewType: DoubleRevenueViewType = DoubleRevenueViewType.NORMAL,
    @SerializedName("icon") val icon: String? = null,
    @SerializedName("appLink") val appLink: String? = null,
    @SerializedName("packageName") override val packageName: String = "",
    @SerializedName("taskType") val taskType: DoubleRewardTaskType? = null,
) : PackageEvent {
    fun getTitle(context: Context): String = title ?: context.getString(R.string.q)

    fun getButtonText(context: Context): String = buttonText ?: context.getString(R.string.download)

    fun taskType(): DoubleRewardTaskType? = taskType

    fun appLink(): String? = appLink

    fun loadIcon(imageView: ImageView?) {
        imageView?.setImageDrawable(getDrawableByName(imageView.context, icon.orEmpty()))
    }

    fun isActive(context: Context): Boolean = try {
        context.packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    fun isCompleted(context: Context): Boolean = isActive(context)

    fun isBlocked(context: Context): Boolean = isActive(context)
}
