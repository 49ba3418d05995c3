/*
 * These tests drive the app's screens under Robolectric and check the command strings the
 * connected peer receives. Each test builds an activity and feeds it touches, key events, clicks
 * or menu items. Each expected command is then taken with pc.next() in the order the screen sent
 * it. The small helpers find views by their text, build multi-pointer touch events and send key
 * presses, and the last test checks NetworkHandler.readLength directly.
 */
package pc.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import pc.remote.business.handlers.NetworkHandler;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * A new peer is made before each test, so commands from one test never reach the next one's
     * pc.next().
     */
    private Peer pc;

    @Before
    public void connect() throws Exception {
        // JUnit runs this before every test method, so each test has a connected peer before it
        // builds its first activity.
        pc = Peer.connected();
    }

    @After
    public void stopPc() {
        // JUnit runs this after every test, even a failing one.
        pc.close();
    }

    /** The view in the tree whose text is the given label. */
    private static View labelled(View view, String label) {
        // Depth-first search: the view itself is checked before its children, and children are
        // searched in index order, so the first match in that order wins. The text must equal the
        // label exactly, and the result is null when nothing matches.
        if (view instanceof TextView && label.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = labelled(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void click(Activity screen, String label) {
        // A label that matches no view gives a NullPointerException here, which fails the calling
        // test.
        labelled(screen.getWindow().getDecorView(), label).performClick();
    }

    private static MotionEvent touch(int action, float... xy) {
        // The varargs are x,y pairs, so (100, 100, 200, 100) gives two pointers with ids 0 and 1.
        // A trailing odd value is dropped by the integer division.
        int pointers = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[pointers];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[pointers];
        for (int i = 0; i < pointers; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, with meta state, button state, device, edge
        // flags, source and flags all zero and precision 1.
        return MotionEvent.obtain(now, now, action, pointers, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    private static void key(View view, int keyCode) {
        // Only ACTION_DOWN is dispatched; no matching ACTION_UP follows.
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
    }

    @Test
    public void mousePadTextScrollAndMenus() throws Exception {
        Mouse mouse = Robolectric.buildActivity(Mouse.class).setup().get();
        View pad = mouse.findViewById(R.id.mousepad);
        pad.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
        pad.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 130, 90));
        // Down at (100,100) then move to (130,90) gives a relative move of +30 in x and -10 in y.
        assertEquals("PC1|MouseMove|30|-10", pc.next());
        pad.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 130, 90));
        assertEquals("quick tap: left click", "PC1|Control|0", pc.next());
        assertEquals("lifted: left up", "PC1|Control|2", pc.next());

        pad.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
        // The second finger's index 1 is shifted into the action bits, and the event carries both
        // pointers: (100,100) and (200,100).
        pad.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                100, 100, 200, 100));
        Thread.sleep(50);
        pad.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                100, 100, 200, 100));
        pad.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 100, 100));
        assertEquals("two-finger tap: right click", "PC1|Control|3", pc.next());
        assertEquals("PC1|Control|2", pc.next());

        EditText text = (EditText) mouse.findViewById(R.id.mouseInputText);
        text.append("abc");
        assertEquals("PC1|KeyPressed|abc", pc.next());
        // Going from "abc" to "a" removes two characters, so two backspaces are expected.
        text.setText("a");
        assertEquals("one backspace per character gone", "PC1|KeyPressed|{backspace}", pc.next());
        assertEquals("PC1|KeyPressed|{backspace}", pc.next());
        key(text, KeyEvent.KEYCODE_DEL);
        assertEquals("PC1|KeyPressed|{backspace}", pc.next());
        key(text, KeyEvent.KEYCODE_ENTER);
        assertEquals("PC1|KeyPressed|{enter}", pc.next());

        View scroll = mouse.findViewById(R.id.mouseScroll);
        scroll.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 50));
        // Touching down at y 50 already sends {down}, and moving up to y 20 then sends {up}.
        assertEquals("PC1|KeyPressed|{down}", pc.next());
        scroll.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 10, 20));
        assertEquals("PC1|KeyPressed|{up}", pc.next());

        shadowOf(mouse).clickMenuItem(R.id.help);
        Intent help = shadowOf(mouse).getNextStartedActivity();
        // The intent the help menu started is built as a real activity to check that its content
        // view is a TextView.
        MouseOOBE oobe = Robolectric.buildActivity(MouseOOBE.class, help).setup().get();
        assertTrue(((ViewGroup) oobe.findViewById(android.R.id.content)).getChildAt(0) instanceof TextView);
    }

    private static MotionEvent touchAt(long downTime, long eventTime, int action, float x) {
        // Unlike touch(), the caller sets down and event times, so the speed of a gesture is under
        // its control. Y is fixed at 100.
        return MotionEvent.obtain(downTime, eventTime, action, x, 100, 0);
    }

    @Test
    public void longPressThenMoveDragsUntilTheFingerLifts() throws Exception {
        Mouse mouse = Robolectric.buildActivity(Mouse.class).setup().get();
        View pad = mouse.findViewById(R.id.mousepad);
        pad.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
        // Runs the main looper's delayed tasks up to one second ahead, long enough for the press
        // to count as a long press before the move.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        pad.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 110, 100));
        assertEquals("PC1|Control|1", pc.next());
        assertEquals("PC1|MouseMove|10|0", pc.next());
        Thread.sleep(200);
        pad.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 110, 100));
        assertEquals("PC1|Control|2", pc.next());
    }

    @Test
    public void flingFromTheLeftEdgeSwitchesApps() throws Exception {
        Mouse mouse = Robolectric.buildActivity(Mouse.class).setup().get();
        View pad = mouse.findViewById(R.id.mousepad);
        // X goes 10 → 110 → 210 in 10 ms steps: 100 px per 10 ms, starting near the left edge.
        // Only the first move is reported as a mouse move before the app switch.
        long down = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(touchAt(down, down, MotionEvent.ACTION_DOWN, 10));
        pad.dispatchTouchEvent(touchAt(down, down + 10, MotionEvent.ACTION_MOVE, 110));
        pad.dispatchTouchEvent(touchAt(down, down + 20, MotionEvent.ACTION_UP, 210));
        assertEquals("PC1|MouseMove|100|0", pc.next());
        assertEquals("PC1|KeyPressed|^%{tab}", pc.next());
        View switcher = mouse.findViewById(R.id.switchApplication);
        assertEquals(View.VISIBLE, switcher.getVisibility());

        click(mouse, "Next");
        assertEquals("PC1|KeyPressed|{right}", pc.next());
        click(mouse, "Back");
        assertEquals("PC1|KeyPressed|{left}", pc.next());
        click(mouse, "OK");
        assertEquals("PC1|KeyPressed|{enter}", pc.next());
        assertEquals(View.INVISIBLE, switcher.getVisibility());
    }

    @Test
    public void generalKeysLatchModifiersAndSendShortcuts() throws Exception {
        Keyboard keyboard = Robolectric.buildActivity(Keyboard.class).setup().get();
        // Ctrl, Shift and Win are each clicked once and stay latched, so the next typed "a"
        // carries the prefix ^+{WIN}.
        for (int modifier : new int[] {R.id.ctrl, R.id.shift, R.id.winPlus}) {
            keyboard.findViewById(modifier).performClick();
        }
        ((EditText) keyboard.findViewById(R.id.inputText)).append("a");
        assertEquals("PC1|KeyPressed|^+{WIN}a", pc.next());

        keyboard.findViewById(R.id.alt).performClick();
        keyboard.findViewById(R.id.tab).performClick();
        assertEquals("Alt+Tab switches app", "PC1|KeyPressed|^%{tab}", pc.next());
        keyboard.findViewById(R.id.esc).performClick();
        assertEquals("PC1|KeyPressed|{esc}", pc.next());
        ((EditText) keyboard.findViewById(R.id.inputText)).append("(+)");
        // Each SendKeys special character is wrapped in braces, and no modifier prefix remains
        // after the earlier shortcuts.
        assertEquals("modifiers released, SendKeys characters typed as text",
                "PC1|KeyPressed|{(}{+}{)}", pc.next());

        String[][] buttons = {{"F5", "{f5}"}, {"Cut", "^x"}, {"Copy", "^c"}, {"Paste", "^v"},
                {"Close app", "%{f4}"}, {"Switch tab", "^{tab}"}, {"New tab", "^t"}, {"Close tab", "^w"}};
        for (String[] button : buttons) {
            click(keyboard, button[0]);
            assertEquals("PC1|KeyPressed|" + button[1], pc.next());
        }
    }

    @Test
    public void quickControlsOpenOtherKeysThatSendTheirKeys() throws Exception {
        Mouse mouse = Robolectric.buildActivity(Mouse.class).setup().get();
        shadowOf(mouse).clickMenuItem(R.id.qc);
        Intent quick = shadowOf(mouse).getNextStartedActivity();
        // visible() attaches the window so layout runs, and idling the looper lets pending layout
        // passes finish before sizes are checked.
        Keyboard keyboard = Robolectric.buildActivity(Keyboard.class, quick).setup().visible().get();
        ShadowLooper.idleMainLooper();

        Object[][] keys = {{R.id.windows, "^{esc}"}, {R.id.home, "{home}"}, {R.id.end, "{end}"},
                {R.id.back, "{backspace}"}, {R.id.pgup, "{pgup}"}, {R.id.pgdn, "{pgdn}"}, {R.id.insert, "{ins}"},
                {R.id.del, "{del}"}, {R.id.up, "{up}"}, {R.id.down, "{down}"}, {R.id.left, "{left}"},
                {R.id.right, "{right}"}, {R.id.enter, "{enter}"}};
        for (Object[] key : keys) {
            View view = keyboard.findViewById((Integer) key[0]);
            // Width and height are nonzero only once layout has run, which is what visible() and
            // the idle call set up.
            assertTrue(key[1] + " is shown", view.getWidth() > 0 && view.getHeight() > 0);
            view.performClick();
            assertEquals("PC1|KeyPressed|" + key[1], pc.next());
        }
    }

    private static Media player(String name) {
        // The Media screen is told which player to control through the "Application" extra.
        return Robolectric.buildActivity(Media.class, new Intent().putExtra("Application", name)).setup().get();
    }

    @Test
    public void mediaSendsEachPlayersCommandsAndHidesWhatItLacks() throws Exception {
        Media vlc = player("VLC");
        click(vlc, "Play");
        // VLC's Play is sent as a KeyStrokes command with key code 32, while the Windows Media
        // Center case below uses a focus command followed by a Control command.
        assertEquals("PC1|KeyStrokes|32|0|0|0", pc.next());
        shadowOf(vlc).clickMenuItem(R.id.launch);
        assertEquals("PC1|CommandOpenApplication|vlc", pc.next());

        click(player("Windows Media Center"), "Play");
        assertEquals("PC1|CommandSetFocus|Windows Media Center", pc.next());
        assertEquals("PC1|Control|37", pc.next());

        Media hulu = player("Hulu");
        assertEquals(View.INVISIBLE, hulu.findViewById(R.id.rewind).getVisibility());
        assertEquals(View.INVISIBLE, hulu.findViewById(R.id.forward).getVisibility());
        assertEquals(View.VISIBLE, vlc.findViewById(R.id.rewind).getVisibility());
    }

    @Test
    public void powerpointOpensAndDrivesTheSlideshow() throws Exception {
        Powerpoint powerpoint = Robolectric.buildActivity(Powerpoint.class).setup().get();
        assertEquals("PC1|CommandOpenApplication|Powerpoint", pc.next());

        View play = powerpoint.findViewById(R.id.slideshowImage);
        TextView label = (TextView) powerpoint.findViewById(R.id.slideshow);
        play.performClick();
        assertEquals("PC1|KeyPressed|{f5}", pc.next());
        assertEquals("Pause", label.getText());
        play.performClick();
        assertEquals("PC1|KeyPressed|^a", pc.next());
        assertEquals("PC1|KeyPressed|{esc}", pc.next());
        assertEquals("Resume", label.getText());

        click(powerpoint, "Next slide");
        assertEquals("PC1|KeyPressed|{right}", pc.next());
        click(powerpoint, "Previous slide");
        assertEquals("PC1|KeyPressed|{left}", pc.next());
    }

    @Test
    public void volumeRepeatsAsTheSeekBarSaysAndMutes() throws Exception {
        Volume volume = Robolectric.buildActivity(Volume.class).setup().get();
        ((SeekBar) volume.findViewById(R.id.volumeSeekBar)).setProgress(3);
        click(volume, "+");
        for (int i = 0; i < 3; i++) {
            assertEquals("PC1|Control|11", pc.next());
        }
        ((SeekBar) volume.findViewById(R.id.volumeSeekBar)).setProgress(0);
        click(volume, "-");
        // A progress of 0 still sends one volume-down step rather than none.
        assertEquals("at 0 still one step", "PC1|Control|10", pc.next());
        click(volume, "Mute");
        assertEquals("PC1|Control|9", pc.next());
    }

    @Test
    public void pcScreenShowsThePictureAndSendsTouchAndZoom() throws Exception {
        ActivityController<PCScreen> controller = Robolectric.buildActivity(PCScreen.class).setup();
        PCScreen screen = controller.get();
        final TextView time = (TextView) screen.findViewById(R.id.timeTaken);
        // Waits until the first frame's time label is filled.
        Peer.await(() -> time.getText().length() > 0);
        // The label must look like "03:04:05 PM".
        assertTrue(time.getText().toString(), time.getText().toString().matches("\\d\\d:\\d\\d:\\d\\d [AP]M"));
        ImageView picture = (ImageView) screen.findViewById(R.id.pcscreenImage);
        Bitmap image = ((BitmapDrawable) picture.getDrawable()).getBitmap();
        // The decoded picture must have the 320 x 200 size of the frame that was sent.
        assertEquals("320x200", image.getWidth() + "x" + image.getHeight());

        picture.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 50, 50));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        picture.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 60, 70));
        // A held press followed by a move sends left-down first, then an absolute MouseTo
        // position.
        assertEquals("long press then move: left down", "PC1|Control|1", pc.next());
        assertTrue(pc.next().startsWith("PC1|MouseTo|"));
        Thread.sleep(200);
        picture.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 60, 70));
        assertEquals("lifted: left up", "PC1|Control|2", pc.next());
        // This press is held past the long-press delay but lifted without moving, so the next
        // press and move must not start a drag.
        picture.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 60, 70));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Thread.sleep(200);
        picture.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 60, 70));
        picture.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 60, 70));
        picture.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 50, 50));
        assertTrue("a lifted long press is no drag", pc.next().startsWith("PC1|MouseTo|"));
        Thread.sleep(200);
        picture.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 50, 50));
        click(screen, "Zoom in");
        assertEquals("PC1|KeyPressed|^=", pc.next());

        // Pausing, clearing the label and resuming checks that a new frame arrives after resume
        // and refills the label.
        controller.pause();
        Thread.sleep(1500);
        ShadowLooper.idleMainLooper();
        time.setText("");
        controller.resume();
        Peer.await(() -> time.getText().length() > 0);
        controller.pause();

        // With the peer closed, building the screen and touching it must not throw; any exception
        // fails the test.
        pc.close();
        controller = Robolectric.buildActivity(PCScreen.class).setup();
        View unanswered = controller.get().findViewById(R.id.pcscreenImage);
        unanswered.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 50, 50));
        unanswered.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 60, 70));
        controller.pause();
    }

    @Test
    public void screenSizeIsUnsignedBigEndian() {
        // The first four bytes are read as an unsigned big-endian length: 0x80C8FF01 is
        // 2160656129. A signed int would be negative, and the fifth byte is ignored.
        assertEquals(Long.valueOf(0x80C8FF01L),
                NetworkHandler.readLength(new byte[] {(byte) 0x80, (byte) 0xC8, (byte) 0xFF, 1, 1}));
    }
}
