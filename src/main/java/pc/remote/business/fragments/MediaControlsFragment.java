/*
 * Landing page listing the features defined in the MediaControls string array resource.
 */
package pc.remote.business.fragments;

import pc.remote.R;

public class MediaControlsFragment extends AbstractLandingPageFragment {

    @Override
    protected String[] getLocalResources() {
        return getResources().getStringArray(R.array.MediaControls);
    }

}
