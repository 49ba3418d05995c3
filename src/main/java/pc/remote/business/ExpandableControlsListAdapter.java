/*
 * Feeds a list view with one row per Feature, showing its name, its description and a drawable
 * found by name. The list is held by reference, so later changes to it appear once the view is
 * refreshed.
 */
package pc.remote.business;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import pc.remote.R;
import pc.remote.business.model.Feature;

public class ExpandableControlsListAdapter extends BaseAdapter {
	
	private List<Feature> featureHeaders;

	public ExpandableControlsListAdapter(List<Feature> featureHeaders) {
		super();
		this.featureHeaders = featureHeaders;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public int getCount() {
		return featureHeaders.size();
	}

	@Override
	public Object getItem(int position) {
		return featureHeaders.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The ID of each row is just its position in the list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View currentView = convertView;
		
		// Recycled rows are reused, and only a null convertView inflates a new one; every field is
		// rewritten below, so no text or image from an earlier row remains.
		if (currentView == null) {
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			currentView = inflater.inflate(R.layout.feature_item, parent, false);
		}
		
		Feature feature = featureHeaders.get(position);
		TextView item = (TextView)currentView.findViewById(R.id.feature);
		item.setText(feature.getName());
		TextView description = (TextView)currentView.findViewById(R.id.featureDescription);
		description.setText(feature.getDescription());
		ImageView image = (ImageView)currentView.findViewById(R.id.featurePic);
		// The image name is resolved at run time among the drawables of package pc.remote; for
		// example, a name "mouse" finds R.drawable.mouse, and a name with no matching drawable
		// yields 0.
		int imageIdentifier = currentView.getResources().getIdentifier(feature.getImage(), "drawable", "pc.remote");
		image.setImageResource(imageIdentifier);
		return currentView;
	}
}
