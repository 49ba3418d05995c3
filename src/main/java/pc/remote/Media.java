/*
 * Controls one desktop media player picked by the "Application" intent extra. onCreate builds a
 * handler for that player, shows its title, and hides the seek, track-step and full-screen
 * controls it does not support. Each playback button forwards to the handler and swallows
 * NotImplementedException, so an unsupported action does nothing. The menu can open the player on
 * the PC through an open-application command, or switch to the volume, mouse or keyboard screens.
 */
package pc.remote;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Locale;

import pc.remote.business.common.CurrentConnectedServer;
import pc.remote.business.common.MessageProducer;
import pc.remote.business.exceptions.NotImplementedException;
import pc.remote.business.tasks.OpenCommandAssist;
import pc.remote.business.tasks.TaskManager;
import pc.remote.media.Hulu;
import pc.remote.media.ITunes;
import pc.remote.media.Spotify;
import pc.remote.media.VLC;
import pc.remote.media.Winamp;
import pc.remote.media.WindowsMediaCenter;
import pc.remote.media.WindowsMediaPlayer;
import pc.remote.media.WindowsMediaPlayerClassic;
import pc.remote.media.XBMC;
import pc.remote.media.Zune;

public class Media extends ActionBarActivityBase {
    /**
     * Chosen once in onCreate; every playback button and launch() rely on it.
     */
    private pc.remote.media.Media media;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActionBar actionBar = this.getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        if (CurrentConnectedServer.getConnectedServer() != null) {
            actionBar.setSubtitle(CurrentConnectedServer.getConnectedServer().getName());
        }

        // Get the application name from the intent
        Intent intent = getIntent();
        String app = intent.getStringExtra("Application");
        // Runs before setContentView; an unknown name throws and the activity fails to start, and
        // a missing extra leaves app null so app.equals throws NullPointerException.
        media = getApplicationHandle(app, this);

        setContentView(R.layout.media);

        String title = media.getTitle();

        TextView text = (TextView) findViewById(R.id.mediaTitle);
        text.setText(title);

        FrameLayout rewindLayout = (FrameLayout) findViewById(R.id.rewind);
        FrameLayout forwardLayout = (FrameLayout) findViewById(R.id.forward);
        // Rewind and forward are hidden together when either one is unsupported; INVISIBLE keeps
        // their layout space, so the other buttons do not shift.
        if (!media.supportsForward() || !media.supportsRewind()) {
            rewindLayout.setVisibility(View.INVISIBLE);
            forwardLayout.setVisibility(View.INVISIBLE);
        }

        FrameLayout stepRewindLayout = (FrameLayout) findViewById(R.id.stepRewind);
        FrameLayout stepForwardLayout = (FrameLayout) findViewById(R.id.stepForward);
        // Previous and next track are hidden together when the handler cannot move between tracks.
        if (!media.supportsTrackMove()) {
            stepRewindLayout.setVisibility(View.INVISIBLE);
            stepForwardLayout.setVisibility(View.INVISIBLE);
        }

        ImageView view = (ImageView) findViewById(R.id.fullScreen);
        if (!media.supportsFullScreen()) {
            view.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.media, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.launch:
                launch();
                break;
            case R.id.volume:
                callVolumeOnClick();
                break;
            case R.id.mouse:
                callMouseOnClick();
                break;
            case R.id.keyboard:
                callKeyboardOnClick();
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

    private void launch() {
        // The title is lowercased with Locale.US so the command does not depend on the device
        // language; for example "VLC" becomes "vlc".
        String input = MessageProducer.constructCommandOpenApplication(media.getTitle().toLowerCase(Locale.US));
        TaskManager.submit(new OpenCommandAssist(input));
    }

    /**
     * NotImplementedException is caught and ignored, so pressing a control the player lacks has no
     * visible effect; the same holds for each control method below.
     */
    public void play(View v) {
        try {
            media.play();
        } catch (NotImplementedException e) {
        }
    }

    public void pause(View v) {
        try {
            media.pause();
        } catch (NotImplementedException e) {
        }
    }

    public void rewind(View v) {
        try {
            media.rewind();
        } catch (NotImplementedException e) {
        }
    }

    public void forward(View v) {
        try {
            media.forward();
        } catch (NotImplementedException e) {
        }
    }

    public void previousTrack(View v) {
        try {
            media.stepRewind();
        } catch (NotImplementedException e) {
        }
    }

    public void nextTrack(View v) {
        try {
            media.stepForward();
        } catch (NotImplementedException e) {
        }
    }

    public void fullScreen(View v) {
        try {
            media.fullScreen();
        } catch (NotImplementedException e) {
        }
    }

    /**
     * Matching is exact and case sensitive; for example "Media Player Classic" maps to
     * WindowsMediaPlayerClassic, while "vlc" is rejected. Any unmatched name is logged and then
     * raises UnsupportedOperationException.
     */
    private pc.remote.media.Media getApplicationHandle(String app, Media activity) {
        pc.remote.media.Media media;

        if (app.equals("VLC")) {
            media = new VLC(activity);
        } else if (app.equals("Windows Media Player")) {
            media = new WindowsMediaPlayer(activity);
        } else if (app.equals("Windows Media Center")) {
            media = new WindowsMediaCenter(activity);
        } else if (app.equals("Zune")) {
            media = new Zune(activity);
        } else if (app.equals("XBMC")) {
            media = new XBMC(activity);
        } else if (app.equals("Hulu")) {
            media = new Hulu(activity);
        } else if (app.equals("iTunes")) {
            media = new ITunes(activity);
        } else if (app.equals("Media Player Classic")) {
            media = new WindowsMediaPlayerClassic(activity);
        } else if (app.equals("Spotify")) {
            media = new Spotify(activity);
        } else if (app.equals("Winamp")) {
            media = new Winamp(activity);
        } else {
            Log.e("PCRemoteLogCat", "Unknown application " + app);
            throw new UnsupportedOperationException("Unknown application " + app);
        }

        return media;
    }

    public void callKeyboardOnClick() {
        Intent intent = new Intent(this, Keyboard.class);
        startActivity(intent);
    }

    public void callMouseOnClick() {
        Intent intent = new Intent(this, Mouse.class);
        startActivity(intent);
    }

    public void callVolumeOnClick() {
        Intent intent = new Intent(this, Volume.class);
        startActivity(intent);
    }

    /**
     * The home button opens LandingPage.
     */
    public void callHomePage(View v) {
        Intent intent = new Intent(this, LandingPage.class);
        startActivity(intent);
    }
}
