/*
 * Named event whose name serves only its string form; equality stays identity-based.
 */
package com.am.engine;

public class SimpleEvent implements Event {
	private final String name;
	public SimpleEvent(String name) {
		this.name = name;
	}
	
	public String toString() {
		return "SimpleEvent(" + name + ")";
	}
	
}
