/*
 * Single-method interface supplying a Coil ImageLoader, usable as a lambda.
 */
package abcde.known.unknown.who

import coil.ImageLoader

fun interface ImageLoaderProvider {
    fun getImageLoader(): ImageLoader
}
