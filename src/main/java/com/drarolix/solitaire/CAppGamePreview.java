/*
 * Builds a miniature layout of a solitaire game and draws it as plain rectangles inside a fixed
 * preview area. init or changeGame creates a game definition for a game type. draw then walks its
 * stock, waste, foundation, tableau, reserve and cell piles and queues filled or outlined card
 * shapes. Drawing happens only while the preview area is marked dirty in the graphics, which
 * changeGame does. Pile positions come from the definition in meta units; they are converted to
 * pixels and offset by the preview origin.
 */
package com.drarolix.solitaire;

import com.drarolix.awfj.CAWFGraphics;
import com.drarolix.awfj.CAWFObject;
import com.drarolix.ctlj.util.CAWSerializable;
import com.drarolix.ctlj.util.CAWVector;

import java.util.Enumeration;

public class CAppGamePreview extends CAWFObject implements CAWSerializable
{
	CAppGameDefinition	m_gameDefinition;
	int					m_gameType;
	/**
	 * The parent is not stored. init must run before draw, because m_gameDefinition stays null
	 * until then and draw dereferences it once the area is dirty.
	 */
	public CAppGamePreview( CAWFObject a_parent )
	{
	}

	public void init( int a_newGame )
	{
		m_gameDefinition = new CAppGameDefinition( this );
		m_gameDefinition.initGame( a_newGame, true );
		m_gameType = a_newGame;
	}

	/**
	 * Same rebuild as init, but it also marks the preview area dirty so the next draw repaints it.
	 */
	public void changeGame( int a_newGame )
	{
		m_gameDefinition = new CAppGameDefinition( this );
		m_gameDefinition.initGame( a_newGame, true );
		
		m_gameType = a_newGame;
		setDirty();
	}

	void setDirty()
	{
		getGraphics().setRectDirty( SoftConstants.FORM_TITLE_GAMEPREVIEW_DX, SoftConstants.FORM_TITLE_GAMEPREVIEW_DY, SoftConstants.FORM_TITLE_GAMEPREVIEW_WIDTH, SoftConstants.FORM_TITLE_GAMEPREVIEW_HEIGHT );
	}

	boolean isDirty()
	{
		return ( getGraphics().isRectDirty( SoftConstants.FORM_TITLE_GAMEPREVIEW_DX, SoftConstants.FORM_TITLE_GAMEPREVIEW_DY, SoftConstants.FORM_TITLE_GAMEPREVIEW_WIDTH, SoftConstants.FORM_TITLE_GAMEPREVIEW_HEIGHT ) );
	}

