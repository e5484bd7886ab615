package com.drarolix.solitaire;

import com.drarolix.awfj.CAWFGraphics;
import com.drarolix.awfj.CAWFTools;
import com.drarolix.awfj.gadget.CAWFForm;
import com.drarolix.awfj.gadget.CAWFFormHandler;
import com.drarolix.awfj.gadget.data.AWFFormEventDataType;
import com.drarolix.awfj.gadget.data.AWFFormEventType;
import com.drarolix.awfj.gadget.data.AWFGadgetEventDataType;
import com.drarolix.awfj.gadget.data.AWFKeyEventDataType;
import com.drarolix.awfj.gadget.data.AWFMenuEventDataType;
import com.drarolix.awfj.gadget.data.AWFMenuEventType;
import com.drarolix.awfj.gadget.data.AWFPenEventDataType;
import com.drarolix.ctlj.AWStatusType;
import com.drarolix.ctlj.util.AWMouseStatusType;
import com.drarolix.ctlj.util.CAWSerializable;
import com.drarolix.ctlj.xml.CAWXMLNode;

//
//Class implementing the game specific form
//
public class CAppGameForm extends CAWFForm implements CAWSerializable
{
   //
   //Constructor
   // 
   public CAppGameForm () {super();
                           setObjectName ("frmgame");
                           m_userForm = null;
                           m_settings = null;
                           m_game = null;
                           m_toolbar = null;
                           m_tutorialArrow = null;
                           m_penDown = false;
                           m_repeatDelay = false;
                           m_delayTicksStart = 0;
                           m_currentCardBack = 0;
                           // Zero marks that no card back set is loaded yet; loadCurrentCardBacks
                           // relies on it.
                           m_currentCardSet = 0;
                           m_currentBackground = 0;
                           m_toolbarKeyPress = 0;
                           m_usingLargeCards = false;
                           m_fullScreenOpaque = true;
                           m_currentCardBackPack = "";}
   //
   //Form class event processing
   //
   @Override
   public AWStatusType initForm (int formId, Object userData)
   {
      AWStatusType status;

      //Get event handler settings
      m_userForm = (CAppUserForm) (this.getFormHandler()).getForm (1190);
      m_settings = m_userForm.getSettings();

      //Let the base form initialise first
      status = super.initForm (formId, userData);
      
      //Only continue if the base initialisation succeeded
	  if (!status.isError ())
	  {
         //Create our game and toolbar objects and init them
         m_game = new CAppGame (this);
         m_game.initGame (m_userForm.getSettings().m_gameType);
 		    m_toolbar = new CAppGameToolbar (this);
		    m_toolbar.init ();
 		    m_tutorialArrow = new CAppTutorialArrow (this);
         // While a deal is animating, doAfterMoveThings is skipped, just as the enter handler
         // skips it in that state.
         if (!m_game.getAnimatingDeal ())
            m_game.doAfterMoveThings ();

         //Remember cardback position
         m_currentCardBackPosition = m_userForm.getCurrentCardBackPosition ();
         
         //Cache the current background and card front
         m_currentBackground = m_userForm.getSettings().m_backgroundPlaneID;
		   m_currentCardFront = m_userForm.getSettings().m_cardFrontBlobset;

         //Preload our graphics
         m_usingLargeCards = m_game.getGameDefinition().useLargeCards ();
         loadGraphics ();

         // The status is forced to OK once the game is set up.
         status = AWStatusType.AWSTATUS_OK;
      }

      return (status);
   }

   //This is the AWFGadgetEvent handler.  This gets called on all events having to do with gadgets
   public AWStatusType eventGadget (AWFGadgetEventDataType evt)
   {
      //This turns on all default gadget handling in case we have gadgets on this form
      return (AWStatusType.AWSTATUS_IGNORED);
   }

