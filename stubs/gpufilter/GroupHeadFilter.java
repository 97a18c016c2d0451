package gpufilter;

/** Stand-in for GPUImage's GPUImageContrastFilter (first filter of the grouped sample) (no GPU here: it only keeps its settings). */
public class GroupHeadFilter extends ImageFilter {
    public final int value;

    public GroupHeadFilter(int value) {
        this.value = value;
    }
}
