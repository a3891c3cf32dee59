package com.garlevan.bazaar.gameplay;

import java.util.HashMap;
import java.util.Map;

/**
 * Hand-off slot between the thread waiting for input and the view that supplies it; waiters block
 * on this object's monitor.
 */
public class Response {
	private boolean waiting;
	private Object response;
	private Map<String, Object> extras = new HashMap<String, Object>();
	/**
	 * @return the waiting
	 */
	public boolean isWaiting() {
		return waiting;
	}
	/**
	 * @param waiting the waiting to set
	 */
	public void setWaiting(boolean waiting) {
		this.waiting = waiting;
	}
	/**
	 * @return the response
	 */
	public Object getResponse() {
		return response;
	}
	/**
	 * @param response the response to set
	 */
	public void setResponse(Object response) {
		this.response = response;
	}
	
	/**
	 * Returns null when no extra was stored under the key.
	 */
	public Object getExtra(String key){
		return extras.get(key);
	}
	
	public void addExtra(String key, Object object){
		extras.put(key, object);
	}
	
	
}