   //This is the AWFKeyEvent handler.  This gets called on all events having to do with keyboard input
   public AWStatusType eventKey (AWFKeyEventDataType evt)
   {
      CAppApplication	app = (CAppApplication) this.getApplication ();
      AWStatusType	status = AWStatusType.AWSTATUS_IGNORED;
      CAWFFormHandler	fh = this.getFormHandler ();
 	  
      //Start auto-hint timer for first key hit
      m_game.getTimer ().start ();

      //If we were peeking, go back to normal
      if (m_settings.m_peeking) 
      {
	      m_settings.m_peeking = false;
	      this.getGraphics ().setScreenDirty ();
      }
      
   //deal with any key presses
	if (!m_penDown) {
	  	 switch (evt.keyPressed)
         {		    
			case '\r':
				// Only a hardware Enter acts; any other Enter leaves status IGNORED.
				if (evt.hardKey) {
							  										//Reset power down counter
							  										app.resetFrameCounter ();
							  										
							  										//Select pressed 
							  										if (m_toolbar.isActive ())
							  											m_toolbar.buttonRelease ();
							  										else
							  											m_game.select ();
							  										status = AWStatusType.AWSTATUS_HANDLED;
				} // if hardkey
							  										break;			
			case '\u001b':
				
												// Status is set before the game-over check, so the
												// key is consumed even when nothing is undone. The
												// 'h', 'u' and 'r' cases do the same.
												status = AWStatusType.AWSTATUS_HANDLED;
												if (m_game.isGameOver ()) break;
												//Reset power down counter
												app.resetFrameCounter ();
												
												//Undo move
												m_game.stopAnimation ();
												// Animation is stopped and the move data hidden
												// before the undo, and only then is the game told
												// something happened and refreshed. The 'u' and 'r'
												// cases repeat this order.
												m_game.showCardMoveData (false);
												m_game.showMoveData (false);
												m_game.getGameState ().undo ();
												m_game.setSomethingHappened ();
												m_game.doAfterMoveThings ();
												
												break;
										
			
			case ' ':
				      									status = AWStatusType.AWSTATUS_HANDLED;
												
							  										//Select pressed 
							  										if (m_toolbar.isActive ())
							  											m_toolbar.buttonRelease ();
							  										else
							  											m_game.select ();
				                   break;
				
		    case 'd':
		    											status = AWStatusType.AWSTATUS_HANDLED;
						                          		//Reset power down counter
		    											app.resetFrameCounter ();
		    											
		    											//Show About Box
	                            						fh.initForm (1423, new CAppAlertForm (), null);
	                            						break;
             case 'h':
					      						status = AWStatusType.AWSTATUS_HANDLED;
						   if (m_game.isGameOver ()) break;
						                          	//Reset power down counter
						   			    			app.resetFrameCounter ();
					                        
						                          	//Hint pressed
						   			    			m_game.m_hints.showNextHint ();
						                          	break;
            case 'i':
						                          //Reset power down counter
               												app.resetFrameCounter ();
               												
               												//Show Instructions
	                            						CAppInstructionsForm form = new CAppInstructionsForm ();
	                            						fh.initForm (1421, form, null);
	                            						// The form is handed to the form handler before init
	                            						// gives it the game type.
	                            						form.init (m_game.getGameType ());
	                            						break;
						                          								
						                          					
						    case 'n':
								      			    			//Reset power down counter
						    							app.resetFrameCounter ();
						    							
						    							//Show New Game Box
					                            		fh.initForm (1422, new CAppAlertForm (), null);
					                            		status = AWStatusType.AWSTATUS_HANDLED;
					                                break;
					                            			                            		
					                        case 's':
							 			    	status = AWStatusType.AWSTATUS_HANDLED;
							                          								//Reset power down counter
							   			    								app.resetFrameCounter ();
							                          								
							                          								//Show Choose Seed Game Box
							   			    								fh.initForm (1395, new CAppChooseSeedForm (), null);
							                          								break;
						                            	
						 case 'u':
							 			     status = AWStatusType.AWSTATUS_HANDLED;
						                          if (m_game.isGameOver ()) break;
						                          
						                          //Reset power down counter
						                          app.resetFrameCounter ();
						                          
						                          //Undo move
						                          m_game.stopAnimation ();
						                          m_game.showCardMoveData (false);
						                          m_game.showMoveData (false);
						                          m_game.getGameState ().undo ();
						                          m_game.setSomethingHappened ();
						                          m_game.doAfterMoveThings ();
						                          
						                          break;
							                          
						 case ('r'):
							     status = AWStatusType.AWSTATUS_HANDLED;
						                          if (m_game.isGameOver ()) break;
						                          
						                          //Reset power down counter
						                          app.resetFrameCounter ();
						                          
						                          //Redo move
						                          m_game.stopAnimation ();
						                          m_game.showCardMoveData (false);
						                          m_game.showMoveData (false);
						                          m_game.getGameState ().redo ();
						                          m_game.setSomethingHappened ();
						                          m_game.doAfterMoveThings ();
						                          
						                          break;
							                          							
						case ('\ue004'):
						                          //Reset power down counter
						                          app.resetFrameCounter ();
						                          
						                          //Select next card/pile
						                          if (m_toolbar.isActive ())
						                             m_toolbar.selectNextButton (true);
						                          else
						                          {
							                           // m_gameType is 1-based here: type 1 reads
							                           // m_gamePrefs[0], and a type of 0 would throw
							                           // ArrayIndexOutOfBoundsException. leftPlay swaps
							                           // which move code this key sends.
							                           if (m_settings.m_gamePrefs [m_settings.m_gameType - 1].m_leftPlay)
							                              m_game.move (57347);
							                           else
							                              m_game.move (57348);
							                        }
						                          status = AWStatusType.AWSTATUS_HANDLED;
						                          break;
						
						case ('\ue003'):      
						                          //Reset power down counter
						                          app.resetFrameCounter ();
						                          
						                          //Select next card/pile
						                   		  if (m_toolbar.isActive ())
						                             m_toolbar.selectNextButton (false);
						                          else
						                          {
							                           // This is the mirror of the case above: the same
							                           // leftPlay test sends the opposite move code.
							                           if (m_settings.m_gamePrefs [m_settings.m_gameType - 1].m_leftPlay)
							                              m_game.move (57348);
							                           else
							                              m_game.move (57347);
							                        }
						                          status = AWStatusType.AWSTATUS_HANDLED;
						                          break;
											
						case ('\ue001'):
						                          //Reset power down counter
						                          app.resetFrameCounter ();
						                          
						                          //Select next card/pile
						                          if (!m_toolbar.isActive ())
						                             m_game.move (57345);
						                          status = AWStatusType.AWSTATUS_HANDLED;
						                          break;
						                          
						case ('\ue002'):
						                          //Reset power down counter
						                          app.resetFrameCounter ();
						                          
						                          //Select next card/pile
						                          if (!m_toolbar.isActive ())
						                             m_game.move (57346);
						                          status = AWStatusType.AWSTATUS_HANDLED;
						                          break;
			}			  										
			
  } 																

		  	//mark this event as processed
		  	return (status);
   }

