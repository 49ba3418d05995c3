/*
 * Forwards clicks on the modifier and key buttons to GeneralKeysFragment, which passes the view
 * and its GeneralKeys to the host activity.
 */
package pc.remote.business.fragments;

import android.view.View;

class MyButtonOnClickListener implements android.view.View.OnClickListener {
    private GeneralKeysFragment fragment;

    public MyButtonOnClickListener(GeneralKeysFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.generalKeysOnClick(v);
    }
}
