/*
 * Hosts the remote keyboard screen as two action-bar tabs, each showing one fragment: general keys
 * and other keys. onStart reads the "KeyboardTab" intent extra to choose which tab is shown first.
 * Button handlers turn the clicked view's id into a KeyboardAction and pass it to
 * TaskManager.submit inside a KeyboardAssist. Modifier keys (Ctrl, Alt, Shift, Win) do not send
 * anything themselves; they flip flags in a GeneralKeys object. The fragments hand that object
 * over through onTextChange, which stores it and then dispatches through generalKeys(v).
 */
package pc.remote;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.NavUtils;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import pc.remote.business.common.CurrentConnectedServer;
import pc.remote.business.constants.KeyboardAction;
import pc.remote.business.constants.VirtualKey;
import pc.remote.business.fragments.GeneralKeysFragment;
import pc.remote.business.fragments.OtherKeysFragment;
import pc.remote.business.model.GeneralKeys;
import pc.remote.business.tasks.KeyboardAssist;
import pc.remote.business.tasks.TaskManager;

public class Keyboard extends ActionBarActivityBase implements GeneralKeysFragment.OnTextChangeListener,
        OtherKeysFragment.OnTextChangeListener {
    /**
     * Kept as a field so generalKeys(v) can repaint toggled modifier buttons and reset the
     * fragment after Tab or Esc.
     */
    GeneralKeysFragment generalKeysFragment;
    /**
     * Assigned only in onTextChange, and replaced on every callback; the Ctrl, Alt, Shift, Win,
     * Tab and Esc branches of generalKeys(v) read it.
     */
    private GeneralKeys generalKeys;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home);
        ActionBar actionBar = this.getSupportActionBar();
        // Tabs added below are shown only while the action bar is in tab navigation mode.
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
        actionBar.setDisplayHomeAsUpEnabled(true);
        // The subtitle names the connected server; with no connection the bar keeps no subtitle.
        if (CurrentConnectedServer.getConnectedServer() != null) {
            actionBar.setSubtitle(CurrentConnectedServer.getConnectedServer().getName());
        }


        generalKeysFragment = new GeneralKeysFragment();

        Fragment otherKeysFragment = new OtherKeysFragment();


        ActionBar.Tab general = actionBar.newTab();
        general.setText("General Keys");
        // Each tab gets its own listener bound to one fragment instance, so the two tabs never
        // share a fragment.
        general.setTabListener(new FragmentTabsListener(generalKeysFragment));
        actionBar.addTab(general);

        ActionBar.Tab other = actionBar.newTab();
        other.setText("Other Keys");
        other.setTabListener(new FragmentTabsListener(otherKeysFragment));
        actionBar.addTab(other);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Done in onStart rather than onCreate, so the tab choice is applied again each time the
        // activity becomes visible.
        String keyboardTab = getIntent().getStringExtra("KeyboardTab");
        ActionBar actionBar = this.getSupportActionBar();
        // The match ignores case, so "other" or "OTHER" selects index 1, the "Other Keys" tab,
        // because it was added second; a missing extra or any other value selects index 0,
        // "General Keys".
        if (keyboardTab!=null && keyboardTab.equalsIgnoreCase("Other")) {
            ActionBar.Tab tab = actionBar.getTabAt(1);
            actionBar.selectTab(tab);
        } else {
            ActionBar.Tab tab = actionBar.getTabAt(0);
            actionBar.selectTab(tab);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.keyboard, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.actionMouse:
                // The view argument is not used by callMouseOnClick, so null is passed.
                this.callMouseOnClick(null);
                break;
            case android.R.id.home:
                NavUtils.navigateUpFromSameTask(this);
                break;
            default:
                super.onOptionsItemSelected(item);
                break;
        }

        // Returns true for every item, including the default branch, whatever the superclass
        // returned.
        return true;
    }

    /**
     * Empties the input field and resets its background to white.
     */
    public void inputText(View v) {
        EditText text = (EditText) findViewById(R.id.inputText);
        text.setText(null);
        text.setBackgroundColor(Color.WHITE);
    }

    public void generalKeys(View v) {
        // Receives the new modifier state returned by a toggle, so the fragment can draw the
        // button as pressed or released.
        boolean pressed;
        // An id not listed here falls through and nothing is sent.
        switch (v.getId()) {
            case R.id.home:
                TaskManager.submit(new KeyboardAssist(KeyboardAction.Home));
                break;
            case R.id.up:
                TaskManager.submit(new KeyboardAssist(KeyboardAction.Up));
                break;
            case R.id.end:
                TaskManager.submit(new KeyboardAssist(KeyboardAction.End));
                break;
            case R.id.ctrl:
                // toggleCtrl returns the state after flipping; for example, a first tap returns
                // true and the button is shown pressed, a second tap returns false.
                pressed = generalKeys.toggleCtrl();
                generalKeysFragment.toggle((Button)v, pressed);
                break;
            case R.id.alt:
                pressed = generalKeys.toggleAlt();
                generalKeysFragment.toggle((Button)v, pressed);
                break;
            case R.id.shift:
                pressed = generalKeys.toggleShift();
                generalKeysFragment.toggle((Button)v, pressed);
                break;
            case R.id.winPlus:
                pressed = generalKeys.toggleWinPlus();
                generalKeysFragment.toggle((Button)v, pressed);
                break;
            case R.id.tab:
                // toggleTab runs before the Alt check; when Alt is held, Tab is sent as SwitchApp
                // (the Alt+Tab switch) instead of a plain Tab.
                generalKeys.toggleTab();
                if (generalKeys.isAltDown()) {
                    TaskManager.submit(new KeyboardAssist(KeyboardAction.SwitchApp));
                } else {
                    TaskManager.submit(new KeyboardAssist(KeyboardAction.Tab));
                }
                // The fragment is reset after Tab so held modifier buttons no longer look pressed.
                generalKeysFragment.reset();
                break;
            case R.id.esc:
                // Esc follows the same pattern as Tab: update the key state, send the action, then
                // reset the fragment.
                generalKeys.toggleEsc();
                TaskManager.submit(new KeyboardAssist(KeyboardAction.Esc));
                generalKeysFragment.reset();
                break;
            case R.id.left:
                TaskManager.submit(new KeyboardAssist(KeyboardAction.Left));
                break;
            case R.id.enter:
                TaskManager.submit(new KeyboardAssist(KeyboardAction.Enter));
                break;
            case R.id.right:
                TaskManager.submit(new KeyboardAssist(KeyboardAction.Right));
                break;
            case R.id.down:
                TaskManager.submit(new KeyboardAssist(KeyboardAction.Down));
                break;
            case R.id.windows:
                TaskManager.submit(new KeyboardAssist(KeyboardAction.Windows));
                break;
            case R.id.back:
                TaskManager.submit(new KeyboardAssist(KeyboardAction.Backspace));
                break;
            case R.id.pgup:
                TaskManager.submit(new KeyboardAssist(KeyboardAction.PageUp));
                break;
            case R.id.pgdn:
                TaskManager.submit(new KeyboardAssist(KeyboardAction.PageDown));
                break;
            case R.id.insert:
                TaskManager.submit(new KeyboardAssist(KeyboardAction.Insert));
                break;
            case R.id.del:
                TaskManager.submit(new KeyboardAssist(KeyboardAction.Delete));
                break;
        }

    }

    public void sendCut(View v) {
        TaskManager.submit(new KeyboardAssist(KeyboardAction.Cut));
    }

    public void sendCopy(View v) {
        TaskManager.submit(new KeyboardAssist(KeyboardAction.Copy));
    }

    public void sendPaste(View v) {
        TaskManager.submit(new KeyboardAssist(KeyboardAction.Paste));
    }

    public void switchApp(View v) {
        TaskManager.submit(new KeyboardAssist(KeyboardAction.SwitchApp));
    }

    public void closeApp(View v) {
        TaskManager.submit(new KeyboardAssist(KeyboardAction.CloseApp));
    }

    public void switchTab(View v) {
        TaskManager.submit(new KeyboardAssist(KeyboardAction.SwitchTab));
    }

    public void newTab(View v) {
        TaskManager.submit(new KeyboardAssist(KeyboardAction.NewTab));
    }

    public void closeTab(View v) {
        TaskManager.submit(new KeyboardAssist(KeyboardAction.CloseTab));
    }

    public void fnKeysOnClick(View view) {
        // The button's label must equal a VirtualKey constant name exactly; valueOf throws
        // IllegalArgumentException for any other text.
        Button b = (Button)view;
        VirtualKey fn = VirtualKey.valueOf(b.getText().toString());
        TaskManager.submit(new KeyboardAssist(fn, KeyboardAction.Fn));
    }

    public void callHomePage(View v) {
        Intent intent = new Intent(this, Discover.class);
        startActivity(intent);
    }

    public void callMouseOnClick(View v) {
        Intent intent = new Intent(this, Mouse.class);
        startActivity(intent);
    }

    public void callPCScreenOnClick(View v) {
        Intent intent = new Intent(this, PCScreen.class);
        startActivity(intent);
    }

    /**
     * Serves both fragments' listener interfaces; the GeneralKeys object must be stored before
     * generalKeys(v) runs, because the modifier branches read it.
     */
    @Override
    public void onTextChange(View v, GeneralKeys generalKeys) {
        this.generalKeys = generalKeys;

        generalKeys(v);
    }
}