   //This is the AWFPenEvent handler.  This gets called on all events having to do with stylus/mouse input.
   public AWStatusType eventPen (AWFPenEventDataType evt)
   {
      CAppApplication	app = (CAppApplication) this.getApplication ();
      AWStatusType	status;
      int		newX, newY;

      // Without focus every pen event is ignored and m_penDown keeps its value.
      if (this.hasFocus ())
      {
         newX = evt.penX;
	     newY = evt.penY;
		     
         //Do pen stuff
         if (evt.penStatus == AWMouseStatusType.AWMOUSESTATUS_LDOWN)
         {
            //Reset power down counter
            app.resetFrameCounter ();
            
            //Force pen down flag to true
            m_penDown = true;
            
            //If we were peeking, go back to normal
            if (m_settings.m_peeking) 
            {
               m_settings.m_peeking = false;
               this.getGraphics ().setScreenDirty ();
            }
            
            //See if its in the toolbar
            if (m_toolbar.includes (newX, newY))
            {
               m_toolbar.activate (true);
               m_toolbar.buttonPress (newX, newY);
            }
            
            //Check pen down in game
            else
            {
            	//Start auto-hint timer for first key hit
            	if (!m_game.isGameOver ())
                   m_game.getTimer ().start ();
            	m_game.penDown (newX, newY);
            }
         }
 
         else if (m_penDown && evt.penStatus == AWMouseStatusType.AWMOUSESTATUS_LMOVE)
         {
            //Reset power down counter
            app.resetFrameCounter ();

            //Handle move
            if (m_toolbar.isActive () && m_toolbar.includes (newX, newY))
               m_toolbar.buttonPress (newX, newY);
            else
            {
               //Reset power down counter
               app.resetFrameCounter ();
               
               m_game.penMove (newX, newY);
            }
         }
         
         else if (m_penDown && evt.penStatus == AWMouseStatusType.AWMOUSESTATUS_LUP)
         {
            //Reset power down counter
            app.resetFrameCounter ();
            
            //Force pen down flag to false
            m_penDown = false;
            
            //Check pen up
            if (m_toolbar.isActive ())
            {
               // Releasing outside the toolbar drops the button press. The toolbar is deactivated
               // either way.
               if (m_toolbar.includes (newX, newY))
                  m_toolbar.buttonRelease ();
               m_toolbar.activate (false);
            }
            else
               m_game.penUp (newX, newY);
         }

         status = AWStatusType.AWSTATUS_HANDLED;
      }
      else
         status = AWStatusType.AWSTATUS_IGNORED;

      return (status);
   }

