/*
 * Names one vulnerability by id. equals, hashCode and compareTo use only vulnId, so entries with
 * the same id but different names are equal, collapse into one in hash sets, and sort together.
 */
package com.baidu.security.avp.api.model;

public class AvpVulnRisk implements Comparable{

	private String name;//漏洞名称
	private int vulnId;//漏洞id

	
	public AvpVulnRisk( String name,int id) {
		this.name = name;
		this.vulnId = id;
	}
	
	
	
	@Override
	public boolean equals(Object o) {
		
		if (o instanceof AvpVulnRisk) {
			return vulnId == ((AvpVulnRisk)o).vulnId;			
		}
		
		return false;	
	}

	@Override
	public int hashCode() {
		return vulnId;
	}

	@Override
	public int compareTo(Object another) {
		// Sorts ascending by id; for example, 3 compared with 7 gives -4.
		return (vulnId - ((AvpVulnRisk)another).vulnId);
	}

	//getter
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}


	public int getVulnId() {
		return vulnId;
	}

	public void setVulnId(int vulnId) {
		this.vulnId = vulnId;
	}


}
