/*
 * Builds a minimal CAWFApplication that registers only TestForm, then drives its form handler
 * directly. Forms are pushed with initForm and moved by keyEvent and update. The tests check the
 * top of the stack and what each TestForm recorded. Closing is two-step: closeForm marks a form
 * and the next update() removes it. Form and gadget ids come from the game's resource files named
 * in the class comment.
 */
package com.drarolix.awfj.gadget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.drarolix.awfj.CAWFApplication;
import com.drarolix.awfj.CAWFObject;
import com.drarolix.awfj.gadget.data.AWFFormEventDataType;
import com.drarolix.awfj.gadget.data.AWFFormEventType;
import com.drarolix.awfj.gadget.data.AWFGadgetEventDataType;
import com.drarolix.awfj.gadget.data.AWFKeyEventDataType;
import com.drarolix.awfj.gadget.data.AWFMenuEventDataType;
import com.drarolix.awfj.gadget.data.AWFMenuEventType;
import com.drarolix.ctlj.AWApplication;
import com.drarolix.ctlj.AWStatusType;
import com.drarolix.ctlj.xml.CAWXMLNode;

/** The form stack rules the game's forms rest on, on the framework alone (forms.txt 1195, 1196, 1415, 1010 with menus.txt 1). */
@RunWith(RobolectricTestRunner.class)
public class CAWFFormHandlerTest
{
	/** A form that records its life-cycle events and gadget presses and saves one value. */
	public static class TestForm extends CAWFForm
	{
		/**
		 * Form life-cycle event types in arrival order; -1 marks a serialisation call.
		 */
		final ArrayList<Integer> m_events = new ArrayList<Integer>();
		/**
		 * Ids of gadgets pressed, in order.
		 */
		final ArrayList<Integer> m_pressed = new ArrayList<Integer>();
		/**
		 * Menu items that were selected, in order.
		 */
		final ArrayList<Integer> m_menuItems = new ArrayList<Integer>();
		int m_data;

		public TestForm()
		{
			setObjectName("TestForm");
		}

		@Override
		protected AWStatusType eventForm(AWFFormEventDataType a_event)
		{
			m_events.add(a_event.evtType);
			return AWStatusType.AWSTATUS_OK;
		}

		@Override
		protected AWStatusType eventGadget(AWFGadgetEventDataType a_event)
		{
			m_pressed.add(a_event.id);
			// IGNORED leaves the press to the framework's default handling. In the back-key test,
			// the press on gadget 2 is followed by the form closing.
			return AWStatusType.AWSTATUS_IGNORED;
		}

		@Override
		protected AWStatusType eventMenu(AWFMenuEventDataType a_event)
		{
			if( a_event.evtType == AWFMenuEventType.AWFMENU_ITEMSELECT )
				m_menuItems.add(a_event.selectedItem);
			return AWStatusType.AWSTATUS_OK;
		}

		@Override
		protected AWStatusType xmlSerialise(CAWXMLNode a_node)
		{
			// The marker shows where serialisation falls among the restore events.
			m_events.add(-1);
			// One call serves both save and restore, depending on the node's mode.
			m_data = a_node.addValue("data", m_data, -1);
			return AWStatusType.AWSTATUS_OK;
		}
	}

	private CAWFFormHandler m_handler;

	@Before
	public void setUp()
	{
		AWApplication.setContext(RuntimeEnvironment.getApplication());
		AWApplication.getParameters().setAppCreatorID("T");
		// Registering TestForm under the name set in its constructor lets xmlRestore recreate the
		// form by that name.
		CAWFApplication app = new CAWFApplication((CAWFObject) null)
		{
			@Override
			protected AWStatusType registerClasses()
			{
				registerObject("TestForm", TestForm.class);
				return AWStatusType.AWSTATUS_OK;
			}
		};
		assertEquals(AWStatusType.AWSTATUS_OK, app.start());
		// All tests drive this handler; app.start() must succeed first.
		m_handler = app.m_uiManager.m_formSystem;
	}

	private TestForm open(int a_id)
	{
		TestForm form = new TestForm();
		assertEquals(AWStatusType.AWSTATUS_OK, m_handler.initForm(a_id, form, null));
		return form;
	}

	private void key(char a_key)
	{
		m_handler.keyEvent(new AWFKeyEventDataType(a_key, true));
	}

	@Test
	public void closeIsDeferredToUpdateAndUncloseCancelsIt()
	{
		// 65535 is what getTopForm reports while no form is open.
		assertEquals(65535, m_handler.getTopForm());
		open(1195);
		TestForm dialog = open(1196);
		// Only marks the form; it stays on top until update().
		dialog.closeForm();
		assertEquals(1196, m_handler.getTopForm());
		// Clears the mark, so the following update() leaves 1196 open.
		dialog.uncloseForm();
		m_handler.update();
		assertEquals(1196, m_handler.getTopForm());
		dialog.closeForm();
		m_handler.update();
		assertEquals(1195, m_handler.getTopForm());
		m_handler.closeAllForms();
		assertEquals(65535, m_handler.getTopForm());
	}

