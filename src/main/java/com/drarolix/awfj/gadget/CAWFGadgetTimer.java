package com.drarolix.awfj.gadget;

/**
 * Timer gadget: fires gadget event type 10 once when the milliseconds of its value have passed
 * since the form was built.
 */
public class CAWFGadgetTimer extends CAWFGadget
{
	long m_due;
	boolean m_fired;

	CAWFGadgetTimer(CAWFForm a_form)
	{
		super(a_form, KIND_TIMER);
	}
}
