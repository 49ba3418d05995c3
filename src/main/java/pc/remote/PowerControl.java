/*
 * Lists the power actions from a string-array resource and sends the chosen one to the connected
 * PC. Each entry is split on '|' into a Feature. A click maps the feature's activity field to a
 * Control constant and calls the matching method. Shutdown opens TimeDelay, monitor-on sends a
 * small mouse move, and the other actions go to TaskManager.submitAndBlock as ControlAssist tasks.
 */
package pc.remote;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import pc.remote.business.ExpandableControlsListAdapter;
import pc.remote.business.common.CurrentConnectedServer;
import pc.remote.business.constants.Control;
import pc.remote.business.constants.MouseAction;
import pc.remote.business.model.Feature;
import pc.remote.business.tasks.ControlAssist;
import pc.remote.business.tasks.MouseAssist;
import pc.remote.business.tasks.TaskManager;

public class PowerControl extends ActionBarActivityBase {

	protected ExpandableControlsListAdapter listAdapter;
	protected ListView listView;
	protected List<Feature> features = new ArrayList<Feature>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.power_control);
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		// The subtitle is set only when a server is connected; the list is built either way.
		if (CurrentConnectedServer.getConnectedServer() != null)
			actionBar.setSubtitle(CurrentConnectedServer.getConnectedServer()
					.getName());
		listView = (ListView) findViewById(R.id.category_list);
		// Cleared first, so that re-creating the activity does not add the entries twice.
		features.clear();
		String[] powerControls = getResources().getStringArray(
				R.array.PowerControls);
		for (String control : powerControls) {
			// split takes a regex, so the pipe is escaped. Entries need at least three fields, or
			// details[2] throws; a fourth field, as in "a|b|c|d", becomes the description.
			String[] details = control.split("\\|");
			Feature feature = new Feature(details[0], details[1], details[2]);
			if (details.length == 4)
				feature.setDescription(details[3]);
			features.add(feature);
		}

		listAdapter = new ExpandableControlsListAdapter(features);
		listView.setAdapter(listAdapter);
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Feature f = (Feature) listView.getItemAtPosition(position);
				// valueOf throws IllegalArgumentException if the text does not match a Control
				// constant by name.
				Control powerFeature = Control.valueOf(f.getActivity());

				switch (powerFeature) {
				case PowerShutdown:
					shutdown(null);
					break;
				case PowerHibernate:
					hibernate(null);
					break;
				case PowerLogout:
					logoff(null);
					break;
				case PowerMonitorOn:
					monitoron(null);
					break;
				case PowerMonitorOff:
					monitoroff(null);
					break;
				case PowerRestart:
					restart(null);
					break;
				case PowerSleep:
					standby(null);
					break;
				// Any other Control value is ignored.
				default:
					break;
				}
			}
		});

		listAdapter.notifyDataSetChanged();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// The home arrow returns to the parent activity given in the manifest.
			NavUtils.navigateUpFromSameTask(this);
			break;

		default:
			super.onOptionsItemSelected(item);
			break;
		}

		return true;
	}

	/**
	 * Sends nothing itself; it opens TimeDelay.
	 */
	public void shutdown(View view) {
		Intent intent = new Intent(PowerControl.this, TimeDelay.class);
		startActivity(intent);
	}

	public void hibernate(View view) {
		TaskManager.submitAndBlock(new ControlAssist(
				Control.PowerHibernate));
	}

	public void logoff(View view) {
		TaskManager.submitAndBlock(new ControlAssist(Control.PowerLogout));
	}

	public void monitoroff(View view) {
		TaskManager.submitAndBlock(new ControlAssist(
				Control.PowerMonitorOff));
	}

	/*
	 * The monitor is switched back on by moving the mouse.
	 */
	public void monitoron(View view) {
		// Uses a non-blocking submit, unlike the other actions, and moves the PC's mouse by 5,5.
		TaskManager.submit(new MouseAssist(
				MouseAction.Move, 5, 5));
	}

	public void restart(View view) {
		TaskManager.submitAndBlock(new ControlAssist(
				Control.PowerRestart));
	}

	public void standby(View view) {
		TaskManager.submitAndBlock(new ControlAssist(
				Control.PowerSleep));
	}
}
