/*
 * Holds the servers shown in a picker list. The list starts empty and is filled through addServer
 * or addAllServers, which skip entries already present. Each row shows the server name and whether
 * it was auto discovered or previously connected. getDiscoveredServers hands out the live list,
 * and this adapter never calls notifyDataSetChanged, so callers that change the list, including
 * through removeItemAt, refresh the view themselves.
 */
package pc.remote.business;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import pc.remote.R;
import pc.remote.business.model.DiscoveredServer;

public class ServerAdapter extends BaseAdapter {
	
	private List<DiscoveredServer> servers;
	
    public ServerAdapter() {
		servers = new ArrayList<DiscoveredServer>();
	}

	@Override
	public int getCount() {
		return servers.size();
	}

	@Override
	public Object getItem(int position) {
		return servers.get(position);
	}
	
	public List<DiscoveredServer> getDiscoveredServers() {
		return servers;
	}
	
	/**
	 * Later rows shift up by one; position must be within 0 to getCount() - 1.
	 */
	public void removeItemAt(final int position) {
		servers.remove(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View currentView = convertView;
		
		if (currentView == null) {
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			currentView = inflater.inflate(R.layout.servers, parent, false);
		}
		
		DiscoveredServer server = servers.get(position);
		TextView serverTextView = (TextView)currentView.findViewById(R.id.server_view);
		serverTextView.setText(server.getName());
		TextView serverStatus = (TextView)currentView.findViewById(R.id.serverStatus);
		
		// isAutoDiscovered false gives "Previously Connected", and true gives "Auto Discovered".
		if (!server.isAutoDiscovered()) {
			serverStatus.setText("Previously Connected");
		} else {
			serverStatus.setText("Auto Discovered");
		}
		
		return currentView;
	}
	
	public void addServer(DiscoveredServer s) {
		// Duplicates are found with contains, that is DiscoveredServer.equals; adding the same
		// server twice leaves one entry, and the total is logged either way.
		if (!servers.contains(s)) {
			Log.d("PCRemoteLogCat", "Adding server " + s);
			servers.add(s);
		}
		Log.d("PCRemoteLogCat", "Total servers count: " + servers.size());
	}

	
	public void addAllServers(Collection<DiscoveredServer> values) {
		for (DiscoveredServer value : values) {
			addServer(value);
		}
	}
}
