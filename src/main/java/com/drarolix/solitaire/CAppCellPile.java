package com.drarolix.solitaire;

import com.drarolix.awfj.CAWFObject;
import com.drarolix.ctlj.util.CAWSerializable;

/**
 * A cell holds at most one card, since canTake needs it empty and a single card in hand.
 */
public class CAppCellPile extends CAppCardPile implements CAWSerializable
{
	private CellPile m_settings;
	/**
	 * Default constructor
	 */
	public CAppCellPile(CAWFObject a_parent)
	{
		super(a_parent);
		m_pileType = 4;
	}

	/**
	 * Store the settings for this pile.
	 */
	public void initSettings(CellPile settings)
	{
		m_settings = settings;
	}
  	/**
	 * Is it permissable to move a card to the pile?
	 */
	@Override
	public boolean canTake(CAppCard a_card)
	{
		CAppGame		game = (CAppGame)getParent(2005);
		CAppInHandPile	inHandPile = game.getInHandPile();

		// Only an empty cell can take a single card from the in hand pile
		return (m_cards.isEmpty() && inHandPile.getNumberOfCards() == 1);
	}
	/**
	 * Put the card on the move pile.
	 */
	@Override
	public void select(int posX, int posY)
	{
	    // Remove the top card (which is selected for the move pile)
	    if (!empty())
	    {
	    	// Marked dirty before pop while the card still occupies the cell.
	    	setDirty(true);

	    	CAppGame		game = (CAppGame)getParent(2005);
			CAppInHandPile	inHandPile = game.getInHandPile();

			inHandPile.setReturnPile(this, 4);
			inHandPile.setPosX(m_posX);
			inHandPile.setPosY(m_posY);

			// Keeps the grab point: pen (105, 212) on a pile at (100, 200) gives offsets (5, 12).
			inHandPile.setXOffset(posX - m_posX);
			inHandPile.setYOffset(posY - m_posY);

			inHandPile.addCard(pop());
	    }
	}
}
