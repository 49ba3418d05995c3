/*
 * Sound controls for the connected PC: the screen shows the server name as the subtitle and queues
 * mute, decrease and increase commands through TaskManager. The decrease and increase buttons send
 * the seek bar's current progress along with the command as its sensitivity.
 */
package pc.remote;

import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.view.View;
import android.widget.SeekBar;

import pc.remote.business.common.CurrentConnectedServer;
import pc.remote.business.constants.Control;
import pc.remote.business.tasks.ControlAssist;
import pc.remote.business.tasks.TaskManager;

public class Volume extends ActionBarActivityBase {
	
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.volume);
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		if (CurrentConnectedServer.getConnectedServer() != null) {
			actionBar.setSubtitle(CurrentConnectedServer.getConnectedServer().getName()); 
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
	    switch (item.getItemId()) {
	    case android.R.id.home:
	        NavUtils.navigateUpFromSameTask(this);
	        break;
	    default:
	    	super.onOptionsItemSelected(item);
	    	break;
	    }
	    // True is returned for every item, including ones passed to the superclass.
	    return true;
	}
	
	public void mute(final View v) {
		TaskManager.submit(new ControlAssist(Control.SoundMute));
	}
	
	public void minus(final View v) {
		SeekBar volumeBar = (SeekBar)findViewById(R.id.volumeSeekBar);
		// Read fresh on each tap, so moving the bar changes the next command without any listener;
		// a bar at 0 sends 0.
		int sensitivity = volumeBar.getProgress();
		TaskManager.submit(new ControlAssist(Control.SoundDecrease, sensitivity));
	}
	
	public void plus(final View v) {
		SeekBar volumeBar = (SeekBar)findViewById(R.id.volumeSeekBar);
		int sensitivity = volumeBar.getProgress();
		TaskManager.submit(new ControlAssist(Control.SoundIncrease, sensitivity));
	}
}
