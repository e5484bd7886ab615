package com.drarolix.ctl.util;

/**
 * Both fields are signed bytes, so values above 127 would read as negative.
 */
public class AWBatteryStatusType {

    public byte status;
    public byte percentageCharge; // percent of battery charged
	
}
