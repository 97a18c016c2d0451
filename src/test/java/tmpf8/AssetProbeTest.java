package tmpf8;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = ListFixShadow.class)
public class AssetProbeTest {
    @Test
    public void probe() throws Exception {
        android.content.res.AssetManager am = RuntimeEnvironment.getApplication().getAssets();
        System.out.println("PROBE draw=" + Arrays.toString(am.list("draw")));
        System.out.println("PROBE draw/a=" + Arrays.toString(am.list("draw/a")));
        System.out.println("PROBE stickers=" + Arrays.toString(am.list("stickers")));
        System.out.println("PROBE stickers/basic=" + Arrays.toString(am.list("stickers/basic")));
        System.out.println("PROBE shape/stroke=" + Arrays.toString(am.list("shape/stroke")));
    }
}
