package abcde.known.unknown.who

import android.app.Application
import java.io.File

/** Where the app keeps its files; attach makes sure the folder exists. */
object FilesManager {
    var filesDir: File? = null
        private set

    fun setFilesDir(dir: File) {
        filesDir = dir
    }

    fun attach(application: Application) {
        (filesDir ?: application.filesDir).mkdirs()
    }
}
