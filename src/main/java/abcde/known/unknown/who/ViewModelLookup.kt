package abcde.known.unknown.who

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlin.reflect.KClass

/** The activity-scoped view model of a class, made by the given factory on first use. */
object ViewModelLookup {
    fun <VM : ViewModel> get(activity: ComponentActivity, factory: ViewModelProvider.Factory, modelClass: KClass<VM>): VM =
        ViewModelProvider(activity, factory)[modelClass.java]
}
