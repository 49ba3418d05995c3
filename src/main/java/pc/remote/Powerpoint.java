/*
 * Remote-controls a slideshow on the connected PC. On creation the screen shows the server name as
 * the action-bar subtitle and queues a command asking the server to open Powerpoint. After that,
 * the button handlers queue play, stop, previous and next commands through TaskManager. The
 * slideshow flag decides which of Play or Stop the single toggle button sends next, and keeps that
 * button's icon and label in step.
 */
package pc.remote;

import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import pc.remote.business.common.CurrentConnectedServer;
import pc.remote.business.common.MessageProducer;
import pc.remote.business.tasks.OpenCommandAssist;
import pc.remote.business.tasks.PowerpointAssist;
import pc.remote.business.tasks.TaskManager;

public class Powerpoint extends ActionBarActivityBase {
    
	/**
	 * Starts false, so the first tap of the toggle sends Play; it flips after every tap.
	 */
	private boolean slideshow = false;
	
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.powerpoint);
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		if (CurrentConnectedServer.getConnectedServer() != null) {
			actionBar.setSubtitle(CurrentConnectedServer.getConnectedServer().getName()); 
		}
		// Built as the server name, "CommandOpenApplication" and "Powerpoint" joined by "|", so
		// the PC is asked to open the application as soon as this screen appears.
		String input = MessageProducer.constructCommandOpenApplication("Powerpoint");
		TaskManager.submit(new OpenCommandAssist(input));			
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
	    // True is returned for every item, including ones handed to the superclass.
	    return true;
	}
	
	public void play(final View v) {
		ImageView imageView = (ImageView)findViewById(R.id.slideshowImage);
		TextView textView = (TextView)findViewById(R.id.slideshow);
		if (!slideshow) {
			TaskManager.submit(new PowerpointAssist(pc.remote.business.constants.Powerpoint.Play));
			imageView.setImageDrawable(getResources().getDrawable(R.drawable.pause));
			textView.setText("Pause");
		} else {
			TaskManager.submit(new PowerpointAssist(pc.remote.business.constants.Powerpoint.Stop));	
			imageView.setImageDrawable(getResources().getDrawable(R.drawable.play));
			textView.setText("Resume");
		}
		// Flipped after the command is queued: the first tap sends Play and shows Pause, the
		// second sends Stop and shows Resume, and so on.
		slideshow = !slideshow;
	}
	
	public void previousSlide(final View v) {
		TaskManager.submit(new PowerpointAssist(pc.remote.business.constants.Powerpoint.PreviousSlide));	
	}
	
	public void nextSlide(final View v) {
		TaskManager.submit(new PowerpointAssist(pc.remote.business.constants.Powerpoint.NextSlide));
	}
}
