/*
 * Shows a picture of the connected PC's screen that refreshes about once a second, and turns
 * touches on it into remote mouse and keyboard commands. A scheduled task starts a ScreenDisplay
 * AsyncTask on each tick. The first frame fixes the image size, the fit-to-screen scale and the
 * pointer position, and every frame is then drawn through the shared matrix. One-finger motion
 * moves an on-screen pointer image, and moveMousePointer maps that image to a 0..65535 coordinate
 * space. Quick taps, long-press-then-move and short two-finger taps become click, drag and right
 * click, while pinches change only the local zoom and pan.
 */
package pc.remote;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import pc.remote.business.common.CurrentConnectedServer;
import pc.remote.business.common.MessageProducer;
import pc.remote.business.common.PCRemoteKeyboardTextWatcher;
import pc.remote.business.constants.KeyboardAction;
import pc.remote.business.constants.MouseAction;
import pc.remote.business.handlers.NetworkHandler;
import pc.remote.business.tasks.KeyboardAssist;
import pc.remote.business.tasks.MouseAssist;
import pc.remote.business.tasks.TaskManager;

public class PCScreen extends ActivityBase implements View.OnTouchListener {

    /**
     * MOVE is set when the first finger goes down and enables pointer motion; ZOOM or NONE blocks
     * it until the next ACTION_DOWN.
     */
    enum MODE {
        NONE, MOVE, ZOOM
    }

    /**
     * Only starts a ScreenDisplay each second; onPause shuts it down and onResume builds a new
     * one, because a shut-down executor cannot be reused.
     */
    private ScheduledExecutorService control = Executors
            .newScheduledThreadPool(1);

    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleDetector;
    private Matrix matrix = new Matrix();
    private MODE mode = MODE.NONE;

    /**
     * Screen-pixel offset of the scaled image's top-left corner; updateImagePosition keeps x and y
     * at or below zero while the image is larger than the screen.
     */
    private PointF imagePosition = new PointF(0, 0);
    /**
     * Cumulative zoom; isScaleValid keeps it between lowerLimit and MAX_IMAGE_ZOOM.
     */
    private float imageScale = 1f;
    private float lowerLimit = 1f;
    /**
     * Becomes true once the first frame has set sizes and scales; later frames reuse those values.
     */
    private boolean initialScaling = false;
    private boolean optionsOn = false;

    /**
     * Overwritten on every touch event before the scale detector runs, so onScale reads this
     * event's finger positions.
     */
    private PointF currentFinger1 = new PointF();
    private PointF currentFinger2 = new PointF();

    /**
     * Stays null until the first ACTION_DOWN or the first scale step; getTranslationDelta replaces
     * null with the current finger.
     */
    private PointF oldFinger1 = null;
    private PointF oldFinger2 = null;

    private float screenHeight;
    private float screenWidth;
    private int imageHeight;
    private int imageWidth;
    /**
     * Fit-to-screen image size used to clamp the pointer image; it is computed once and not
     * changed by zooming.
     */
    private int scaledHeight;
    private int scaledWidth;
    /**
     * Screen pixels per image pixel, e.g. a 1080-pixel-wide screen showing a 1920-pixel-wide image
     * gives 0.5625.
     */
    private float postScaleX;
    private float postScaleY;
    private ImageView mousePointerImage;
    private long lastRightClickTimestamp;
    private boolean holdActivated;
    private boolean dragActivated;
    private long firstFingerDownTimestamp;
    private long twoFingerDownTimestamp;
    private ProgressDialog dialog;
    private Runnable task;