   public void loadGraphics ()
   {
      //Cache graphics object
      CAWFGraphics 	graphics = this.getGraphics ();

      //Unload card backs (if loaded) and load new back
      unloadCurrentCardBacks ();
      // Backs are always reloaded. Fronts are reloaded only when no set of the current front is
      // loaded, so a loaded front is not freed and loaded again.
      loadCurrentCardBacks ();
      
      //Check current card front
      if (!isCurrentCardFrontLoaded ())
      {
         unloadCardFronts ();
         loadCurrentCardFront ();
      }

      //Load card overlay set, toolbar and arrows
      graphics.loadBlobSet (m_usingLargeCards ? 103 : 104);
      graphics.loadBlobSet (102);
      graphics.loadBlobSet (105);
   }

   //This is the AWFFormEvent handler.  This gets called on all events having to do with general form events
   public AWStatusType eventForm (AWFFormEventDataType evt)
   {
      CAppApplication	app = (CAppApplication) this.getApplication ();
      CAWFGraphics	graphics = this.getGraphics ();
      CAWFFormHandler	fh = this.getFormHandler ();

      if (evt.evtType == AWFFormEventType.AWFFORM_INIT)
      {
         //Nothing to do on init
      }
      else if (evt.evtType == AWFFormEventType.AWFFORM_CLOSE)
      {
         //Called when form is closing
         //Stop timer
         m_game.getTimer ().stop ();
         
         //Free toolbar, arrow and overlay blobs
         graphics.unloadBlobSet (102);
         graphics.unloadBlobSet (105);
         graphics.unloadBlobSet (m_usingLargeCards ? 103 : 104);
         unloadCurrentCardBacks ();
      }
      else if (evt.evtType == AWFFormEventType.AWFFORM_POSTRESTORE)
      {
	      //Set the correct menu state
	      setMenuItemStyle (1019, (m_game.getGameState ().undoAvailable () ? 0 : 256));
	      setMenuItemStyle (1020, (m_game.getGameState ().redoAvailable () ? 0 : 256));
	      
	      //Run the clock on, as on power up; a form opened over the game (EXIT) stops it again
	      m_game.getTimer ().start ();

	      //Check postprocess
         m_game.eventPostRestore ();
         
         //Put back our graphics
         loadGraphics ();
      }
      else if (evt.evtType == AWFFormEventType.AWFFORM_ENTER)
      {
         //Called when the form gets focus
         if (m_toolbar != null)
        	m_toolbar.update ();
         
         //Resume play unless a deal is animating or the game is over
         if (!m_game.getAnimatingDeal () && !m_game.isGameOver ())
         {
            //Reset power down counter
            app.resetFrameCounter ();

            //Start cumulative timer again
            m_game.getTimer ().start ();

            //Process new cards and displays for same thing
            m_game.doAfterMoveThings ();
         }

         //Handle changing options by user options page	
		 if (m_userForm.getSettings().m_updated)
		 {
			//Handle changing card fronts
			if ((m_userForm.getSettings().m_cardFrontBlobset != m_currentCardFront) || (m_usingLargeCards != m_game.getGameDefinition ().useLargeCards ()))
			{
			   //Unload all card fronts
			   // The updated flag stays set while the fronts change, so the card back block below
			   // still runs, for the new size as well.
			   unloadCardFronts ();
			   
			   //Load our new front as set in setup
			   m_currentCardFront = m_userForm.getSettings().m_cardFrontBlobset;
			   
               //Check if large card set
			   if (m_usingLargeCards != m_game.getGameDefinition ().useLargeCards ())
			   {
			      //Free the overlay set for the old card size
			      if (m_usingLargeCards)
			         graphics.unloadBlobSet (103);
			      else
			         graphics.unloadBlobSet (104);

				  //Load the overlay set for the new card size
			      m_usingLargeCards = m_game.getGameDefinition ().useLargeCards ();
				  if (m_usingLargeCards)
				     graphics.loadBlobSet (103);
				  else
				     graphics.loadBlobSet (104);
				  
				  //Card backs must be checked for the new card size too
				  m_userForm.getSettings().m_updated = true;
			   }				

		       //Now load in our (other) card front
			   loadCurrentCardFront ();
			}
			
			//Handle changing card backs
			if (m_userForm.getSettings().m_updated)
			{
			   //Make local copies of blob set info
			   int currCardSet = m_userForm.m_cardChoices [m_settings.m_cardBackCategory] [m_currentCardBackPosition] [0];
			   if (!m_game.getGameDefinition ().useLargeCards ())
			      currCardSet = m_userForm.m_cardChoices [m_settings.m_cardBackCategory] [m_currentCardBackPosition] [2];
			   
			   //Current cardback position
			   int currCardBackPosition = m_userForm.getCurrentCardBackPosition ();
              
			   //Check if we really must update this
			   if ((currCardSet != m_currentCardSet) || (currCardBackPosition != m_currentCardBackPosition) || ((app.m_cardNumPacks > 0) && (!m_currentCardBackPack.equals (m_userForm.m_cardBackPackName))) || (m_settings.m_cardBackCategory == 3 && !m_game.getGameDefinition ().useLargeCards ()))
			   {
				   //Update card back and clear flag
				   m_userForm.getSettings().m_updated = false;
			       updateCardBack (currCardBackPosition);
			   }
			}
		 }

		 //Make sure cards are loaded
		 loadCurrentCardFront ();
		 loadCurrentCardBacks ();
      }
      else if (evt.evtType == AWFFormEventType.AWFFORM_EXIT)
      {
         //Called when form is losing focus
         //Stop timer for auto-hint
         m_game.getTimer ().stop ();

         //If we have cards in hand, put them down
         if (m_penDown || !m_game.getInHandPile ().empty ())
            m_game.putDownCards ();
      }
 
      return (AWStatusType.AWSTATUS_HANDLED);
   }
    
