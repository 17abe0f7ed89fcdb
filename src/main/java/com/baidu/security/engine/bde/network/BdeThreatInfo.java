/*
 * Serializable holder for one named threat taken from a scan reply: a name, an integer rating and
 * five string lists. The lists are created with the object and the getters return them directly,
 * so callers fill them in place. No setters exist for the lists. BdeApiClient fills name, rating,
 * risks and privacies for each virus entry whose name matches.
 */
package com.baidu.security.engine.bde.network;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BdeThreatInfo implements Serializable {
	private String name;
	private int rating;
	private List<String> privacies = new ArrayList<String>();
	private List<String> risks = new ArrayList<String>();
	private List<String> styles = new ArrayList<String>();
	private List<String> actions = new ArrayList<String>();
	private List<String> behaviors = new ArrayList<String>();

	public List<String> getStyles() {
		return styles;
	}

	public List<String> getActions() {
		return actions;
	}

	public List<String> getBehaviors() {
		return behaviors;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getRating() {
		return rating;
	}

	public void setRating(int rating) {
		this.rating = rating;
	}

	public List<String> getPrivacies() {
		return privacies;
	}

	public List<String> getRisks() {
		return risks;
	}

	/**
	 * Every part is null-guarded, so a missing name prints as empty quotes rather than failing.
	 * The lists print in their own toString format.
	 */
	@Override
	public String toString() {
		return "BdeThreatInfo{"
				+ "name='"
				+ (name != null ? name.toString() : "")
				+ '\''
				+ ", rating="
				+ rating
				+ ", privacies="
				+ (privacies != null ? privacies.toString() : "")
				+ ", risks="
				+ (risks != null ? risks.toString() : "")
				+ ", styles="
				+ (styles != null ? styles.toString() : "")
				+ ", actions="
				+ (actions != null ? actions.toString() : "")
				+ ", behaviors="
				+ (behaviors != null ? behaviors.toString() : "")
				+ '}';
	}
}
