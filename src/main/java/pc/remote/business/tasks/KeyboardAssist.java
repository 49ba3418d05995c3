/*
 * Runs one keyboard action through KeyboardHandler, chosen by the KeyboardAction given at
 * construction. The constructors fill different optional fields, and run passes only the field
 * each case reads. The caller must therefore pick the constructor that supplies what the action
 * needs, since the other fields stay null.
 */
package pc.remote.business.tasks;

import pc.remote.business.constants.KeyboardAction;
import pc.remote.business.constants.VirtualKey;
import pc.remote.business.handlers.KeyboardHandler;
import pc.remote.business.model.GeneralKeys;

public class KeyboardAssist implements Runnable 
{
	private KeyboardAction action;
	/**
	 * Only the Fn case reads this.
	 */
	private VirtualKey virtualKey;
	/**
	 * KeyPressed, KeyPressedCommand and KeyStrokes read this, and it is null unless a constructor
	 * taking a String was used.
	 */
	private String input;
	/**
	 * Tab and KeyPressed read this, but only the three-argument constructor sets it, so tasks
	 * built with other constructors pass null for those cases.
	 */
	private GeneralKeys generalKeys;
	
	public KeyboardAssist(KeyboardAction action){
		this.action = action;
	}
	public KeyboardAssist(String input, KeyboardAction action){
		this.input = input;
		this.action = action;
	}
	public KeyboardAssist(VirtualKey virtualKey, KeyboardAction action){
		this.virtualKey = virtualKey;
		this.action = action;
	}
	public KeyboardAssist(GeneralKeys generalKeys, String input, KeyboardAction action){
		this.action = action;
		this.generalKeys = generalKeys;
		this.input = input;
	}
	
	public void run() {
		// A null action makes this switch throw NullPointerException, because switching on an enum
		// dereferences it.
		switch(this.action)
		{
			case Tab:
				KeyboardHandler.sendTab(generalKeys);
				break;
			case Esc:
				KeyboardHandler.sendEsc();
				break;
			case Up:
				KeyboardHandler.sendUp();
				break;
			case Down:
				KeyboardHandler.sendDown();
				break;
			case PageUp:
				KeyboardHandler.sendPgUp();
				break;
			case PageDown:
				KeyboardHandler.sendPgDown();
				break;
			case Left:
				KeyboardHandler.sendLeft();
				break;
			case Right:
				KeyboardHandler.sendRight();
				break;
			case Enter:
				KeyboardHandler.sendEnter();
				break;
			case Space:
				KeyboardHandler.sendSpace();
				break;
			case Fn:
				KeyboardHandler.sendFnKey(virtualKey);
				break;
			case Backspace:
				KeyboardHandler.sendBackSpace();
				break;
			case Windows:
				KeyboardHandler.sendWindowsKey();
				break;
			case Home:
				KeyboardHandler.sendHome();
				break;
			case End:
				KeyboardHandler.sendEnd();
				break;
			case Insert:
				KeyboardHandler.sendInsert();
				break;
			case Delete:
				KeyboardHandler.sendDelete();
				break;
			// This is the only case that hands both generalKeys and input to the handler.
			case KeyPressed:
				KeyboardHandler.handleKeys(generalKeys, input);
				break;
			case KeyPressedCommand:
				KeyboardHandler.sendTextAsKeyPressed(input);
				break;
			case KeyStrokes:
				KeyboardHandler.sendTextAsKeyStrokes(input);
				break;
			case Cut:
				KeyboardHandler.sendCut();
				break;
			case Copy:
				KeyboardHandler.sendCopy();
				break;
			case Paste:
				KeyboardHandler.sendPaste();
				break;
			case SwitchApp:
				KeyboardHandler.switchApplication();
				break;
			case CloseApp:
				KeyboardHandler.closeApplication();
				break;
			case SwitchTab:
				KeyboardHandler.switchTab();
				break;
			case NewTab:
				KeyboardHandler.newTab();
				break;
			case CloseTab:
				KeyboardHandler.closeTab();
				break;
			// KeyboardAction values not listed here are ignored.
			default:
				break;
		}
			
	}

}
