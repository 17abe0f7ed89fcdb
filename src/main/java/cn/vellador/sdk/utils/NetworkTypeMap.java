/*
 * Lazily created singleton that maps the network type strings returned by
 * DeviceInfo.getNetworkType to integer codes.
 */
package cn.vellador.sdk.utils;

import java.util.HashMap;
import java.util.Map;

public class NetworkTypeMap {
	private Map networkTypes = null;
	private static NetworkTypeMap instance = null;
	
	private NetworkTypeMap(){
		this.networkTypes = new HashMap();
		this.networkTypes.put("wifi", Integer.valueOf(1));
		this.networkTypes.put("2g", Integer.valueOf(2));
		this.networkTypes.put("3g", Integer.valueOf(3));
		this.networkTypes.put("4g", Integer.valueOf(4));
		this.networkTypes.put("none", Integer.valueOf(-1));
		this.networkTypes.put("unknown", Integer.valueOf(-2));
	}
	
	public static NetworkTypeMap getInstance(){
		if(instance == null){
			synchronized(NetworkTypeMap.class){
				if(instance == null){
					instance = new NetworkTypeMap();
				}
			}
		}
		return instance;
	}
	
	public final Integer getNetworkCode(String networkType){
		if(networkTypes == null){
			return Integer.valueOf(-1);
		}
		// Returns null for a key not in the map, such as the empty string, and lookups are
		// case-sensitive.
		return (Integer)networkTypes.get(networkType);
	}
}
