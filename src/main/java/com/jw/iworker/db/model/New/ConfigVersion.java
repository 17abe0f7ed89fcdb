/*
 * Records one since_time value per company_id as a Realm row; the id is the primary key, so each
 * company has at most one row.
 */
package com.jw.iworker.db.model.New;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class ConfigVersion extends RealmObject {

	@PrimaryKey
	private long company_id;
	private double since_time;
	
	public long getCompany_id() {
		return company_id;
	}
	public void setCompany_id(long company_id) {
		this.company_id = company_id;
	}
	public double getSince_time() {
		return since_time;
	}
	public void setSince_time(double since_time) {
		this.since_time = since_time;
	}
	
}