    /**
     * Full range of the coordinate space sent with MoveTo, so a pointer at the image's right or
     * bottom edge maps to 65535.
     */
    private static float SCREEN_MAX = 65535F;
    private static float MAX_IMAGE_ZOOM = 3f;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pcscreen);
        // Screen size in pixels; the fit scale, the pan limits and the reset scale are all based
        // on it.
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        screenWidth = size.x;
        screenHeight = size.y;
        Log.d("PCRemoteLogCat", "Screen dimensions : " + screenWidth + ":"
                + screenHeight);
        final LinearLayout pcScreenOptions = (LinearLayout) findViewById(R.id.pcscreenOptions);
        pcScreenOptions.setBackgroundResource(R.color.transparent);

        scaleDetector = new ScaleGestureDetector(
                getApplicationContext(), new ScaleListener());
        // Stays up until the first non-null frame arrives; it is cancelable so the user can
        // dismiss it if no frame comes.
        dialog = ProgressDialog.show(this, "Connecting..", "Please wait");
        dialog.setCancelable(true);
        // A new ScreenDisplay is built on each run, because an AsyncTask instance can be executed
        // only once.
        task = new Runnable() {
            public void run() {
                new ScreenDisplay().execute();
            }
        };

        control.scheduleAtFixedRate(task, 0, 1, TimeUnit.SECONDS);

        ImageView screenView = (ImageView) findViewById(R.id.pcscreenImage);
        screenView.setOnTouchListener(this);

        // A long press only vibrates and sets holdActivated; the next ACTION_MOVE turns it into a
        // drag by sending LeftDown.
        gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                v.vibrate(250);
                holdActivated = true;
            }
        });

        final ImageView menuImage = (ImageView) findViewById(R.id.pcscreenMenu);
        menuImage.setBackgroundResource(R.color.transparent);
        // Shows the option bar and sets optionsOn, so the next touch on the screen image hides the
        // bar again.
        menuImage.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                pcScreenOptions.setVisibility(View.VISIBLE);
                menuImage.setVisibility(View.INVISIBLE);
                optionsOn = true;
                return true;
            }
        });

        EditText input = (EditText) findViewById(R.id.kb_input);
        input.setText("");
        input.setFocusable(true);
        input.setFocusableInTouchMode(true);
        input.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        // Typed text goes through the watcher; Delete and Enter come in as key events below, and
        // returning true consumes them.
        input.addTextChangedListener(new PCRemoteKeyboardTextWatcher(null));
        input.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Only ACTION_DOWN acts, so each press sends one command and the key release sends
                // nothing.
                if ((event.getAction() == KeyEvent.ACTION_DOWN)
                        && (keyCode == KeyEvent.KEYCODE_DEL)) {
                    TaskManager.submit(new KeyboardAssist(
                            KeyboardAction.Backspace));
                    return true;
                } else if ((event.getAction() == KeyEvent.ACTION_DOWN)
                        && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    TaskManager
                            .submit(new KeyboardAssist(KeyboardAction.Enter));
                    return true;
                }
                return false;

            }
        });

        // Let this screen show over the lock screen and dismiss the keyguard.
        final Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Shutting down cancels the periodic task, so no screenshots are requested while the
        // activity is paused.
        control.shutdown();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onCreate already scheduled the task, so only a shut-down executor is replaced; this
        // avoids a second schedule on the first resume.
        if (control.isShutdown()) {
            control = Executors.newScheduledThreadPool(1);
            control.scheduleAtFixedRate(task, 0, 1, TimeUnit.SECONDS);
        }
    }

    /**
     * The result comes from the pointer image, not the finger: the image moves by the finger delta
     * and is clamped, and its position is then scaled to 0..65535. Example: image 1920 wide,
     * postScaleX 0.5625, imagePosition.x 0, pointer at 540 gives actualX 960 and x =
     * 65535/1920*960 ≈ 32767.
     */
    private void moveMousePointer(float dx, float dy) {
        // the pointer is placed once the first picture gives the size
        if (mousePointerImage == null)
            return;
        // add relative co-ordinates to the current PointF
        PointF currentPosition = getCurrentPointerLocation();
        // The coordinates sent are taken from the clamped position, so the remote pointer stops at
        // the image edges.
        PointF imgXY = setPointerLocation(currentPosition.x + dx, currentPosition.y + dy);
        float actualX = imgXY.x / postScaleX;
        float actualY = imgXY.y / postScaleY;
        float x = (SCREEN_MAX / imageWidth) * actualX;
        float y = (SCREEN_MAX / imageHeight) * actualY;
        // A panned image has a negative imagePosition, so this adds the hidden left and top part,
        // converted to the 0..65535 range at the current scale.
        x += -imagePosition.x * (SCREEN_MAX / (imageWidth * postScaleX));
        y += -imagePosition.y * (SCREEN_MAX / (imageHeight * postScaleY));
        TaskManager.submit(new MouseAssist(MouseAction.MoveTo, x, y));
    }

    private PointF getCurrentPointerLocation() {
        return new PointF(mousePointerImage.getX(), mousePointerImage.getY());
    }

    /**
     * Clamps to [0, scaledWidth] × [0, scaledHeight], moves the pointer image there and returns
     * the clamped point.
     */
    private PointF setPointerLocation(float x, float y) {
        if (x < 0)
            x = 0;
        if (x > scaledWidth)
            x = scaledWidth;
        if (y < 0)
            y = 0;
        if (y > scaledHeight)
            y = scaledHeight;

        PointF finalPoint = new PointF(x, y);
        mousePointerImage.setX(x);
        mousePointerImage.setY(y);
        return finalPoint;
    }

    /**
     * Appends the translation after the scale; applyScale's setScale discards any earlier
     * translation, so this must run after every scale change.
     */
    private void applyPosition() {
        matrix.postTranslate(imagePosition.x, imagePosition.y);
    }

    /**
     * The order matters: the gesture detector first, so long presses are caught; then the current
     * fingers are recorded for onScale; then the scale detector; and only then the action switch.
     */
    public boolean onTouch(View v, MotionEvent touch) {

        if (optionsOn) {
            optionsOn = false;
            hideMenuOptions();
        }

        gestureDetector.onTouchEvent(touch);

        currentFinger1 = new PointF(touch.getX(), touch.getY());
        final int pointerCount = touch.getPointerCount();
        if (pointerCount == 2) {
            // A second finger is read only when exactly two are down; otherwise currentFinger2
            // keeps its last value.
            currentFinger2 = new PointF(touch.getX(1), touch.getY(1));
        }

        scaleDetector.onTouchEvent(touch);

        ImageView view = (ImageView) findViewById(R.id.pcscreenImage);
        long now = System.currentTimeMillis();
        // Time since the second finger touched; the POINTER_1_UP case uses it to spot a
        // right-click tap.
        long delta = now - twoFingerDownTimestamp;
        switch (touch.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                mode = MODE.MOVE;
                firstFingerDownTimestamp = now;
                oldFinger1 = new PointF(touch.getX(), touch.getY());
                break;

            case MotionEvent.ACTION_MOVE:
                if (mode == MODE.MOVE && !scaleDetector.isInProgress()) {
                    // The first move after a long press sends LeftDown once and marks a drag, so
                    // that ACTION_UP sends the matching LeftUp.
                    if (holdActivated) {
                        holdActivated = false;
                        dragActivated = true;
                        TaskManager.submit(
                                new MouseAssist(MouseAction.LeftDown, 0, 0));
                    }

                    float x = touch.getX();
                    float y = touch.getY();

                    // Motion is relative to the last recorded finger position, which is then moved
                    // forward so that deltas never add up twice.
                    float dx = x - oldFinger1.x;
                    float dy = y - oldFinger1.y;
                    moveMousePointer(dx, dy);
                    oldFinger1 = new PointF(x, y);
                }
                break;

            case MotionEvent.ACTION_UP:
                // A click needs the finger up within 100 ms of going down, and not within 100 ms
                // of a right click. Example: down at t=0 and up at t=80 clicks, but if a right
                // click was sent at t=50, then 80−50=30 and no click is sent.
                if (now - lastRightClickTimestamp > 100
                        && now - firstFingerDownTimestamp < 100) {
                    TaskManager.submit(new MouseAssist(MouseAction.Click, 0, 0));
                }
                holdActivated = false;
                if (dragActivated) {
                    dragActivated = false;
                    TaskManager.submit(new MouseAssist(MouseAction.LeftUp, 0, 0));
                }
                break;

            // Because the action is masked, this matches any extra finger going down, not only the
            // second.
            case MotionEvent.ACTION_POINTER_1_DOWN:
                mode = MODE.ZOOM;
                twoFingerDownTimestamp = now;
                break;

            case MotionEvent.ACTION_POINTER_1_UP:
                mode = MODE.NONE;
                // A second finger lifted 30–300 ms after touching counts as a right click, e.g.
                // 150 ms; a longer hold such as 400 ms is treated as a pinch only.
                if (delta >= 30 && delta <= 300) {
                    TaskManager.submit(
                            new MouseAssist(MouseAction.RightClick, 0, 0));
                    lastRightClickTimestamp = now;
                }
                break;
        }

        // The matrix is reapplied after every touch, so scale and pan changes show at once.
        view.setImageMatrix(matrix);
        return true;
    }

    private void hideMenuOptions() {
        LinearLayout pcScreenOptions = (LinearLayout) findViewById(R.id.pcscreenOptions);
        ImageView menuImage = (ImageView) findViewById(R.id.pcscreenMenu);
        pcScreenOptions.setVisibility(View.INVISIBLE);
        menuImage.setVisibility(View.VISIBLE);
    }

    /*
     * Only the post scale changes during scaling; the received image always keeps its original size.
     * The post scale, applied through the matrix, makes that image fit the screen.
     */
    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        /**
         * A step is applied only if the resulting zoom stays within limits. The translation is
         * computed before the old fingers are replaced, because it reads them. Scale comes before
         * position, because setScale clears the matrix translation.
         */
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            if (isScaleValid(detector.getScaleFactor())) {
                PointF translation = getTranslationDelta(detector
                        .getScaleFactor());
                oldFinger1 = currentFinger1;
                oldFinger2 = currentFinger2;
                updateImageScale(detector.getScaleFactor());
                updateImagePosition(translation);
            }
            return true;
        }

    }

    /**
     * A step that would leave the range is dropped whole, not clamped, e.g. imageScale 2.9 × 1.1 =
     * 3.19 > 3 is rejected.
     */
    private boolean isScaleValid(float deltaScaleFactor) {
        float potentialScaleValue = imageScale * deltaScaleFactor;
        return potentialScaleValue >= lowerLimit
                && potentialScaleValue <= MAX_IMAGE_ZOOM;
    }

    /**
     * Both post scales are multiplied by the same factor as imageScale, so all three stay in step.
     */
    private void updateImageScale(float deltaScaleFactor) {
        imageScale *= deltaScaleFactor;
        postScaleX *= deltaScaleFactor;
        postScaleY *= deltaScaleFactor;
        applyScale();
    }

    /**
     * Restores the fit-to-screen scale and a zero offset, undoing all local zoom and pan.
     */
    private void resetImagePosition() {

        imageScale = lowerLimit;
        postScaleX = screenWidth / imageWidth;
        postScaleY = screenHeight / imageHeight;
        applyScale();

        imagePosition = new PointF(0, 0);
        applyPosition();
    }

    /**
     * setScale replaces the whole matrix, so any translation has to be added again afterwards.
     */
    private void applyScale() {
        matrix.setScale(postScaleX, postScaleY);
    }

    /*
     * This function is effective for panning in zoomed mode
     */
    private PointF getTranslationDelta(float deltaScaleFactor) {

        if (oldFinger1 == null)
            oldFinger1 = currentFinger1;
        if (oldFinger2 == null)
            oldFinger2 = currentFinger2;

        PointF finger1Projection = new PointF(
                currentFinger1.x + ((imagePosition.x - oldFinger1.x) * deltaScaleFactor),
                currentFinger1.y + ((imagePosition.y - oldFinger1.y) * deltaScaleFactor));

        PointF finger2Projection = new PointF(
                currentFinger2.x + ((imagePosition.x - oldFinger2.x) * deltaScaleFactor),
                currentFinger2.y + ((imagePosition.y - oldFinger2.y) * deltaScaleFactor));

        PointF zoomNativePoint = new PointF((finger1Projection.x + finger2Projection.x) / 2,
                (finger1Projection.y + finger2Projection.y) / 2);

        return new PointF(zoomNativePoint.x - imagePosition.x,
                zoomNativePoint.y - imagePosition.y);

    }

    /*
     * This function keeps the image in bounds after panning and zooming.
     */
    private PointF updateImagePosition(PointF delta) {
        // The left and top checks cap the offset at zero, and the right and bottom checks raise it
        // to screenWidth minus the scaled width. Example: width 1920 × 0.84375 = 1620 on a 1080
        // screen gives a minimum x of −540. The right check runs last, so it wins if the image is
        // narrower than the screen.
        PointF newImagePosition = new PointF(imagePosition.x + delta.x,
                imagePosition.y + delta.y);

        // is left boundary reached ?
        if (newImagePosition.x > 0)
            newImagePosition.x = 0;

        // is top boundary reached ?
        if (newImagePosition.y > 0)
            newImagePosition.y = 0;

        // is right boundary reached ?
        if ((imageWidth * postScaleX) + newImagePosition.x < screenWidth)
            newImagePosition.x = screenWidth - (imageWidth * postScaleX);

        // is bottom boundary reached ?
        if ((imageHeight * postScaleY) + newImagePosition.y < screenHeight)
            newImagePosition.y = screenHeight - (imageHeight * postScaleY);

        // Returns the movement actually applied after clamping, which can be smaller than the
        // requested delta.
        PointF deltaImagePosition = new PointF(newImagePosition.x
                - imagePosition.x, newImagePosition.y - imagePosition.y);

        imagePosition = newImagePosition;
        applyPosition();
        return deltaImagePosition;
    }

    /**
     * One request per execution: the fetch runs on a background thread, and the frame is applied
     * on the UI thread.
     */
    private class ScreenDisplay extends
            AsyncTask<Void, Void, pc.remote.business.model.PCScreen> {

        @Override
        protected pc.remote.business.model.PCScreen doInBackground(Void... param) {
            String input = MessageProducer.contructPCScreenMessage();
            // The request goes to the currently connected server's address; a null result is
            // handled in onPostExecute.
            return NetworkHandler.screenPC(CurrentConnectedServer
                    .getConnectedServer().getIpAddress(), input);
        }

        @Override
        protected void onPostExecute(pc.remote.business.model.PCScreen result) {
            TextView timeView = (TextView) findViewById(R.id.timeTaken);

            if (result == null) {
                // A failed fetch keeps the last picture and only shows the status text.
                timeView.setText("Reconnecting..");
            } else {
                timeView.setText(result.getScreenshotTime());
                timeView.bringToFront();
                ImageView screenView = (ImageView) findViewById(R.id.pcscreenImage);

                // First frame only: the sizes come from the bitmap, and lowerLimit is the larger
                // fit factor. Example: screen 1080×1920 and image 1920×1080 give 0.5625 and ≈1.78,
                // so lowerLimit ≈1.78.
                if (!initialScaling) {
                    initialScaling = true;
                    imageHeight = result.getImage().getHeight();
                    imageWidth = result.getImage().getWidth();
                    mousePointerImage = (ImageView) findViewById(R.id.pcscreenPointer);
                    // The pointer image starts at half the image's pixel width and height.
                    mousePointerImage.setX(imageWidth / 2);
                    mousePointerImage.setY(imageHeight / 2);
                    postScaleX = screenWidth / imageWidth;
                    postScaleY = screenHeight / imageHeight;
                    scaledWidth = (int) (imageWidth * postScaleX);
                    scaledHeight = (int) (imageHeight * postScaleY);
                    matrix.setScale(postScaleX, postScaleY);
                    lowerLimit = Math.max(postScaleX, postScaleY);
                    imageScale = lowerLimit;
                    Log.d("PCRemoteLogCat", "lower limit : " + imageScale
                            + " imageWidth " + imageWidth + " imageHeight "
                            + imageHeight);
                }
                screenView.setImageMatrix(matrix);
                screenView.setImageBitmap(result.getImage());
                // The connecting dialog goes away after the first frame that succeeds.
                if (dialog.isShowing())
                    dialog.dismiss();
            }
        }
    }

    /**
     * Sends a pinch command to the PC and leaves the local matrix unchanged; zoomOut does the same
     * with PinchIn.
     */
    public void zoomIn(View view) {
        TaskManager.submit(new MouseAssist(MouseAction.PinchOut, 0, 0));
    }

    public void zoomOut(View view) {
        TaskManager.submit(new MouseAssist(MouseAction.PinchIn, 0, 0));
    }

    /**
     * Resets only the local view zoom and pan and sends nothing to the PC.
     */
    public void zoomRevert(View view) {
        resetImagePosition();
        hideMenuOptions();
    }

    public void showKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggles the soft keyboard; what is typed goes to kb_input and its listeners set up in
        // onCreate.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        hideMenuOptions();
    }
}
