package tmpf8;

import android.content.res.AssetManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager14;

import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.Set;

// TEMPORARY local probe only (F8 helper): lists folder names as a device does.
@Implements(value = AssetManager.class, isInAndroidSdk = false)
public class ListFixShadow extends ShadowArscAssetManager14 {
    @Implementation
    protected static String[] nativeList(long ptr, String path) throws IOException {
        String[] raw = ShadowArscAssetManager14.nativeList(ptr, path);
        if (raw == null) {
            return null;
        }
        Set<String> names = new LinkedHashSet<>();
        for (String name : raw) {
            int slash = name.indexOf('/');
            names.add(slash < 0 ? name : name.substring(0, slash));
        }
        return names.toArray(new String[0]);
    }
}
