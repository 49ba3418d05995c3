/*
 * Turns the phone into a touchpad and text input for the PC. Each event on the mouse pad is
 * offered first to a GestureDetector backed by PCRemoteGestureDetector, which tracks how many
 * fingers are down. Events it does not consume go either to switch-app mode, where each event
 * sends SwitchApp, or to a hand-written tap classifier that uses timestamps to tell a one-finger
 * click from a two-finger right click. A separate strip sends scroll steps by the direction of
 * vertical movement. The text field sends typed text through a watcher and forwards Delete and
 * Enter as keyboard actions.
 */
package pc.remote;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v7.app.ActionBar;
import android.text.InputType;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import pc.remote.business.common.CurrentConnectedServer;
import pc.remote.business.common.PCRemoteGestureDetector;
import pc.remote.business.common.PCRemoteKeyboardTextWatcher;
import pc.remote.business.constants.KeyboardAction;
import pc.remote.business.constants.MouseAction;
import pc.remote.business.tasks.KeyboardAssist;
import pc.remote.business.tasks.MouseAssist;
import pc.remote.business.tasks.TaskManager;

public class Mouse extends ActionBarActivityBase {

    /**
     * Receives every pad event first; if it consumes one, the manual handling below is skipped.
     */
    private GestureDetector gestureDetector;
    private PCRemoteGestureDetector pcRemoteGesture;

    // two finger right tap.
    private long firstFingerDownTimestamp;
    /**
     * Set when a second finger touches; the time from here to that finger lifting decides whether
     * a right click is sent.
     */
    private long twoFingerDownTimestamp;
    /**
     * Prevents the last finger's ACTION_UP after a two-finger tap from also sending a left click.
     */
    private long lastRightClickTimestamp;

