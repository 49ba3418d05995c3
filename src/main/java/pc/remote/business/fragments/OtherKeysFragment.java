/*
 * Shows a keypad of navigation and editing keys (Windows, Home, End, page keys, arrows, Enter and
 * others) and hands each tap to the host activity. onAttach casts the activity to
 * OnTextChangeListener, so the host must implement it or attaching throws ClassCastException.
 * onCreateView inflates the layout, hides an implicitly shown soft keyboard, creates a fresh
 * GeneralKeys and gives each key its own SpecialKeysOnClickListener. Every tap goes through
 * generalKeysOnClick, which reports the tapped view together with this fragment's GeneralKeys. The
 * view is the only thing that differs from one key to another.
 */
package pc.remote.business.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import pc.remote.R;
import pc.remote.business.model.GeneralKeys;

public class OtherKeysFragment extends Fragment {
    /**
     * The on text change listener.
     */
    OnTextChangeListener activityCallback;
    /**
     * Key state reported with each tap; it is replaced whenever the view is recreated.
     */
    private GeneralKeys generalKeys;

    /**
     * The Interface OnTextChangeListener.
     */
    public interface OnTextChangeListener {

        /**
         * On text change.
         *
         * @param v            the v
         * @param generalKeys the general keys
         */
        public void onTextChange(View v, GeneralKeys generalKeys);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // onAttach runs before onCreateView, so the callback is set before any key listener
        // exists.
        activityCallback = (OnTextChangeListener) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.keyboard_other, container, false);
        // The service is reached through the activity, so this needs the fragment to be attached.
        InputMethodManager m = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // A keyboard the user opened explicitly is left alone.
        m.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(),
                InputMethodManager.HIDE_IMPLICIT_ONLY);

        // A new instance is made on each view creation, replacing any earlier one.
        generalKeys = new GeneralKeys();

        // Each key gets its own listener instance, but every listener calls the same
        // generalKeysOnClick.
        Button windows = (Button) v.findViewById(R.id.windows);
        windows.setOnClickListener(new SpecialKeysOnClickListener(this));

        Button home = (Button) v.findViewById(R.id.home);
        home.setOnClickListener(new SpecialKeysOnClickListener(this));

        Button end = (Button) v.findViewById(R.id.end);
        end.setOnClickListener(new SpecialKeysOnClickListener(this));

        Button back = (Button) v.findViewById(R.id.back);
        back.setOnClickListener(new SpecialKeysOnClickListener(this));

        Button pgup = (Button) v.findViewById(R.id.pgup);
        pgup.setOnClickListener(new SpecialKeysOnClickListener(this));

        Button pgdn = (Button) v.findViewById(R.id.pgdn);
        pgdn.setOnClickListener(new SpecialKeysOnClickListener(this));

        Button ins = (Button) v.findViewById(R.id.insert);
        ins.setOnClickListener(new SpecialKeysOnClickListener(this));

        Button del = (Button) v.findViewById(R.id.del);
        del.setOnClickListener(new SpecialKeysOnClickListener(this));

        // The arrow keys are ImageButtons, so they are cast to that type; a different widget type
        // in the layout would throw ClassCastException.
        ImageButton up = (ImageButton) v.findViewById(R.id.up);
        up.setOnClickListener(new SpecialKeysOnClickListener(this));

        ImageButton down = (ImageButton) v.findViewById(R.id.down);
        down.setOnClickListener(new SpecialKeysOnClickListener(this));

        ImageButton left = (ImageButton) v.findViewById(R.id.left);
        left.setOnClickListener(new SpecialKeysOnClickListener(this));

        ImageButton right = (ImageButton) v.findViewById(R.id.right);
        right.setOnClickListener(new SpecialKeysOnClickListener(this));

        // Enter is a plain TextView; setting a click listener also makes it clickable.
        TextView enter = (TextView) v.findViewById(R.id.enter);
        enter.setOnClickListener(new SpecialKeysOnClickListener(this));

        return v;
    }

    /**
     * Called from SpecialKeysOnClickListener. It relies on onAttach having set activityCallback,
     * or it throws NullPointerException.
     */
    public void generalKeysOnClick(View v) {
        activityCallback.onTextChange(v, generalKeys);
    }
}