	void draw()
	{
		//Get the application
		CAppApplication app = (CAppApplication) getApplication();
		
		// 1190 is the user form
		CAppUserForm user_form = (CAppUserForm) getFormHandler().getForm( 1190 );
		if( user_form != null ) {
			CAppObjectSetting settings = user_form.getSettings();
		
			// A settings update rebuilds the definition for the current game type and marks the
			// area dirty, so the dirty check below repaints. Clearing the flag makes this happen
			// once per update rather than on every draw.
			if( ( settings != null ) && settings.m_updated ) {
			   changeGame( m_gameType );
			   settings.m_updated = false;
			}
		}

		if( ( app != null ) && isDirty() ) {
			if( m_gameDefinition.hasStockPile() ) {
				StockPile tempStock = m_gameDefinition.getStockPile();
				// Rank 0 and suit 4 are passed, but drawCard ignores rank and suit; only the
				// face-up flag changes how a card looks.
				drawCard( tempStock.faceUp, app.meta2PixelX( tempStock.posX ), app.meta2PixelY( tempStock.posY ), 0, 4 );
			}
			
			if( m_gameDefinition.hasWastePile() ) {
				WastePile tempWaste = m_gameDefinition.getWastePile();
				drawEmptyPile( app.meta2PixelX( tempWaste.posX ), app.meta2PixelY( tempWaste.posY ) );
			}

			CAWVector foundations = m_gameDefinition.getFoundationPiles();
			if( !foundations.isEmpty() ) {
				Enumeration iter = foundations.elements();
				while( iter.hasMoreElements() ) {
					FoundationPile tempPile = (FoundationPile) iter.nextElement();
					// A foundation with a start rank above zero is drawn as a face-up card; a rank
					// of zero or less leaves an empty outline.
					if( tempPile.startCardRank > 0 ) {
						drawCard( true, app.meta2PixelX( tempPile.posX ), app.meta2PixelY( tempPile.posY ), tempPile.startCardRank, tempPile.startCardSuit );
					} else {
						drawEmptyPile( app.meta2PixelX( tempPile.posX ), app.meta2PixelY( tempPile.posY ) );
					}
				}
			}

			CAWVector tableau = m_gameDefinition.getTableauPiles();
			if( !tableau.isEmpty() ) {
				Enumeration iter = tableau.elements();
				while( iter.hasMoreElements() ) {
					TableauPile tempPile = (TableauPile) iter.nextElement();
					if( tempPile.numberOfCards == 0 ) {
						drawEmptyPile( app.meta2PixelX( tempPile.posX ), app.meta2PixelY( tempPile.posY ) );
					} else {
						for( int i = 0; i < tempPile.numberOfCards; i++ ) {
							boolean faceup = false;
							// faceUp mode 0 shows every card, mode 2 only the top card, and mode 3
							// every even index starting with the first. Any other value leaves all
							// cards face down. For example, with 7 cards in game type 10, the test
							// i > 1 turns indices 2 to 6 face up.
							switch( tempPile.faceUp ) {
								case 0:
									faceup = true;
									break;
								case 2:
									// Last card face up; game type 10 also shows the last five
									if( (i == tempPile.numberOfCards - 1) || ((m_gameType == 10) && (i > tempPile.numberOfCards - 6)) ) {
										faceup = true;
									}
									break;
								case 3:
									if( (i % 2) == 0 ) {
										faceup = true;
									}
									break;
							}
							
							int pixel_x = app.meta2PixelX( tempPile.posX );
							int pixel_y = app.meta2PixelY( tempPile.posY );
							
							// Each later card is shifted down by one overlap step, so card i sits
							// i overlaps below the pile position.
							drawCard( faceup, pixel_x, pixel_y + ( i * SoftConstants.FORM_TITLE_GAMEPREVIEW_CARDOVERLAP ), 0, 4 );
						}
					}
				}
			}
			
			CAWVector reserves = m_gameDefinition.getReservePiles();
			if( !reserves.isEmpty() ) {
				Enumeration iter = reserves.elements();
				while( iter.hasMoreElements() ) {
					ReservePile tempPile = (ReservePile) iter.nextElement();
					for( int i = 0; i < tempPile.numberOfCards; i++ ) {
						boolean faceup = false;
						switch( tempPile.faceUp ) {
							case 0:
								faceup = true;
								break;
							case 2:
								if( i == tempPile.numberOfCards - 1 ) {
									faceup = true;
								}
								break;
							case 3:
								if( (i % 2) == 0 ) {
									faceup = true;
								}
								break;
						}
						
						// Expand mode 1 fans the cards downwards, mode 4 stacks them
						switch( tempPile.expand ) {
							case 1:
								drawCard( faceup, app.meta2PixelX( tempPile.posX ), app.meta2PixelY( tempPile.posY ) + ( i * 3 ), 0, 4 );
								break;
							case 4:
								drawCard( faceup, app.meta2PixelX( tempPile.posX ), app.meta2PixelY( tempPile.posY ), 0, 4 );
								break;
						}					
					}
				}
			}
			
			CAWVector cells = m_gameDefinition.getCellPiles();
			if( !cells.isEmpty() ) {
				Enumeration iter = cells.elements();
				while( iter.hasMoreElements() ) {
					CellPile tempPile = (CellPile) iter.nextElement();
					drawEmptyPile( app.meta2PixelX( tempPile.posX ), app.meta2PixelY( tempPile.posY ) );
				}
			}
		}
	}

	void drawCard( boolean faceup, int posX, int posY, int rank, int suit )
	{
		CAWFGraphics graphics = getGraphics();

		if( graphics != null ) {
			// A face-up card is filled light and a face-down card dark, then both get a black
			// outline of width 1 on top of the fill.
			int fillColour = ( faceup ? graphics.getColourFromRGB( 240, 230, 250 ) : graphics.getColourFromRGB( 70, 70, 70 ) );

			graphics.queueFilledRectangle( SoftConstants.FORM_TITLE_GAMEPREVIEW_DX + posX, SoftConstants.FORM_TITLE_GAMEPREVIEW_DY + posY, SoftConstants.FORM_TITLE_GAMEPREVIEW_CARDWIDTH, SoftConstants.FORM_TITLE_GAMEPREVIEW_CARDHEIGHT, 0, 255, fillColour );
			graphics.queueRectangle( SoftConstants.FORM_TITLE_GAMEPREVIEW_DX + posX, SoftConstants.FORM_TITLE_GAMEPREVIEW_DY + posY, SoftConstants.FORM_TITLE_GAMEPREVIEW_CARDWIDTH, SoftConstants.FORM_TITLE_GAMEPREVIEW_CARDHEIGHT, 1, 255, graphics.getColourFromRGB( 0, 0, 0 ) );
		}
	}

	void drawEmptyPile( int posX, int posY )
	{
		CAWFGraphics graphics = getGraphics();

		if( graphics != null ) {
			// An empty pile has no fill, only an outline in the face-up card colour.
			graphics.queueRectangle( SoftConstants.FORM_TITLE_GAMEPREVIEW_DX + posX, SoftConstants.FORM_TITLE_GAMEPREVIEW_DY + posY, SoftConstants.FORM_TITLE_GAMEPREVIEW_CARDWIDTH, SoftConstants.FORM_TITLE_GAMEPREVIEW_CARDHEIGHT, 1, 255, graphics.getColourFromRGB( 240, 230, 250 ) );
		}
	}
}
