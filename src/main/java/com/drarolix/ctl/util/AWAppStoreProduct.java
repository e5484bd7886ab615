/*
 * Holds one product's store details, with its price both as display text and as a number.
 */
package com.drarolix.ctl.util;

/**
 * A product's store details, read by the engine.
 */
public class AWAppStoreProduct
{
	public String identifier;
	public String title;
	public String description;
	// Formatted for display
	public String price;
	// In micros: 1.99 is 1990000
	public long rawPrice;
}
