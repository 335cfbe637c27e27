/*
 * Subclass adding nothing, so it inherits getValue, which throws NullPointerException likewise.
 */
package com.ixrator.date.model;

public class ChildModel extends BaseModel {

}
