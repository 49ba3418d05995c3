/*
 * Landing page listing the features defined in the FeaturedApps string array resource.
 */
package pc.remote.business.fragments;

import pc.remote.R;

public class FeaturedAppsFragment extends AbstractLandingPageFragment {

    @Override
    protected String[] getLocalResources() {
        return getResources().getStringArray(R.array.FeaturedApps);
    }

}
