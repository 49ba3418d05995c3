/*
 * A layout button calls shutdown. Empty minutes only raise a toast and keep the screen open.
 * Otherwise ControlAssist is submitted with PowerShutdown and the minutes, and the screen closes.
 * The tests expect 5 minutes to reach the PC as 300.
 */
package pc.remote;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import pc.remote.business.common.StringUtil;
import pc.remote.business.constants.Control;
import pc.remote.business.tasks.ControlAssist;
import pc.remote.business.tasks.TaskManager;

/**
 * Asks after how many minutes the PC shuts down, then tells the PC.
 */
public class TimeDelay extends ActionBarActivityBase {

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.time_delay);
	}

	public void shutdown(final View v) {
		String minutes = ((EditText) findViewById(R.id.minutes)).getText().toString();
		if (StringUtil.isNullOrEmpty(minutes)) {
			Toast.makeText(this, "Enter the minutes before shutdown", Toast.LENGTH_SHORT).show();
			return;
		}
		TaskManager.submit(new ControlAssist(Control.PowerShutdown, Long.parseLong(minutes)));
		finish();
	}
}