    //Called when the device powers up or down
   public void onPower (boolean powerUp)
   {    
      // Power up restarts the timer whether or not the game is over.
      if (powerUp)
      {
         //Restart the timer and redraw the toolbar
         m_game.getTimer ().start ();
         m_toolbar.setDirty ();
      }
      else
         m_game.getTimer ().stop ();
   }
    
   public CAppGame getGame ()
   {
      return (m_game);
   }
   
   public void setPenUp ()
   {
      // Clearing the flag makes further move and release events ignored until the next press.
      m_penDown = false;
   }
  
   public void updateCardBack (int newCardBackPosition)
   {
      //Unload the graphics for the current backs
      unloadCurrentCardBacks ();

      //Get appropriate cardback position
      if (newCardBackPosition != 0xff)
         m_currentCardBackPosition = newCardBackPosition;
      else
         m_currentCardBackPosition = m_userForm.getCurrentCardBackPosition ();

      //Now load in our new back
      loadCurrentCardBacks ();
   }

   public void loadCurrentCardBacks ()
   {
      //Get current card backs blobset id to load 
      int oldCardBackSet = m_currentCardSet;
      if (m_game.getGameDefinition ().useLargeCards ())
         m_currentCardSet = m_userForm.m_cardChoices [m_settings.m_cardBackCategory] [m_currentCardBackPosition] [0];
      else
         m_currentCardSet = m_userForm.m_cardChoices [m_settings.m_cardBackCategory][m_currentCardBackPosition][2];
      
      //Get rid of card back already loaded
      if (oldCardBackSet != 0 && oldCardBackSet != m_currentCardSet)
         getGraphics ().unloadBlobSet (oldCardBackSet);
      
      //Load current card back
      if (!getGraphics ().blobsetLoaded (m_currentCardSet)) {}
      // The set is loaded again even when it is already loaded.
      getGraphics ().loadBlobSet (m_currentCardSet);

		CAWFTools.trace (7,"m_settings.m_cardBackCategory = " + m_settings.m_cardBackCategory);
		CAWFTools.trace (7,"m_currentCardBackPosition = " + m_currentCardBackPosition);
		CAWFTools.trace (7,"m_currentCardSet = " + m_currentCardSet);
   }

