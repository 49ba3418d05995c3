/*
 * Landing page listing the features defined in the Controls string array resource.
 */
package pc.remote.business.fragments;

import pc.remote.R;

public class ControlsFragment extends AbstractLandingPageFragment {

    @Override
    protected String[] getLocalResources() {
        return getResources().getStringArray(R.array.Controls);
    }

}
