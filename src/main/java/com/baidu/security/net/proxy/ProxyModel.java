/*
 * Mutable proxy host and port, where port starts at 80 and host stays null until set.
 */
package com.baidu.security.net.proxy;

public class ProxyModel {
	private int port;
	private String host;
	
	public ProxyModel(){
		port = 80;
	}
	
	public int getPort(){
		return port;
	}
	
	public void setPort(int port){
		this.port = port;
	}
	
	public String getHost(){
		return host;
	}
	
	public void setHost(String host){
		this.host = host;
	}
}
