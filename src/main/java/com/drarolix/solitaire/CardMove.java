package com.drarolix.solitaire;

import com.drarolix.awfj.CAWFObject;
import com.drarolix.ctlj.AWStatusType;
import com.drarolix.ctlj.util.CAWSerializable;
import com.drarolix.ctlj.xml.CAWXMLNode;

/**
 * One recorded move. The ids are stored, and the card and pile references are rebuilt from them.
 */
public class CardMove extends CAWFObject 
	implements CAWSerializable 
{
	public int m_cardID = 0;         /**< Card ID in reference to the card's deck position */
	public int m_fromPileType = 0;   /**< The from pile's type */
	public int m_fromPileID = 0;     /**< The from's pile ID */
	public int m_toPileType = 0;     /**< The to pile's type */
	public int m_toPileID = 0;       /**< The to pile's ID */
	public boolean m_flipped = false;/**< Was this move marked as flipped? */
	public CAppCardPile	m_fromPile;	
	public CAppCardPile	m_toPile;
	public CAppCard m_card;

	public CardMove()
	{	}

	/**
	 * Works on a_value, not this. It needs game form 1010 to exist.
	 */
	public AWStatusType saveMoveData(CAWXMLNode a_theNode, CardMove a_value)
	{		
		// Get access to top level form
		CAppApplication app = (CAppApplication)getApplication();
		CAppGameForm form = 
			(CAppGameForm)(app.m_uiManager.m_formSystem.getForm (1010)); 
		CAppGame pGame = form.getGame();

	
		a_value.m_cardID = a_theNode.addValue("m_CardID", a_value.m_cardID, 0);
		a_value.m_fromPileType = a_theNode.addValue("m_fromPileType", a_value.m_fromPileType, 0);
		a_value.m_fromPileID = a_theNode.addValue("m_fromPileID", a_value.m_fromPileID, 0);
		a_value.m_toPileType = a_theNode.addValue("m_toPileType", a_value.m_toPileType, 0);
		a_value.m_toPileID = a_theNode.addValue("m_toPileID", a_value.m_toPileID, 0);
		a_value.m_flipped = a_theNode.addBoolean("m_flipped", a_value.m_flipped, false);
		
		// Resolve the card and piles from the stored ids
		a_value.m_card = pGame.getCardFromDeckPosition(a_value.m_cardID);
		// Piles are looked up by id alone; the pile type fields are not used for this.
		a_value.m_fromPile = pGame.getPile(a_value.m_fromPileID);
		a_value.m_toPile = pGame.getPile(a_value.m_toPileID);
		
		return (AWStatusType.AWSTATUS_OK);
	}

	
}
