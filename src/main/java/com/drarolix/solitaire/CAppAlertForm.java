/*
 * Handles the game's alert dialogs. On form init it tints the background from the user's colour
 * set. On a button press it dispatches on the gadget id to close the alert, start or restart
 * deals, save, resume or abandon the game in progress, apply game-specific settings, or change
 * preferences. Other forms are reached through the form handler by numeric id: 1190 holds the
 * user's settings and per-game slots, 1010 the running game and 1000 the title. Most branches
 * share the index gameNum, derived from the user's current game type. Abandoning paths record the
 * loss and report the event before the board is replaced.
 */
package com.drarolix.solitaire;

import com.drarolix.awfj.CAWFResourceManager;
import com.drarolix.awfj.gadget.CAWFForm;
import com.drarolix.awfj.gadget.CAWFFormHandler;
import com.drarolix.awfj.gadget.data.AWFFormEventDataType;
import com.drarolix.awfj.gadget.data.AWFFormEventType;
import com.drarolix.awfj.gadget.data.AWFGadgetEventDataType;
import com.drarolix.ctlj.AWStatusType;
import com.drarolix.ctlj.util.AWTools;
import com.drarolix.ctlj.util.CAWSerializable;

import java.util.Hashtable;

/**
 * The alert form used by the game, handling the buttons of its alert dialogs.
 */
public class CAppAlertForm extends CAWFForm implements CAWSerializable
{
    private byte pad;

    /** Called when the form has an event. */
    @Override
    public AWStatusType eventForm(AWFFormEventDataType eventData)
    {
        // Only the init event does work, but every form event, whatever its type, is returned as
        // handled.
        if (eventData.evtType == AWFFormEventType.AWFFORM_INIT)
        {
            CAppApplication app = (CAppApplication)getApplication();
            // Form 1190 supplies the user's colour set when it is open; otherwise colour set 3 is
            // used.
            CAppUserForm userForm = (CAppUserForm) getFormHandler().getForm(1190);
            int colourSet = 3;
            if (userForm != null)
            {
                colourSet = userForm.getSettings().m_colourSet;
            }
            // Entries 9, 10 and 11 of the chosen colour-set row are passed as the red, green and
            // blue components, so with colourSet 3 the background comes from m_colourSets[3][9],
            // [10] and [11].
            setBackgroundColour(getGraphics().getColourFromRGB(app.m_colourSets[colourSet][9], app.m_colourSets[colourSet][10],
                    app.m_colourSets[colourSet][11]));
        }
        return AWStatusType.AWSTATUS_HANDLED;
    }

