/*
 * Base type whose getValue always ends by throwing NullPointerException, since it throws null.
 */
package com.ixrator.date.model;

public class BaseModel {

	public int getValue(){
		throw null;
	}
}
