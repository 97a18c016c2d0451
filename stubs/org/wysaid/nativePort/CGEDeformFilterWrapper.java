// Stand-in for gpuimage-plus's CGEDeformFilterWrapper: keeps the restore intensity.
package org.wysaid.nativePort;

public class CGEDeformFilterWrapper {
    public float intensity;

    public void restoreWithIntensity(float intensity) {
        this.intensity = intensity;
    }
}