   public void unloadCurrentCardBacks ()
   {
	  //Nothing to do here; loadCurrentCardBacks releases the old set when it changes
   }
   
   //This is the AWFMenuEvent handler.  This gets called on all events having to do with menu selections or activation
   public AWStatusType eventMenu (AWFMenuEventDataType evt)
   {
      AWStatusType	status = AWStatusType.AWSTATUS_IGNORED;
      CAppApplication   app = (CAppApplication) this.getApplication ();
      
      if (evt.evtType == AWFMenuEventType.AWFMENU_ACTIVATE)
      {
         //Adjust the peek menu item for these game types
         switch (m_userForm.getSettings().m_gameType)
         {
         // Game types 2, 4 and 9 get style 512 on item 1035, the peek command.
         case 2:
         case 4:
         case 9:
	         setMenuItemStyle (1035, 512);
	         break;
         default:
	         break;
         }
      }
      else if (evt.evtType == AWFMenuEventType.AWFMENU_ITEMSELECT)
      {
         //Process our commands
         switch (evt.selectedItem)
         {
         case 1019:
            //Check game still in play
            if (!m_game.isGameOver ())
            {
               //Undo move
               m_game.stopAnimation ();
               m_game.showCardMoveData (false);
               m_game.showMoveData (false);
               m_game.getGameState ().undo ();
               m_game.setSomethingHappened ();
               status = AWStatusType.AWSTATUS_HANDLED;
            }
            break;

         case 1020:
            //Check game still in play
            if (!m_game.isGameOver ())
            {
               //Redo move
               m_game.stopAnimation ();
               m_game.showCardMoveData (false);
               m_game.showMoveData (false);
               m_game.getGameState ().redo ();
               m_game.setSomethingHappened ();
               status = AWStatusType.AWSTATUS_HANDLED;
            }
            break;

         case 1023:
            //Call the new Instructions Form
      		CAppInstructionsForm form = new CAppInstructionsForm ();
            getFormHandler().initForm (1421, form, null);
            form.init (m_settings.m_gameType);
            status = AWStatusType.AWSTATUS_HANDLED;
            break;
                      
         case 1022:
            //Call the new About Box Form
            getFormHandler().initForm (1423, new CAppAlertForm (), null);
            status = AWStatusType.AWSTATUS_HANDLED;
            break;

         case 1032:
            //Call the Alert dialog
            getFormHandler().initForm (1422, new CAppAlertForm (), null);
            status = AWStatusType.AWSTATUS_HANDLED;
            break;

         case 1035:
            //Peek at the cards
            if (!m_game.isGameOver ())
            {
               //Play sound effect
               app.m_audio.playSound (4004);
                              
               //Set peek flag and dirtyscreen
               m_settings.m_peeking = true;
               this.getGraphics ().setScreenDirty ();
               status = AWStatusType.AWSTATUS_HANDLED;
            }
            break;

         case 1036:
            //Show the alert form, passing this form as user data
            getFormHandler().initForm (1220, new CAppAlertForm (), this);
            status = AWStatusType.AWSTATUS_HANDLED;
            break;

         case 1039:
            //Show one hint
            if (!m_game.isGameOver ())
            {
               m_game.m_hints.showNextHint ();
               status = AWStatusType.AWSTATUS_HANDLED;
            }
            break;
         }
      }
      
      //Check core menu handler
      if (status == AWStatusType.AWSTATUS_IGNORED)
         status = app.coreMenuHandler (evt);
      
      //Update the game after any menu event
      if (m_game != null)
         m_game.doAfterMoveThings ();
      
      //Return status
      return (status);
   }

