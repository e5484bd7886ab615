/*
 * Adds nothing to CAWFForm; all behaviour is inherited unchanged.
 */
package com.drarolix.solitaire;

import com.drarolix.awfj.gadget.CAWFForm;
import com.drarolix.ctlj.util.CAWSerializable;

public class CAppTimesDisplayForm extends CAWFForm implements CAWSerializable
{
}