	@Test
	public void topChangesSendExitAndEnter()
	{
		TestForm base = open(1195);
		TestForm dialog = open(1196);
		// Opening the dialog sends EXIT to the form beneath it. Closing the dialog later sends
		// ENTER back to it.
		assertEquals(Arrays.asList(AWFFormEventType.AWFFORM_INIT, AWFFormEventType.AWFFORM_EXIT), base.m_events);
		dialog.closeForm();
		m_handler.update();
		assertEquals(Arrays.asList(AWFFormEventType.AWFFORM_INIT, AWFFormEventType.AWFFORM_EXIT, AWFFormEventType.AWFFORM_ENTER), base.m_events);
		assertEquals(Arrays.asList(AWFFormEventType.AWFFORM_INIT, AWFFormEventType.AWFFORM_CLOSE), dialog.m_events);
	}

	@Test
	public void saveAndRestoreRecreatesRegisteredForms()
	{
		open(1195);
		TestForm dialog = open(1196);
		dialog.m_data = 77;
		CAWXMLNode root = new CAWXMLNode("root");
		root.setMode(1);
		// Saves the stack in mode 1, then closeToForm drops everything above 1195. Restoring in
		// mode 0 must rebuild 1196 as a new object carrying the saved 77.
		assertEquals(AWStatusType.AWSTATUS_OK, m_handler.xmlSave(root, 1195, false));
		m_handler.closeToForm(1195);
		assertEquals(1195, m_handler.getTopForm());
		root.setMode(0);
		assertEquals(AWStatusType.AWSTATUS_OK, m_handler.xmlRestore(root));
		TestForm restored = (TestForm) m_handler.getForm(1196);
		assertNotSame(dialog, restored);
		assertEquals(77, restored.m_data);
		// INIT comes first because restore builds the form. Serialisation (-1) falls between
		// PRERESTORE and POSTRESTORE.
		assertEquals(Arrays.asList(AWFFormEventType.AWFFORM_INIT, AWFFormEventType.AWFFORM_PRERESTORE, -1, AWFFormEventType.AWFFORM_POSTRESTORE), restored.m_events);
	}

	@Test
	public void textEntryTakesKeysUpToItsMaximum()
	{
		TestForm form = open(1195);
		for( char c : "abcdefghijkl".toCharArray() )
			key(c);
		// Gadget 1210 has focus and takes at most ten characters, so "k" and "l" are dropped.
		// DELETE then removes the last kept character.
		assertEquals("abcdefghij", form.getGadgetText(1210));
		key(AWFKeyEventDataType.KEY_DELETE);
		assertEquals("abcdefghi", form.getGadgetText(1210));
	}

	@Test
	public void arrowsMoveFocusAndEnterPressesTheFocusedGadget()
	{
		TestForm form = open(1195);
		assertEquals(1210, form.m_gadgets.getSelectedGadgetId());
		key(AWFKeyEventDataType.KEY_DOWN);
		// From 1210, DOWN moves focus to 1206 and ENTER presses it. RIGHT moves to 2 and ENTER
		// presses that. UP from 2 returns to 1206.
		assertEquals(1206, form.m_gadgets.getSelectedGadgetId());
		key(AWFKeyEventDataType.KEY_ENTER);
		key(AWFKeyEventDataType.KEY_RIGHT);
		key(AWFKeyEventDataType.KEY_ENTER);
		assertEquals(Arrays.asList(1206, 2), form.m_pressed);
		key(AWFKeyEventDataType.KEY_UP);
		assertEquals(1206, form.m_gadgets.getSelectedGadgetId());
	}

	@Test
	public void backPressesCancelWhichClosesTheForm()
	{
		open(1195);
		TestForm dialog = open(1415);
		key(AWFKeyEventDataType.KEY_BACK);
		// BACK presses gadget 2 on form 1415. The form then leaves the stack only at the next
		// update().
		assertEquals(Arrays.asList(2), dialog.m_pressed);
		m_handler.update();
		assertEquals(1195, m_handler.getTopForm());
		assertNull(m_handler.getForm(1415));
	}

	@Test
	public void menuKeysSkipDisabledAndHiddenItems()
	{
		TestForm game = open(1010);
		// Two items get new styles. The expected picks, 1020 for ENTER and 1035 after DOWN, show
		// the menu keys pass both restyled items over.
		game.setMenuItemStyle(1019, 256);
		game.setMenuItemStyle(1039, 512);
		m_handler.openMenu();
		key(AWFKeyEventDataType.KEY_ENTER);
		m_handler.openMenu();
		key(AWFKeyEventDataType.KEY_DOWN);
		key(AWFKeyEventDataType.KEY_ENTER);
		assertEquals(Arrays.asList(1020, 1035), game.m_menuItems);
	}
}