   //This is sent to all forms once every OS update cycle
   public AWStatusType eventUpdate ()
   {
      if (this.hasFocus ())
      {
	      //Tick the toolbar keystroke counter and deactivate
    	 m_toolbarKeyPress++;		
	     if (m_toolbarKeyPress == 3 && m_toolbar.isActive ())
	     {
	        m_toolbarKeyPress = 0;
		    m_toolbar.activate (false);
	     }
      
         //Update any animating cards
         m_game.updateAnimatingCards ();

         //Update the elapsed game time and refresh the toolbar
         m_game.getTimer ().update ();
         m_toolbar.update ();
      
         //Handle end of game animation
         if (m_game.isGameWon () && m_game.isEndGameAnimFinished ())
	        this.getFormHandler ().initForm (1384, new CAppGameWonForm (), null);
      }
      
      return (AWStatusType.AWSTATUS_HANDLED);
   }

   //Queues the background plane
   public AWStatusType eventDrawBack ()
   {
      // The background plane ID is read from settings on each draw, so a change shows without
      // reloading anything here.
      this.getGraphics ().queuePlane (m_userForm.getSettings().m_backgroundPlaneID, 0, 0, 0, 255, 0);
      return (AWStatusType.AWSTATUS_HANDLED);
   }
   
   //Draws the toolbar, game and tutorial arrow
   public AWStatusType eventDraw ()
   {
      //Draw our card game and toolbar
      m_toolbar.draw ();
      m_game.display ();
      m_tutorialArrow.display ();
      return (AWStatusType.AWSTATUS_HANDLED);
   }

