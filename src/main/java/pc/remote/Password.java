/*
 * Asks for a password and hands back, through the activity result, a string derived from it rather
 * than the password itself. onConnect derives 20 bytes from the password and the static salt,
 * turns them into an upper-case string, and returns it with the save-password checkbox state.
 * Cancel returns RESULT_CANCELED with no data.
 */
package pc.remote;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import pc.remote.business.common.StringUtil;
import pc.remote.business.security.Rfc2898DeriveBytes;

public class Password extends ActionBarActivityBase {
	
	// This is the salt used for hashing the password before sending it to the server.
	static byte[] passwordHashingSalt = { 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
		0x00, 0x00, 0x00, 0x00, 0x00, 0x00 };
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.password);
		EditText input = (EditText) findViewById(R.id.inputPassword);
		input.requestFocus();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.password, menu);
		return true;
	}
	
	/**
	 * Both menu items end the activity; true is returned for every item, including those passed to
	 * the superclass.
	 */
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

        case R.id.connect:
        	onConnect();
            break;

        case R.id.cancel:
        	onCancel();
            break;

        default:
            super.onOptionsItemSelected(item);
            break;
        }
        return true;
    }

    public void onConnect() {
		CheckBox checkBox = (CheckBox)findViewById(R.id.savePassword);
		EditText input = (EditText) findViewById(R.id.inputPassword);
		Intent result = new Intent();
		// Added before validation, so the canceled result after a failed derivation also carries
		// it.
		result.putExtra("SavePassword", checkBox.isChecked());
		
		String password = input.getText().toString();
		// An empty password only shows a toast; the activity stays open and no result is set.
		if (StringUtil.isNullOrEmpty(password))
		{
			Toast.makeText(this, "You did not enter a password", Toast.LENGTH_SHORT).show();
		}
		else
		{
			Rfc2898DeriveBytes obfuscator = null;
			try 
			{ 
				obfuscator = new Rfc2898DeriveBytes(password, passwordHashingSalt);
			}
			catch(Exception ex)
			{
				Log.d("PCRemoteLogCat", "Cannot encrypt the password");
				Toast.makeText(this, "Password cannot be encrypted", Toast.LENGTH_SHORT).show();
				// If derivation fails, the activity ends canceled, and the only extra is
				// SavePassword.
				setResult(RESULT_CANCELED, result);
				finish();
				return;
			}
			
			// 20 bytes are derived, and the string is upper-cased, so the caller always gets the
			// same letter case.
			byte[] passwordBytes = obfuscator.getBytes(20);
			String hashedPassword = StringUtil.byteArrayToString(passwordBytes).toUpperCase();
			result.putExtra("Password", hashedPassword);
			setResult(RESULT_OK, result);
			finish();			
		}
	}
    
    public void onCancel() {
    	setResult(RESULT_CANCELED);
    	finish();
	}
}
