package pc.remote.business.common;

import android.text.Editable;
import android.text.TextWatcher;

import pc.remote.business.constants.KeyboardAction;
import pc.remote.business.model.GeneralKeys;
import pc.remote.business.tasks.KeyboardAssist;
import pc.remote.business.tasks.TaskManager;

/**
 * Sends edits as keystrokes by comparing the text length before and after each change.
 */
public class PCRemoteKeyboardTextWatcher implements TextWatcher {
	
	private int lastIndex;
	private GeneralKeys generalKeys;
	
	public PCRemoteKeyboardTextWatcher(final GeneralKeys generalKeys) 
	{
		this.generalKeys = generalKeys;
	}
	
	@Override
	public void onTextChanged(final CharSequence s,final int start, final int before, final int count) {
		int currentIndex = s.length();
		int delta = currentIndex -lastIndex ;
		
		// A shrink sends one Backspace for each character that went. Growth sends the text
		// from the old length onward, so "ab" to "abc" sends "c".
		if (delta < 0)
		{
			 //Backspace is pressed
			for (int i = delta; i < 0; i++)
				TaskManager.submit(new KeyboardAssist(KeyboardAction.Backspace));
		} else if (delta >0) {
		   String recentInput = s.toString().substring(lastIndex);
		   TaskManager.submit(new KeyboardAssist(generalKeys, recentInput, KeyboardAction.KeyPressed));
		}
	}
			
	
	@Override
	public void beforeTextChanged(final CharSequence s, final int start,final int count, final int after) {
		// Stores the pre-change length that onTextChanged compares against.
		lastIndex = s.length();
	}
	
	@Override
	public void afterTextChanged(final Editable s) {
		
	}
}
