package pc.remote.business.fragments;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import pc.remote.R;
import pc.remote.business.common.PCRemoteKeyboardTextWatcher;
import pc.remote.business.constants.KeyboardAction;
import pc.remote.business.model.GeneralKeys;
import pc.remote.business.tasks.KeyboardAssist;
import pc.remote.business.tasks.TaskManager;

/**
 * The hosting activity must implement this fragment's OnTextChangeListener, or onAttach throws
 * ClassCastException.
 */
public class GeneralKeysFragment extends Fragment {
    /**
     * The on text change listener.
     */
    OnTextChangeListener activityCallback;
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
        activityCallback = (OnTextChangeListener) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.keyboard_general, container, false);
        // A new GeneralKeys is created on each view creation. The text watcher, button callbacks,
        // reset() and getGeneralKeys() all share this latest instance.
        generalKeys = new GeneralKeys();
        final EditText textInput = (EditText) v.findViewById(R.id.inputText);

        // turn off suggestions for the editText
        textInput.setInputType(InputType.TYPE_TEXT_VARIATION_NORMAL | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

        // Returning false lets the EditText still handle the touch for focus and cursor placement;
        // the text colour is simply set back to black.
        textInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                textInput.setTextColor(Color.BLACK);
                return false;
            }
        });


        // text watcher handles the typed text
        // attach a text watcher to the editText box
        // it watches for a character, and anything it gets it will
        // send to the server
        final PCRemoteKeyboardTextWatcher textWatcher = new PCRemoteKeyboardTextWatcher(generalKeys);
        textInput.addTextChangedListener(textWatcher);

        // key listener handles backspace and enter,
        // sending the matching keyboard action to the server.
        textInput.setOnKeyListener(new View.OnKeyListener() {
            // Only ACTION_DOWN sends, so each press sends once. Returning true consumes the event,
            // so the box itself neither deletes nor inserts a newline. Other keys and key-ups
            // return false.
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                boolean handled = true;
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DEL) {
                    TaskManager.submit(new KeyboardAssist(KeyboardAction.Backspace));
                } else if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                    TaskManager.submit(new KeyboardAssist(KeyboardAction.Enter));
                } else {
                    handled = false;
                }
                return handled;
            }
        });

        // All six buttons share one path. The activity receives the clicked view plus generalKeys
        // and must tell buttons apart by the view.
        Button ctrl = (Button) v.findViewById(R.id.ctrl);
        ctrl.setOnClickListener(new MyButtonOnClickListener(this));

        Button alt = (Button) v.findViewById(R.id.alt);
        alt.setOnClickListener(new MyButtonOnClickListener(this));

        Button shift = (Button) v.findViewById(R.id.shift);
        shift.setOnClickListener(new MyButtonOnClickListener(this));

        Button win = (Button) v.findViewById(R.id.winPlus);
        win.setOnClickListener(new MyButtonOnClickListener(this));

        Button esc = (Button) v.findViewById(R.id.esc);
        esc.setOnClickListener(new MyButtonOnClickListener(this));

        Button tab = (Button) v.findViewById(R.id.tab);
        tab.setOnClickListener(new MyButtonOnClickListener(this));

        return v;
    }

    public void generalKeysOnClick(View v) {
        activityCallback.onTextChange(v, generalKeys);
    }

    /**
     * Clears modifier state and unhighlights ctrl, alt, shift and win; esc and tab are not
     * touched. Buttons are found through the activity, so the fragment must be attached.
     */
    public void reset() {
        generalKeys.reset();
        Button ctrl = (Button) getActivity().findViewById(R.id.ctrl);
        toggle(ctrl, false);

        Button alt = (Button) getActivity().findViewById(R.id.alt);
        toggle(alt, false);

        Button shift = (Button) getActivity().findViewById(R.id.shift);
        toggle(shift, false);

        Button win = (Button) getActivity().findViewById(R.id.winPlus);
        toggle(win, false);
    }

    /**
     * Selected shows the pressed state with yellow text; unselected shows white text.
     */
    public void toggle(Button v, boolean selected) {
        v.setPressed(selected);
        if (selected) {
            v.setTextColor(Color.YELLOW);
        } else {
            v.setTextColor(Color.WHITE);
        }
    }

    public GeneralKeys getGeneralKeys() {
        return generalKeys;
    }
}
