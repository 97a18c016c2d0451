package gpufilter;

/** Stand-in for GPUImage's GPUImagePosterizeFilter (no GPU here: it only keeps its settings). */
public class PosterizeFilter extends ImageFilter {
    public int colorLevels;

    public void setColorLevels(int colorLevels) {
        this.colorLevels = colorLevels;
    }
}
