// Stand-in for gpuimage-plus's CGEImageHandler (the native image handler of ImageGLSurfaceView):
// only its presence is checked.
package org.wysaid.nativePort;

public class CGEImageHandler {
}