    // pc remote scroll
    private float lastTouchY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mouse);
        ActionBar actionBar = this.getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        if (CurrentConnectedServer.getConnectedServer() != null) {
            actionBar.setSubtitle(CurrentConnectedServer.getConnectedServer().getName());
        }

        pcRemoteGesture = new PCRemoteGestureDetector(this);
        // Built with no handler and with multitouch not ignored, so two-finger gestures still
        // reach the listener.
        gestureDetector = new GestureDetector(this, pcRemoteGesture, null, false);

        ImageView view = (ImageView) findViewById(R.id.mousepad);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean eventIntercepted = true;

                LinearLayout layout = (LinearLayout) findViewById(R.id.switchApplication);

                if (gestureDetector.onTouchEvent(event)) {
                    return eventIntercepted;
                }

                // In switch app mode, each touch advances the application switcher.
                if (pcRemoteGesture.isSwitchAppMode()) {
                    layout.setVisibility(View.VISIBLE);
                    TaskManager.submitAndBlock(new KeyboardAssist(KeyboardAction.SwitchApp));
                    pcRemoteGesture.decrementPointer();
                } else {
                    // Hide the switch app quick view when not in switch app mode.
                    layout.setVisibility(View.INVISIBLE);

                    int action = event.getAction();
                    // Masking removes the pointer index bits, so a second finger going down or up
                    // matches POINTER_DOWN or POINTER_UP whichever finger it is.
                    int actionCode = action & MotionEvent.ACTION_MASK;

                    long currentTimestamp = System.currentTimeMillis();
                    // Computed for every event but only used by the POINTER_UP case.
                    long delta = currentTimestamp - twoFingerDownTimestamp;

                    if (actionCode == MotionEvent.ACTION_DOWN) {
                        firstFingerDownTimestamp = currentTimestamp;
                        pcRemoteGesture.incrementPointer();
                        pcRemoteGesture.onDown(event);
                    } else if (actionCode == MotionEvent.ACTION_POINTER_DOWN) {
                        pcRemoteGesture.incrementPointer();
                        pcRemoteGesture.initializePrePointers(event);
                        twoFingerDownTimestamp = currentTimestamp;

                        pcRemoteGesture.onDown(event);
                    } else if (actionCode == MotionEvent.ACTION_MOVE) {
                        pcRemoteGesture.move(event);
                    }  else if (actionCode == MotionEvent.ACTION_UP) {
                        pcRemoteGesture.decrementPointer();

                        // A click needs a short press and no right click in the last 100 ms; for
                        // example, down at 1000 and up at 1120 gives 120 < 150, so a click is
                        // sent.
                        if (currentTimestamp - lastRightClickTimestamp > 100 && currentTimestamp - firstFingerDownTimestamp < 150) {
                            TaskManager.submit(new MouseAssist(MouseAction.Click, 0, 0));
                        }
                        // The lifted finger ends a drag that a long press started.
                        pcRemoteGesture.leaveMousePad();
                    } else if (actionCode == MotionEvent.ACTION_POINTER_UP) {
                        pcRemoteGesture.decrementPointer();

                        // A second finger held from 30 to 300 ms counts as a right click; for
                        // example, down at 2000 and up at 2150 gives 150. A last-finger up at 2180
                        // is then only 30 ms after the right click, so no left click follows.
                        if (delta >= 30 && delta <= 300) {
                            TaskManager.submit(new MouseAssist(MouseAction.RightClick, 0, 0));
                            lastRightClickTimestamp = currentTimestamp;
                        }
                    } else {
                        // Any other action, such as a cancel, is reported as not handled.
                        eventIntercepted = false;
                    }
                }

                return eventIntercepted;
            }
        });

        view = (ImageView) findViewById(R.id.mouseScroll);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                float touchY = event.getY();
                // Each event compares with the Y left by the previous event, even from an earlier
                // gesture; for example, a last Y of 200 and a new Y of 180 sends one Up step, and
                // an equal Y sends nothing.
                if (touchY < lastTouchY) {
                    TaskManager.submit(new MouseAssist(MouseAction.Up, 0, 0));
                } else if (touchY > lastTouchY) {
                    TaskManager.submit(new MouseAssist(MouseAction.Down, 0, 0));
                }

                lastTouchY = touchY;
                return true;
            }
        });

        final EditText inputText = (EditText)findViewById(R.id.mouseInputText);
        // Only the no-suggestions flag is set, so the keyboard offers no word suggestions.
        inputText.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

        inputText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returns false so the field still takes focus and places the cursor normally.
                inputText.setTextColor(Color.BLACK);
                return false;
            }
        });

        inputText.addTextChangedListener(new PCRemoteKeyboardTextWatcher(null));

        // set key listener
        inputText.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // forward key down events of the delete and enter keys
                boolean isProcessed = false;
                // Only the key-down event is forwarded, so each press sends once; returning true
                // stops the field from also handling Delete or Enter, and other keys are left to
                // it.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DEL) {
                    TaskManager.submit(new KeyboardAssist(KeyboardAction.Backspace));
                    isProcessed = true;
                } else if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                    TaskManager.submit(new KeyboardAssist(KeyboardAction.Enter));
                    isProcessed = true;
                }
                return isProcessed;
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.mouse, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.keyboard:
                callKeyboardOnClick();
                break;
            case R.id.qc:
                callQCOnClick();
                break;
            case R.id.help:
                callMouseHelp();
                break;
            case android.R.id.home:
                NavUtils.navigateUpFromSameTask(this);
                break;
            default:
                super.onOptionsItemSelected(item);
                break;
        }
        return true;
    }

    public void next(View v) {
        TaskManager.submit(new KeyboardAssist(KeyboardAction.Right));
    }

    /**
     * Confirms the highlighted application with Enter and hides the switcher panel.
     */
    public void check(View v) {
        TaskManager.submit(new KeyboardAssist(KeyboardAction.Enter));
        LinearLayout layout = (LinearLayout) findViewById(R.id.switchApplication);
        layout.setVisibility(View.INVISIBLE);
    }

    public void back(View v) {
        TaskManager.submit(new KeyboardAssist(KeyboardAction.Left));
    }

    public void inputText(View v) {
        EditText text = (EditText)findViewById(R.id.mouseInputText);
        text.setText(null);
        text.setBackgroundColor(Color.WHITE);
    }

    public void callKeyboardOnClick() {
        Intent intent = new Intent(this, Keyboard.class);
        startActivity(intent);
    }

    public void callQCOnClick() {
        Intent intent = new Intent(this, Keyboard.class);
        // Keyboard.onStart reads this extra and opens its "Other Keys" tab.
        intent.putExtra("KeyboardTab", "Other");
        startActivity(intent);
    }

    public void callPCScreenOnClick(View v) {
        Intent intent = new Intent(this, PCScreen.class);
        startActivity(intent);
    }

    public void callHomePage(View v) {
        Intent intent = new Intent(this, LandingPage.class);
        startActivity(intent);
    }

    public void callMouseHelp() {
        Intent intent = new Intent(this, MouseOOBE.class);
        startActivity(intent);
    }
}
