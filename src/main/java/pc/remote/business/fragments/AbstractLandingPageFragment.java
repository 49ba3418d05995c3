/*
 * Base fragment for landing pages that list features read from a string array resource and open
 * the chosen feature's activity. Subclasses supply the array through getLocalResources.
 * onCreateView parses each pipe-separated entry into a Feature, fills the list through
 * ExpandableControlsListAdapter and wires a click handler. A click resolves the feature's activity
 * name to a class and starts it, passing the feature name under the "Application" extra.
 */
package pc.remote.business.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import pc.remote.R;
import pc.remote.business.ExpandableControlsListAdapter;
import pc.remote.business.constants.GeneralConfig;
import pc.remote.business.model.Feature;

public abstract class AbstractLandingPageFragment extends Fragment {

    /* expandable list of applications or controls */
    protected ListView listView;
    protected List<Feature> features = new ArrayList<Feature>();
    protected ExpandableControlsListAdapter listAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.landing_page_fragment, container, false);

        // get references to GUI components
        listView = (ListView) v.findViewById(R.id.category_list);

        // Cleared first because the list field outlives the view; without this, recreating the
        // view would add every entry a second time.
        features.clear();

        // load features from resources
        String[] resources = getLocalResources();
        for (String resource : resources) {
            // Each entry needs at least three pipe-separated fields, or indexing throws
            // ArrayIndexOutOfBoundsException.
            String[] parsed = resource.split("\\|");
            Feature feature = new Feature(parsed[0], parsed[1], parsed[2]);
            // Only exactly four fields set a description, as in "A|B|C|D"; a fifth or later field
            // is ignored.
            if(parsed.length == 4) {
                feature.setDescription(parsed[3]);
            }
            features.add(feature);
        }

        listAdapter = new ExpandableControlsListAdapter(features);
        listView.setAdapter(listAdapter);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Feature feature = (Feature) listView.getItemAtPosition(position);
                // A feature without an activity name does nothing when clicked.
                if (feature.getActivity() != null) {
                    Class launchActivityClass;
                    try {
                        // The name must be a fully qualified class name; an unknown one is only
                        // logged and nothing opens.
                        launchActivityClass = Class.forName(feature.getActivity());
                        process(launchActivityClass, feature.getName());
                    } catch (ClassNotFoundException e) {
                        Log.d(GeneralConfig.TAG, "Missing feature " + feature);
                    }
                }

            }

        });

        listAdapter.notifyDataSetChanged();


        return v;
    }

    private void process(Class launchActivityClass, String name) {
        Intent intent = new Intent(getActivity(), launchActivityClass);
        // The target activity receives the clicked feature's name under the "Application" key.
        intent.putExtra("Application", name);

        Date currentDate = new Date();
        Log.d(GeneralConfig.TAG, "Launching activity at " + currentDate + ": " + name);

        startActivity(intent);
    }

    /**
     * Returns the entries to list, in the pipe-separated format that onCreateView parses; it is
     * called on each view creation.
     */
    protected abstract String[] getLocalResources();
}
