/*
 * Carries the effect fragment for the adapter's item callbacks; EffectPreviewTask and the filter
 * surface callbacks reach all fragment state through its fragment field.
 */
package app.sticker.effect;

import com.live.face.sticker.check.utility.TypeEffectAdapter;
import com.live.face.sticker.listener.EffectFragment;

public class EffectClickListener implements TypeEffectAdapter.ItemListener {

    public final EffectFragment fragment;

    public EffectClickListener(EffectFragment fragment) {
        this.fragment = fragment;
    }
}
