/*
 * Draws one trophy card at a fixed position: in full when the user form's m_trophies entry for it
 * is set, or faded over blob 1386 when it is not. init derives the large and small blob ids and
 * the description id from the trophy number. drawDetails draws the card, plus a border when its
 * area is dirty, and fills a detail panel with text gadgets on form 1426. The isDirty and
 * isDirtyDetails tests decide whether anything is queued, so callers mark areas dirty with
 * setDirty or setDirtyDetails before drawing.
 */
package com.drarolix.solitaire;

import com.drarolix.awfj.CAWFGraphics;
import com.drarolix.awfj.CAWFObject;
import com.drarolix.awfj.gadget.CAWFGadget;
import com.drarolix.ctlj.AWStatusType;
import com.drarolix.ctlj.util.CAWSerializable;
import com.drarolix.ctlj.util.RectangleType;

class CAppTrophy
	extends CAWFObject
	implements CAWSerializable
{
	private int m_posX;
	private int m_posY;
	private int m_blob;
	private int m_blob_small;
	private int m_blob_back;
	/**
	 * Index into the user form's m_trophies array and the base of every derived id.
	 */
	private int m_number;
	private int m_description;

	public CAppTrophy (CAWFObject owner)
	{
		super (owner);

		m_posX				= 0;
		m_posY				= 0;
		m_blob				= 0;
		m_description		= 0;
	}

	/*--------------------------------------------------------------------------
	 args: number, posX, posY
	--------------------------------------------------------------------------*/
	public AWStatusType init (int number, int posX,int posY)
	{
		CAppUserForm userForm = (CAppUserForm) ( ((CAppApplication) getApplication ()).m_uiManager.m_formSystem.getForm (1190) );

		m_number		= number;
		m_posX 			= posX;
		m_posY 			= posY;
		// For example, number 40 gives blob 1112, small blob 1216 and description 1433, which
		// becomes 1446 after the shift below.
		m_blob 			= number + 1072;
		m_blob_small	= number + 1176;
		m_blob_back		= userForm.getSettings().m_cardBackBlobsetSmallBase;
		m_description 	= number + 1393;

		// Descriptions from trophy 39 onwards are shifted by 13 entries
		if (m_number >= 39)
			m_description = m_description + 13;
		return AWStatusType.AWSTATUS_OK;
	}

	public void setDirty ()
	{
		getGraphics().setRectDirty (m_posX, m_posY, SoftConstants.BLOB_CARD_SMALL_DW, SoftConstants.BLOB_CARD_SMALL_DH);
	}

	public boolean isDirty ()
	{
		return getGraphics ().isRectDirty (m_posX, m_posY, SoftConstants.BLOB_CARD_SMALL_DW, SoftConstants.BLOB_CARD_SMALL_DH) ;
	}

	public void draw ()
	{
		if(isDirty ())
		{
			CAWFGraphics gfx = getGraphics();
			CAppUserForm myUserForm = (CAppUserForm) getFormHandler().getForm(1190);
			// An earned trophy is drawn opaque; an unearned one draws its small blob at alpha 150
			// over blob 1386.
			if(myUserForm.m_trophies [m_number]==true)
			{
				gfx.queueBlob (m_blob_small, m_posX, m_posY, 0, 255);
			}
			else
			{
				gfx.queueBlob (1386, m_posX, m_posY, 0, 255);
				gfx.queueBlob (m_blob_small, m_posX, m_posY, 0, 150);
			}
		}
	}

	boolean includes(int x, int y)
	{
		boolean result=false;
		// The width tested is the overlap width rather than the full card width, and the tests are
		// strict, so a point on the card's edge is not a hit.
		if (x>m_posX && x<m_posX + SoftConstants.FORM_TROPHY_CARD_OVERLAP && y>m_posY && y<m_posY + SoftConstants.BLOB_CARD_SMALL_DH)
		{
			result = true;
		}
		return result;
	}

	void drawDetails()
	{
		CAppApplication app = (CAppApplication)getApplication();
		CAWFGraphics gfx = getGraphics();
		CAppTrophyForm myTrophyForm = (CAppTrophyForm)getFormHandler().getForm(1426);
		CAppUserForm myUsForm = (CAppUserForm) getFormHandler().getForm(1190);
		CAWFGadget gadget;

// Update the card
		draw();
		// The card's area is still dirty after draw, so it also gets a white 2-pixel border.
		if (isDirty())
		{
			gfx.queueRectangle(m_posX, m_posY, SoftConstants.BLOB_CARD_SMALL_DW, SoftConstants.BLOB_CARD_SMALL_DH, 2, 255, gfx.getColourFromRGB(255, 255, 255));
		}

		if (isDirtyDetails())
		{
			int Xloc = SoftConstants.TROPHY_DETAIL_TOP_DX, Yloc = SoftConstants.TROPHY_DETAIL_TOP_DY;
			// Trophies below 26 use the bottom panel position and all others the top one;
			// setDirtyDetails and isDirtyDetails make the same choice.
			if (m_number < 26)
			{
				Xloc = SoftConstants.TROPHY_DETAIL_BOTTOM_DX; Yloc = SoftConstants.TROPHY_DETAIL_BOTTOM_DY;
			}

			int colourset = myUsForm.getSettings().m_colourSet;
			// Entries 9 to 11 of the user's colour set give the panel fill, and the border uses
			// the same colour 40 darker in each channel.
			int r = app.m_colourSets[colourset][9];
			int g = app.m_colourSets[colourset][10];
			int b = app.m_colourSets[colourset][11];
			gfx.queueFilledRectangle(Xloc, Yloc, SoftConstants.TROPHY_DETAIL_WIDTH, SoftConstants.TROPHY_DETAIL_HEIGHT, 0, 255, gfx.getColourFromRGB(r, g, b));
			gfx.queueRectangle(Xloc, Yloc, SoftConstants.TROPHY_DETAIL_WIDTH, SoftConstants.TROPHY_DETAIL_HEIGHT, 2, 255, gfx.getColourFromRGB(r - 40, g - 40, b - 40));

			gfx.queueBlob (m_blob, SoftConstants.TROPHY_DETAIL_CARD_DX, Yloc + SoftConstants.TROPHY_DETAIL_CARD_YOFFSET, 0, 255);
			// All three text gadgets are cleared first, so only the one set below shows text.
			myTrophyForm.setGadgetText(22, "");
			myTrophyForm.setGadgetText(23, "");
			myTrophyForm.setGadgetText(24, "");

			// Below 26 the description goes to gadget 23, and 26 to 38 use gadget 22. From 39 on,
			// gadget 24 gets the description inside its own framed box, and gadget 22 gets the id
			// 13 lower if the trophy is earned or 13 higher if not; for number 40 that is 1433 or
			// 1459.
			if (m_number < 26)
			{
				myTrophyForm.setGadgetValue(23, m_description);
				gadget = myTrophyForm.getAGadget(23);
				gadget.draw(255);
			}
			else
			{
				if (m_number >= 39)
				{
					myTrophyForm.setGadgetValue(24, m_description);
					gadget = myTrophyForm.getAGadget(24);
					RectangleType rect = new RectangleType();
					gadget.getRectangle(rect);
					int Xx = rect.topLeft.x - 10;
					int Yy = rect.topLeft.y - 4;
					int dX = rect.extent.x + 20;
					int dY = rect.extent.y + 8;
					gfx.queueFilledRectangle(Xx, Yy, dX, dY, 0, 255, gfx.getColourFromRGB(r, g, b));
					gfx.queueRectangle(Xx, Yy, dX, dY, 2, 255, gfx.getColourFromRGB(r - 40, g - 40, b - 40));
					gadget.draw(255);
					if (myUsForm.m_trophies[m_number])
						myTrophyForm.setGadgetValue(22, m_description - 13);
					else
						myTrophyForm.setGadgetValue(22, m_description + 13);
				}
				else
				{
					myTrophyForm.setGadgetValue(22, m_description);
				}
				gadget = myTrophyForm.getAGadget(22);
				gadget.draw(255);
			}
		}
	}

	public void setDirtyDetails()
	{
		int Xloc = SoftConstants.TROPHY_DETAIL_TOP_DX,Yloc = SoftConstants.TROPHY_DETAIL_TOP_DY;
		if (m_number<26) {Xloc=SoftConstants.TROPHY_DETAIL_BOTTOM_DX; Yloc=SoftConstants.TROPHY_DETAIL_BOTTOM_DY;}
		CAppTrophyForm myTrophyForm = (CAppTrophyForm)getFormHandler().getForm(1426);
		myTrophyForm.setGadgetText(22, "");
		myTrophyForm.setGadgetText(23, "");
		myTrophyForm.setGadgetText(24, "");
		// The area reaches 30 pixels above the panel and matches the area isDirtyDetails tests, so
		// marking it makes the next drawDetails redraw the panel.
		getGraphics().setRectDirty(Xloc,Yloc-30,SoftConstants.TROPHY_DETAIL_WIDTH,SoftConstants.TROPHY_DETAIL_HEIGHT+30);
	}

	public boolean isDirtyDetails()
	{
		int Xloc=SoftConstants.TROPHY_DETAIL_TOP_DX,Yloc=SoftConstants.TROPHY_DETAIL_TOP_DY;
		if (m_number<26) {Xloc=SoftConstants.TROPHY_DETAIL_BOTTOM_DX; Yloc=SoftConstants.TROPHY_DETAIL_BOTTOM_DY;}

		return getGraphics().isRectDirty(Xloc,Yloc-30,SoftConstants.TROPHY_DETAIL_WIDTH,SoftConstants.TROPHY_DETAIL_HEIGHT+30);
	}

}