	public void loadCurrentCardFront()
	{
		 CAWFGraphics graphics = this.getGraphics ();
		 //Load current face card set
		 switch (m_currentCardFront)
		 {
		    //Load appropriate card front
		    case 86:
		       if (m_usingLargeCards)
		          graphics.loadBlobSet (86);
		       else
		          graphics.loadBlobSet (81);
		       break;
	
		    case 82:
		       if (m_usingLargeCards)
		       {  graphics.loadBlobSet (82);
		          graphics.loadBlobSet (83);
		          graphics.loadBlobSet (84);
		          graphics.loadBlobSet (85);
		       }
		       else
		       {
		    	   graphics.loadBlobSet (87);
			       graphics.loadBlobSet (88);
			       graphics.loadBlobSet (89);
			       graphics.loadBlobSet (90);
		       }
		       break;
	
		    case 92:
		       if (m_usingLargeCards)
		       {  graphics.loadBlobSet (92);
		          graphics.loadBlobSet (93);
		          graphics.loadBlobSet (94);
		          graphics.loadBlobSet (95);
		       }
		       else
		       {  graphics.loadBlobSet (96);
		       }
		
		       break;
		 }
  
	}  
	
   		 
    public void unloadCardFronts()
	 	//Unload all possible card fronts
	 	{
		 	 CAWFGraphics graphics = this.getGraphics ();
		          
		 	 // Every set loadCurrentCardFront can load is freed, for both sizes, so this works
		 	 // without knowing the current front or size.
		 	 if (graphics.blobsetLoaded (86))
		 	    graphics.unloadBlobSet (86);
		 	
		 	 if (graphics.blobsetLoaded (81))
		 	    graphics.unloadBlobSet (81);
		                    
		 	 if (graphics.blobsetLoaded (82))
		 	    graphics.unloadBlobSet (82);
		 	
		 	 if (graphics.blobsetLoaded (83))
		 	    graphics.unloadBlobSet (83);
		 	
		 	 if (graphics.blobsetLoaded (84))
		 	    graphics.unloadBlobSet (84);
		 	
		 	 if (graphics.blobsetLoaded (85))
		 	    graphics.unloadBlobSet (85);
		 	
		 	 if (graphics.blobsetLoaded (87))
		 	    graphics.unloadBlobSet (87);
		 	
		 	 if (graphics.blobsetLoaded (88))
		 	    graphics.unloadBlobSet (88);
		 	
		 	 if (graphics.blobsetLoaded (89))
		 	    graphics.unloadBlobSet (89);
		 	
		 	 if (graphics.blobsetLoaded (90))
		 	    graphics.unloadBlobSet (90);
		 	
		 	 if (graphics.blobsetLoaded (92))
		 	    graphics.unloadBlobSet (92);
		 	
		 	 if (graphics.blobsetLoaded (93))
		 	    graphics.unloadBlobSet (93);
		 	
		 	 if (graphics.blobsetLoaded (94))
		 	    graphics.unloadBlobSet (94);
		 	
		 	 if (graphics.blobsetLoaded (95))
		 	    graphics.unloadBlobSet (95);
		                                    
		 	 if (graphics.blobsetLoaded (96))
		 	    graphics.unloadBlobSet (96);
	 	}
    
		 
		 public boolean isCurrentCardFrontLoaded()
		 {
		 	 CAWFGraphics graphics = this.getGraphics ();

		 	 // The result is true as soon as any one set of the group is loaded, not all of them.
		 	 // An unknown front always reports false, so loadGraphics then calls unloadCardFronts
		 	 // and loadCurrentCardFront each time.
		 	 switch (m_currentCardFront)
		 	 {
		 	    case 86:
		 	       if (m_usingLargeCards)
		 	       {
		 	          if (graphics.blobsetLoaded (86))
		 		     return true;
		 	       }
		 	       else
		 	       {
		 	          if (graphics.blobsetLoaded (81))
		 		     return true;
		 	       }
		 	       break;
		 	    
		 	    case 82:
		 	       if (m_usingLargeCards)
		 	       {
		 	    	  if (graphics.blobsetLoaded (82))
		 		     return true;
		 	    	  if (graphics.blobsetLoaded (83))
		 		     return true;
		 	    	  if (graphics.blobsetLoaded (84))
		 		     return true;
		 	    	  if (graphics.blobsetLoaded (85))
		 		     return true;
		 	       }
		 	       else
		 	       {									
			   								
		 	    	 if (graphics.blobsetLoaded (87))
		 		     return true;
		 	    	 if (graphics.blobsetLoaded (88))
		 		     return true;
		 	    	 if (graphics.blobsetLoaded (89))
		 		     return true;
		 	    	 if (graphics.blobsetLoaded (90))
		 		     return true;
		 	       }
		 	       break;
						   																							    
		 	    case 92:    
		 	       if (m_usingLargeCards)
		 	       {
		 	    	  if (graphics.blobsetLoaded (92))
		 		     return true;
		 	    	  if (graphics.blobsetLoaded (93))
		 		     return true;
		 	    	  if (graphics.blobsetLoaded (94))
		 		     return true;
		 	    	  if (graphics.blobsetLoaded (95))
		 		     return true;
		 	       }
		 	       else
		 	       {									
			   								
		 	    	  if (graphics.blobsetLoaded (96))
		 		     return true;
		 	       }
		 	       break;
		 	}				
		 	return false;
		 }
		 
	    @Override
		protected AWStatusType xmlSerialise(CAWXMLNode a_theNode) 
		{
	    	//Stop the timer before serialising the game
	    	m_game.getTimer().stop();
	    	m_game.xmlInterface(a_theNode);
	    	
	    	//Save the current card back as well
			m_currentCardBackPosition = a_theNode.addValue("m_currentCardBackPosition", m_currentCardBackPosition, 0);
			
			//Update our card back position
			m_userForm.updateCardBackBlobsetBases (m_currentCardBackPosition);
			
			return (AWStatusType.AWSTATUS_OK);
		}

	
	//Data
   //Pointer to owning forms for the event Handlers
   private CAppUserForm 		m_userForm;
   private CAppObjectSetting 	m_settings;
   //Game object
   private CAppGame 			m_game;
   //Toolbar object
   public CAppGameToolbar 		m_toolbar;
   //Tutorial Arrow object
   public CAppTutorialArrow	m_tutorialArrow;

   //Other info
   private boolean		m_usingLargeCards;
   private long			m_delayTicksStart;
   private boolean              m_penDown;
   private boolean              m_repeatDelay;
   private int                  m_toolbarKeyPress;
   private int                  m_currentCardBack;
   private int                  m_currentCardFront;
   private int                  m_currentCardBackPosition;
   private int                  m_currentCardSet;
   private int                  m_currentBackground;
   private String   			m_currentCardBackPack;
}
