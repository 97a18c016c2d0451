/* Stand-in for the app's native image library: EditActivity only loads it
   (System.loadLibrary("NativeImageProcessor")) and calls no native method,
   so an empty library, built by gcc for this machine during the build, is enough. */
