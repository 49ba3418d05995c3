package pc.remote.business.model;

/**
 * A row of a landing page or power list: its name, the activity (or Control) it opens, the name of
 * its drawable and an optional description.
 */
public class Feature {

	private String name;
	private String activity;
	private String image;
	private String description;

	public Feature(String name, String activity, String image) {
		this.name = name;
		this.activity = activity;
		this.image = image;
	}

	public String getName() {
		return name;
	}

	public String getActivity() {
		return activity;
	}

	public String getImage() {
		return image;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
