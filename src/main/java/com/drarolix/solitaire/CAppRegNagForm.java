/*
 * Shows a form that closes itself and starts a game as soon as it receives its init form event, or
 * when a gadget event of type 10 arrives. initForm takes the background colour from the colour set
 * chosen in the user form's settings. startGame either builds a new game form after closing back
 * to the user form, or restarts the game on the game form already open. After this form closes on
 * init, the pre-restore event reopens it with uncloseForm.
 */
package com.drarolix.solitaire;

import com.drarolix.awfj.gadget.CAWFForm;
import com.drarolix.awfj.gadget.CAWFFormHandler;
import com.drarolix.awfj.gadget.CAWFGadgetTimer;
import com.drarolix.awfj.gadget.data.AWFFormEventDataType;
import com.drarolix.awfj.gadget.data.AWFFormEventType;
import com.drarolix.awfj.gadget.data.AWFGadgetEventDataType;
import com.drarolix.ctlj.AWStatusType;
import com.drarolix.ctlj.util.CAWSerializable;

public class CAppRegNagForm extends CAWFForm implements CAWSerializable {

	public CAppRegNagForm() {
		setObjectName("frmregnag"); //$NON-NLS-1$
	}

		@Override
		public AWStatusType initForm(int formID, Object userData) {
			CAppApplication app = (CAppApplication)getApplication();
			AWStatusType status = super.initForm(formID, userData);

        	if (!status.isError()) {
				// Colour set 3 is the fallback when no user form (1190) is open.
				int colourSet = 3;
				// 1190 is the user form
				CAppUserForm userForm = (CAppUserForm)getFormHandler().getForm(1190);
				if (userForm != null)
					colourSet = userForm.getSettings().m_colourSet;
				// Entries 9, 10 and 11 of the chosen colour set are passed as the red, green and
				// blue arguments.
				setBackgroundColour(getGraphics().getColourFromRGB(app.m_colourSets[colourSet][9], app.m_colourSets[colourSet][10], app.m_colourSets[colourSet][11]));
				status = AWStatusType.AWSTATUS_OK;
			}

			return status;
		}

		@Override
		public AWStatusType eventGadget(AWFGadgetEventDataType e) {
			CAppApplication app = (CAppApplication)getApplication();
			AWStatusType status = AWStatusType.AWSTATUS_IGNORED;
			// The click sound plays for every gadget event, including types left as ignored.
			app.playGadgetClick();
			switch(e.type) {
				case 1:
					status = AWStatusType.AWSTATUS_HANDLED;
					break;
				case 10:
			        closeForm();
					startGame();
					status = AWStatusType.AWSTATUS_HANDLED;
					break;
			}
			return (status);
		}

		@Override
		public AWStatusType eventForm(AWFFormEventDataType e) {
			if (e.evtType == AWFFormEventType.AWFFORM_INIT) {  
			    CAWFGadgetTimer timer = (CAWFGadgetTimer)getAGadget(101);
			    int wait_time = 0;
			    if (wait_time == 0) {
			        closeForm();
			        startGame();
			    }
			} else if (e.evtType != AWFFormEventType.AWFFORM_ENTER) 
				if (e.evtType == AWFFormEventType.AWFFORM_PRERESTORE) 
					uncloseForm();
			return AWStatusType.AWSTATUS_HANDLED;
		}

		/**
		 * Starts a game, and always returns OK with the frame counter reset.
		 */
		public AWStatusType startGame() {
			CAppApplication app = (CAppApplication)getApplication();
			AWStatusType status;

    	    CAWFFormHandler formHandler = getFormHandler();

    	    CAppUserForm userForm = (CAppUserForm)formHandler.getForm(1190);

    	    CAppGameForm gameForm = (CAppGameForm)formHandler.getForm(1010);

			// With no game form open, everything above the user form is closed and a new game form
			// 1010 is created with this form's user data. The game's type is one-based while
			// isGameInProgress takes a zero-based index, so type 3 checks index 2. A game in
			// progress opens alert form 1230; otherwise sound 4007 plays and the settings' game
			// type is reported to the user form.
			if (gameForm == null) {
				formHandler.closeToForm(1190);
				gameForm = new CAppGameForm();
				formHandler.initForm(1010, gameForm, getUserData());
				if (userForm != null && gameForm != null && userForm.isGameInProgress(gameForm.getGame().getGameType() - 1)) {
					CAppAlertForm alert = new CAppAlertForm();
					formHandler.initForm(1230, alert, null);
	    		} else {
					app.m_audio.playSound(4007);
					userForm.reportGameEvent((int)userForm.getSettings().m_gameType, true, false);
				}
			} else {
				// An open game form is reused and its game restarted with newGame(true).
				gameForm.getGame().newGame(true);
				app.m_audio.playSound(4007);
			}
			status = AWStatusType.AWSTATUS_OK;

			app.resetFrameCounter();

			return status;
		}

		private byte pad;
		
}
