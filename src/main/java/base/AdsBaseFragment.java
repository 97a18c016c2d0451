package base;

import androidx.fragment.app.Fragment;

/**
 * Base of the ad card fragment.
 */
public class AdsBaseFragment extends Fragment {
}
