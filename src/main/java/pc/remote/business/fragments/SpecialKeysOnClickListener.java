/*
 * Forwards clicks on OtherKeysFragment's key buttons to that fragment, which reports the tapped
 * view and its GeneralKeys to the host activity.
 */
package pc.remote.business.fragments;

import android.view.View;

class SpecialKeysOnClickListener implements android.view.View.OnClickListener {
    private OtherKeysFragment fragment;

    public SpecialKeysOnClickListener(OtherKeysFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.generalKeysOnClick(v);
    }
}
