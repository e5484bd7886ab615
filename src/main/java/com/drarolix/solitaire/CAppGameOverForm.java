package com.drarolix.solitaire;

import com.drarolix.awfj.gadget.CAWFForm;
import com.drarolix.awfj.gadget.CAWFFormHandler;
import com.drarolix.awfj.gadget.data.AWFFormEventDataType;
import com.drarolix.awfj.gadget.data.AWFGadgetEventDataType;
import com.drarolix.ctlj.AWStatusType;
import com.drarolix.ctlj.util.CAWSerializable;

public class CAppGameOverForm extends CAWFForm implements CAWSerializable
{
	private byte		pad;

	@Override
	public AWStatusType	initForm( int a_formId, Object a_userData ) {
		// Without the user form, the background falls back to colour set 3 and the streak stays at
		// -1.
		AWStatusType status = super.initForm( a_formId, a_userData );
		if ( !status.isError() ) {
			CAppApplication app = (CAppApplication)getApplication();
			// 1190 is the user form
			CAppUserForm user_form = (CAppUserForm) getFormHandler().getForm( 1190 );
			int color_set;
			if ( user_form == null ) {
				color_set = 3;
			} else {
				color_set = user_form.getSettings().m_colourSet;
			}

			// Entries 9 to 11 of a colour set hold the background RGB
			setBackgroundColour( getGraphics().getColourFromRGB( app.m_colourSets[color_set][9], app.m_colourSets[color_set][10], app.m_colourSets[color_set][11] ) );

			// Calculate a description for the streak
			int streak = -1;
			if ( user_form != null ) {
				streak = user_form.getStats( user_form.getSettings().m_gameType ).m_streakCurrent;
				// A positive current streak always shows as -1. Zero or below shows one less, so 0
				// gives -1 and -2 gives -3.
				if ( streak > 0 ) {
					streak = -1;
				} else {
					streak -= 1;
				}
			}
			String streak_string = getResourceManager().getString( 1230 ) + " " + new Integer( streak ).toString();
			setGadgetText( 21, streak_string );

			// Any non-error status from the base init is reported as OK.
			status = AWStatusType.AWSTATUS_OK;
		}

		return status;
	}

	@Override
	public AWStatusType	eventForm( AWFFormEventDataType a_event ) {
		return AWStatusType.AWSTATUS_IGNORED;
	}

	@Override
	public AWStatusType	eventGadget( AWFGadgetEventDataType a_event ) {
		AWStatusType		status = AWStatusType.AWSTATUS_IGNORED;
		CAppApplication		app = (CAppApplication)getApplication();
		CAWFFormHandler		form_handler = getFormHandler();
		CAppUserForm user_form = (CAppUserForm) form_handler.getForm( 1190 );
		CAppGameForm game_form = (CAppGameForm) form_handler.getForm( 1010 );
		CAppGame game = game_form.getGame();

    // The click plays for every gadget event, including ids that fall through to the default.
    app.playGadgetClick();
		switch( a_event.id ) {
		case 1446:
			// Carry on playing past the game over
			game.setSomethingHappened();
			game.ignoreGameOver();
			closeForm();
			status = AWStatusType.AWSTATUS_HANDLED;
			break;

		case 1385:
			// Take back the last move
			game.setSomethingHappened();
			game.undoLastMove();
			closeForm();
			status = AWStatusType.AWSTATUS_HANDLED;
			break;

		// The stats are read from the finished game before restartGame runs, so the report must
		// stay first.
		case 1381:
			// Report the game event
			user_form.addGameOver( game.getGameType(), false, game.getTimer().getTime(), game.m_hints.getNumberOfHintsUsed(), game.getGameState().getNumberOfUndosUsed() );

			// Keep the same seed for the next game
			game.restartGame();
			closeForm();

			// Record the new game event
			user_form.reportGameEvent( user_form.getSettings().m_gameType, true, false );

			status = AWStatusType.AWSTATUS_HANDLED;
			break;

		case 1382:
		    // Report the game event
			user_form.addGameOver( game.getGameType(), false, game.getTimer().getTime(), game.m_hints.getNumberOfHintsUsed(), game.getGameState().getNumberOfUndosUsed() );

			// Set seed for start of a new game
			user_form.increaseSeed( game.getGameType() - 1 );
			// The seed is raised before startGame so that the new game picks up the next seed.
			app.startGame();
			closeForm();

			// Record the new game event
			user_form.reportGameEvent( user_form.getSettings().m_gameType, true, false );
			
			status = AWStatusType.AWSTATUS_HANDLED;
			break;

		case 1383:
			// Return to title form
			form_handler.closeToForm( 1190 );
			// The game reference was fetched before the forms were closed, so the report below
			// still reads the finished game.
			form_handler.initForm( 1000, new CAppTitleForm(), null );

			// Report the game event
			user_form.addGameOver( game.getGameType(), false, game.getTimer().getTime(), game.m_hints.getNumberOfHintsUsed(), game.getGameState().getNumberOfUndosUsed() );

			// Set seed for start of a new game
			user_form.increaseSeed( game.getGameType() - 1 );
			// Leaving to the title drops the saved in-progress game of this type. Like
			// increaseSeed, it takes the game type less one.
			user_form.deleteGameInProgress( game.getGameType() - 1 );
			status = AWStatusType.AWSTATUS_HANDLED;
			break;

		default:
			break;
		}

		return status;
	}

}
