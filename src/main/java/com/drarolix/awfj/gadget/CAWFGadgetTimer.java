/*
 * Timer gadget that only adds its firing time, m_due, which is set from its value when the gadget
 * is created.
 */
package com.drarolix.awfj.gadget;

/**
 * Timer gadget: fires gadget event type 10 once when the milliseconds of its value have passed
 * since the form was built.
 */
public class CAWFGadgetTimer extends CAWFGadget
{
	/** When it fires; Long.MAX_VALUE once it has fired. */
	long m_due;

	CAWFGadgetTimer(CAWFForm a_form)
	{
		super(a_form, KIND_TIMER);
	}
}
