// Stand-in for Coil's ImageLoader: only the type is named by the code.
package coil

interface ImageLoader