    /**
     * Called when the gadget has an event.
     */
    @Override
    public AWStatusType eventGadget(AWFGadgetEventDataType eventData)
    {
        // Stays IGNORED for any event type other than 1 and for any gadget id not listed below, so
        // the caller can handle those.
        AWStatusType ret = AWStatusType.AWSTATUS_IGNORED;
        CAppApplication app = (CAppApplication)getApplication();
        CAWFFormHandler formHandler = getFormHandler();
        // Each lookup returns the form with that id, or null when it is not open; several branches
        // below use these forms without a null test, so their buttons expect the forms to be open.
        CAppUserForm userForm = (CAppUserForm)formHandler.getForm(1190);
        CAppGameForm gameForm = (CAppGameForm)formHandler.getForm(1010);
        CAppTitleForm titleForm = (CAppTitleForm)formHandler.getForm(1000);

        // Form 1320 is only the first candidate; branches 1251 and 1445 fall back through other
        // settings form ids when it is not open.
        CAppSpecificGameSettingsForm settingsForm = 
            (CAppSpecificGameSettingsForm)formHandler.getForm(1320);

        // m_gameType is 1-based while the per-game arrays are 0-based, so game type 1 maps to
        // index 0. gameNum is -1 when form 1190 is not open.
        int gameNum = (userForm != null) ? userForm.getSettings().m_gameType - 1 : -1;

        // Only event type 1 is acted on; it plays the click sound before dispatching on the gadget
        // id.
        switch (eventData.type)
        {
            case 1:
                app.playGadgetClick();
                switch (eventData.id)
                {
                    // Ids 1 and 2 both just dismiss this alert.
                    case 1:
                    case 2:
                        closeForm();
                    	ret = AWStatusType.AWSTATUS_HANDLED;
                        break;
                    case 3:
                        {
                            // Start a new deal using the chosen seed
                            CAppChooseSeedForm seedForm = (CAppChooseSeedForm) formHandler.getForm(1395);
                            if (seedForm != null)
                            {
                                // A game that was not won counts as abandoned: the event is
                                // reported and a loss is recorded with the timer's time, the hints
                                // used and the undos used before the board is replaced.
                                if (!gameForm.getGame().isGameWon())
                                {
                                    getResourceManager();
                                    Hashtable parameters = new Hashtable();
                                    parameters.put("gameMode", CAppUserForm.getGameName(userForm.getSettings().m_gameType));
                                    AWTools.reportEvent("GameAbandon", parameters);
                                    userForm.addGameOver(userForm.getSettings().m_gameType, false, 
                                        gameForm.getGame().getTimer().getTime(), gameForm.getGame().m_hints.getNumberOfHintsUsed(), 
                                        gameForm.getGame().getGameState().getNumberOfUndosUsed());
                                }
                                // The seed form's preferences are applied before any forms are
                                // closed and before startGame builds the new deal.
                                seedForm.setPreferences();
                                // If the game form is open, the forms above it are closed and it
                                // stays; otherwise everything above the title form 1000 is closed.
                                if (formHandler.getForm(1010) != null)
                                {
                                    formHandler.closeToForm(1010);
                                }
                                else
                                {
                                    formHandler.closeToForm(1000);
                                }
                                // The start is reported here before startGame runs, while ids 1232
                                // and 1425 report it after.
                                userForm.reportGameEvent(userForm.getSettings().m_gameType, true, false);
                                app.startGame();
                            }
                        }
                        ret = AWStatusType.AWSTATUS_HANDLED;  
                        break;
                    case 4:
                        // Same game-or-title return as after a seeded deal, but no game is
                        // started.
                        if (formHandler.getForm(1010) != null)
                        {
                            formHandler.closeToForm(1010);
                        }
                        else
                        {
                            formHandler.closeToForm(1000);
                        }
                        ret = AWStatusType.AWSTATUS_HANDLED;                          
                        break;
                    case 1091:
                        // Everything above the user form 1190 is closed before the application
                        // restarts.
                        formHandler.closeToForm(1190);
                        app.restartApplication();
                        ret = AWStatusType.AWSTATUS_HANDLED;
                        break;
                    case 1208:
                        if (app != null)
                        {
                            app.killApplication();
                        }
                        ret = AWStatusType.AWSTATUS_HANDLED;
                        break;
                    case 1221:
                        // Save or discard the game in progress and return to the title form
                        if (userForm != null && gameForm != null)
                        {
                            // A finished game leaves nothing to resume, so its slot is deleted; an
                            // unfinished one is saved under gameNum so it can be continued later.
                            if (gameForm.getGame().isGameOver())
                            {
                                userForm.deleteGameInProgress(gameNum);
                            }
                            else
                            {
                                userForm.saveInProgressGame(gameNum, gameForm);
                            }
                            // The title form is re-created as form 1000 above the user form, and
                            // saveUser runs last so the stored data includes the slot just saved
                            // or deleted.
                            formHandler.closeToForm(1190, false);
                            formHandler.initForm(1000, new CAppTitleForm(), null);
                            userForm.saveUser();
                        }
                        ret = AWStatusType.AWSTATUS_HANDLED;
                        break;
                    case 1231:
                        {
                            // Continue the saved game in progress
                            AWStatusType restoreStatus = AWStatusType.AWSTATUS_ERROR;
                            if (userForm != null && gameForm != null)
                            {
                                restoreStatus = userForm.restoreInProgressGame(gameNum, gameForm, true);
                                // The game form is looked up again after the restore instead of
                                // reusing the earlier reference, and its game's seed is then
                                // stored as the current seed for gameNum.
                                gameForm = (CAppGameForm)formHandler.getForm(1010);
                                userForm.getSettings().m_currentSeed[gameNum] = gameForm.getGame().getSeed();
                            }
                            // On success only this alert closes, leaving the restored game
                            // showing; on failure the forms are unwound to the user form, a new
                            // title form is opened and alert 1240 is shown on top of it.
                            if (!restoreStatus.isError())
                            {
                                closeForm();
                            }
                            else
                            {
                                formHandler.closeToForm(1190, false);
                                formHandler.initForm(1000, new CAppTitleForm(), null);
                                formHandler.initForm(1240, new CAppAlertForm(), null);
                            }
                        }
                        ret = AWStatusType.AWSTATUS_HANDLED;
                        break;
                    case 1232:
                        {
                            // Abandon the current game and start a new one
                            getResourceManager();
                            Hashtable parameters = new Hashtable();
                            parameters.put("gameMode", CAppUserForm.getGameName(userForm.getSettings().m_gameType));
                            AWTools.reportEvent("GameAbandon", parameters);
                            // The timer is stopped first so the time recorded with the loss is the
                            // final one.
                            gameForm.getGame().getTimer().stop();
                            userForm.addGameOver(userForm.getSettings().m_gameType, false, 
                                gameForm.getGame().getTimer().getTime(), gameForm.getGame().m_hints.getNumberOfHintsUsed(), 
                                gameForm.getGame().getGameState().getNumberOfUndosUsed());
                            // The seed for gameNum is advanced and the saved slot deleted before
                            // startGame creates the replacement deal, so the abandoned game cannot
                            // be resumed afterwards.
                            userForm.increaseSeed(gameNum);
                            userForm.deleteGameInProgress(gameNum);
                            app.m_audio.playSound(4007);
                            app.startGame();
                            closeForm();
                            // The start is reported only after the new game is running and this
                            // alert is closed.
                            userForm.reportGameEvent(userForm.getSettings().m_gameType, true, false);
                        }
                        ret = AWStatusType.AWSTATUS_HANDLED;                        
                        break;
                    case 1251:
                        {
                            getResourceManager();
                            Hashtable parameters = new Hashtable();
                            parameters.put("gameMode", CAppUserForm.getGameName(userForm.getSettings().m_gameType));
                            // Unlike ids 3, 1232 and 1425, no loss is recorded here; only the
                            // abandon event is reported before the settings are applied.
                            AWTools.reportEvent("GameAbandon", parameters);
                            // Find whichever game-specific settings form is open
                            if (settingsForm == null)
                            {
                                settingsForm = (CAppSpecificGameSettingsForm)formHandler.getForm(1321);
                            }
                            if (settingsForm == null)
                            {
                                settingsForm = (CAppSpecificGameSettingsForm)formHandler.getForm(1322);
                            }
                            if (settingsForm == null)
                            {
                                settingsForm = (CAppSpecificGameSettingsForm)formHandler.getForm(1323);
                            }
                            if (settingsForm == null)
                            {
                                settingsForm = (CAppSpecificGameSettingsForm)formHandler.getForm(1324);
                            }
                            if (settingsForm == null)
                            {
                                settingsForm = (CAppSpecificGameSettingsForm)formHandler.getForm(1416);
                            }
                            if (settingsForm == null)
                            {
                                settingsForm = (CAppSpecificGameSettingsForm)formHandler.getForm(1419);
                            }
                            if (settingsForm == null)
                            {
                                settingsForm = (CAppSpecificGameSettingsForm)formHandler.getForm(1431);
                            }
                            if (settingsForm == null)
                            {
                                settingsForm = (CAppSpecificGameSettingsForm)formHandler.getForm(1434);
                            }
                            if (settingsForm == null)
                            {
                                settingsForm = (CAppSpecificGameSettingsForm)formHandler.getForm(1437);
                            }
                            if (settingsForm == null)
                            {
                                settingsForm = (CAppSpecificGameSettingsForm)formHandler.getForm(1439);
                            }
                            if (settingsForm == null)
                            {
                                settingsForm = (CAppSpecificGameSettingsForm)formHandler.getForm(1441);
                            }
                            // The saved game for gameNum is deleted before the new settings are
                            // applied.
                            userForm.deleteGameInProgress(gameNum);
                            settingsForm.setPreferences();
                            // After setPreferences, m_usingDefaults decides the flag: false marks
                            // this game's settings as non-standard in
                            // m_settingsNotStandard[gameNum], true clears the mark.
                            if(!settingsForm.m_usingDefaults)
                            {
                            	userForm.m_settingsNotStandard[gameNum] = true;
                            }
                            else
                            {
                            	userForm.m_settingsNotStandard[gameNum] = false;
                            }
                            // Everything above the title form is closed.
                            formHandler.closeToForm(1000, false);
                        }
                        ret = AWStatusType.AWSTATUS_HANDLED;
                        break;
                    case 1252:
                        // Same game-or-title return as id 4, passing false as the second argument.
                        if (formHandler.getForm(1010) != null)
                            formHandler.closeToForm(1010, false);
                        else
                            formHandler.closeToForm(1000, false);
                        ret = AWStatusType.AWSTATUS_HANDLED;
                        break;
                    case 1424:
                    	CAWFResourceManager rm = getResourceManager();
                    	Hashtable< String, String > parameters = new Hashtable< String, String >();
                    	// The game name is read as a string resource whose id is derived from the
                    	// 1-based game type: type 1 gives id 1153 and type 4 gives 1156, while the
                    	// other branches use getGameName instead.
                    	parameters.put( "gameMode", rm.getString( userForm.getSettings().m_gameType + 1153 - 1 ) );
                    	AWTools.reportEvent( "GameAbandon", parameters );

                    	// The start is reported before the restart, and no loss is recorded for
                    	// the abandoned attempt.
                    	userForm.reportGameEvent(userForm.getSettings().m_gameType, true, false );

                    	// The current game is restarted in place rather than replaced through
                    	// app.startGame; the two calls after it run the game's post-move handling
                    	// on the reset board.
                    	gameForm.getGame().restartGame();
                        gameForm.getGame().setSomethingHappened();
                        gameForm.getGame().doAfterMoveThings();
                        closeForm();
                        ret = AWStatusType.AWSTATUS_HANDLED;
                        break;
                    case 1425:
                        {
                            // Play again; an unfinished game counts as lost
                            app.m_audio.playSound(4007);
                            // The timer is stopped before its time is read; a won game skips the
                            // loss record and keeps its seed.
                            gameForm.getGame().getTimer().stop();
                            if (!gameForm.getGame().isGameWon())
                            {
                                getResourceManager();
                                Hashtable abandonParameters = new Hashtable();
                                abandonParameters.put("gameMode", CAppUserForm.getGameName(userForm.getSettings().m_gameType));
                                AWTools.reportEvent("GameAbandon", abandonParameters);
                                userForm.addGameOver(userForm.getSettings().m_gameType, false, 
                                    gameForm.getGame().getTimer().getTime(), gameForm.getGame().m_hints.getNumberOfHintsUsed(), 
                                    gameForm.getGame().getGameState().getNumberOfUndosUsed());
                                // The seed advances only when the unfinished game was recorded as
                                // lost.
                                userForm.increaseSeed(gameNum);
                            }
                            app.startGame();
                            closeForm();
                            userForm.reportGameEvent(userForm.getSettings().m_gameType, true, false);
                        }
                        ret = AWStatusType.AWSTATUS_HANDLED;
                        break;
                    case 1445:
                        // Find whichever game-specific settings form is open
                        if (settingsForm == null)
                        {
                            settingsForm = (CAppSpecificGameSettingsForm)formHandler.getForm(1321);
                        }
                        if (settingsForm == null)
                        {
                        	settingsForm = (CAppSpecificGameSettingsForm)formHandler.getForm(1322);
                        }
                        if (settingsForm == null)
                        {
                        	settingsForm = (CAppSpecificGameSettingsForm)formHandler.getForm(1323);
                        }
                        if (settingsForm == null)
                        {
                        	settingsForm = (CAppSpecificGameSettingsForm)formHandler.getForm(1324);
                        }
                        if (settingsForm == null)
                        {
                            settingsForm = (CAppSpecificGameSettingsForm)formHandler.getForm(1416);
                        }
                        if (settingsForm == null)
                        {
                            settingsForm = (CAppSpecificGameSettingsForm)formHandler.getForm(1419);
                        }
                        if (settingsForm == null)
                        {
                            settingsForm = (CAppSpecificGameSettingsForm)formHandler.getForm(1431);
                        }
                        if (settingsForm == null)
                        {
                            settingsForm = (CAppSpecificGameSettingsForm)formHandler.getForm(1434);
                        }
                        if (settingsForm == null)
                        {
                            settingsForm = (CAppSpecificGameSettingsForm)formHandler.getForm(1437);
                        }
                        if (settingsForm == null)
                        {
                            settingsForm = (CAppSpecificGameSettingsForm)formHandler.getForm(1439);
                        }
                        if (settingsForm == null)
                        {
                            settingsForm = (CAppSpecificGameSettingsForm)formHandler.getForm(1441);
                        }
                        // Same settings search and flag update as id 1251, but the saved game is
                        // kept and the running game form starts a new game at once before the
                        // forms close back to 1010.
                        settingsForm.setPreferences();
                        if(!settingsForm.m_usingDefaults)
                        {
                        	userForm.m_settingsNotStandard[gameNum] = true;
                        }
                        else
                        {
                        	userForm.m_settingsNotStandard[gameNum] = false;
                        }
                        // The same newGame(true) call rebuilds the board after a left-hand toggle
                        // in id 1452.
                        gameForm.getGame().newGame(true);

                        formHandler.closeToForm(1010, false);
                        ret = AWStatusType.AWSTATUS_HANDLED;
                        break;
                    case 1452:
                        // Toggle left-handed play
                        userForm.getSettings().m_updated = true;
                        userForm.getSettings().m_gamePrefs[gameNum].m_leftPlay = ! userForm.getSettings().m_gamePrefs[gameNum].m_leftPlay;
                        // Alert 1454 is opened with this form passed as the third argument, then a
                        // new game is started so the board is laid out again.
                        formHandler.initForm(1454, new CAppAlertForm(), this);
                        gameForm.getGame().newGame(true);
                        ret = AWStatusType.AWSTATUS_HANDLED;
                        break;
                    case 1455:
                        // Copy the current game's preferences to all games
                        for (int g = 0; g < 12; g++)
                        {
                            userForm.getSettings().m_gamePrefs[g].m_animatedMovement = userForm.getSettings().m_gamePrefs[gameNum].m_animatedMovement;
                            userForm.getSettings().m_gamePrefs[g].m_autoFlip = userForm.getSettings().m_gamePrefs[gameNum].m_autoFlip;
                            userForm.getSettings().m_gamePrefs[g].m_autoMoveFoundations = userForm.getSettings().m_gamePrefs[gameNum].m_autoMoveFoundations;
                            userForm.getSettings().m_gamePrefs[g].m_highlightAllMoves = userForm.getSettings().m_gamePrefs[gameNum].m_highlightAllMoves;
                            userForm.getSettings().m_gamePrefs[g].m_highlightUsefulMoves = userForm.getSettings().m_gamePrefs[gameNum].m_highlightUsefulMoves;
                            userForm.getSettings().m_gamePrefs[g].m_leftPlay = userForm.getSettings().m_gamePrefs[gameNum].m_leftPlay;
                            userForm.getSettings().m_gamePrefs[g].m_mirrorToolbar = userForm.getSettings().m_gamePrefs[gameNum].m_mirrorToolbar;
                            userForm.getSettings().m_gamePrefs[g].m_singleClick = userForm.getSettings().m_gamePrefs[gameNum].m_singleClick;
                        }
                        // Same game-or-title return as id 4.
                        if (formHandler.getForm(1010) != null)
                            formHandler.closeToForm(1010);
                        else
                            formHandler.closeToForm(1000);
                        ret = AWStatusType.AWSTATUS_HANDLED;
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        // HANDLED for every listed gadget id on a type 1 event, IGNORED otherwise.
        return ret;
    }
}
