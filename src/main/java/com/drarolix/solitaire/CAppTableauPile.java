package com.drarolix.solitaire;

import com.drarolix.awfj.CAWFGraphics;
import com.drarolix.awfj.CAWFMetrics;
import com.drarolix.awfj.CAWFObject;
import com.drarolix.ctlj.util.CAWSerializable;
import com.drarolix.ctlj.util.CAWVector;

class CAppTableauPile extends CAppCardPile implements CAWSerializable
{
	
	private TableauPile						m_settings;
	private int 							m_currentOverlap=SoftConstants.CARD_DISPLAY_HEIGHT_OVERLAP;
	private int								m_rankOfTopOfSequence=1;
		
	/**
	 Constructor
	*/
	public CAppTableauPile(CAWFObject a_parent)
	{
		super(a_parent);
		// The same type value 3 is passed with this pile to setReturnPile and addMove in select.
		m_pileType				=	3;
	}
	

	/**
	 inits settings 
	 @param settings Pile settings
	 @return None
	*/
	void initSettings(TableauPile settings)
	{
		m_settings				=	settings;
	}	
	

	
	
	
	/**
	 used to init the cards in a pile
	 @param a_numberOfCards		total # of cards in the pile
	 @param a_deck				deck in game
	 @return None
	*/
	public void initCards(int a_numberOfCards, CAppStockPile a_deck)
	{
		CAppCard thisCard;
		boolean flipCard 		=	false; //so that alternating cards are turned face up.
		
		CAppGame game 		= (CAppGame) getParent(2005);
		CAWFMetrics metrics		=	getMetrics();
		long phaseTime			=	metrics.getTicks();
		
		int thisYPos=m_posY;
		int thisXPos=m_posX;
		
		if (m_settings.numberOfCards>1)
		{
			// Spreads the cards to fit the space below the pile, capped at the default overlap.
			// With 200 units free and 11 cards this gives 200/10 = 20. Integer division rounds
			// down, so the last card never crosses GAME_AREA_HEIGHT.
			m_currentOverlap=(SoftConstants.GAME_AREA_HEIGHT-m_posY-m_cardHeight)/(m_settings.numberOfCards-1);	
			if (m_currentOverlap>SoftConstants.CARD_DISPLAY_HEIGHT_OVERLAP)
				m_currentOverlap=SoftConstants.CARD_DISPLAY_HEIGHT_OVERLAP;		
		}
			
		
		for (int counter=0; counter<a_numberOfCards;counter++)
		{	//grab the top card off the deck
			thisCard=a_deck.pop();
			thisCard.setPilePosY(thisYPos);
			thisCard.setPilePosX(thisXPos);			
			
			//set face up/ face down
			switch (m_settings.faceUp)
			{
				case 0:
					thisCard.flip();
				break;

				case 1:
					thisCard.setFaceDown();	
				break;	
				
				case 2:
					// The last card dealt is face up. Game type 10 also turns up the four before
					// it, since counter > n-6 covers the last five.
					if (counter==a_numberOfCards-1 || (m_gameSettings.m_gameType==10 && counter>a_numberOfCards-6))
						thisCard.flip();
					else
						thisCard.setFaceDown();					
				break;	
			
				// flipCard starts false, so the first card dealt is face down and the rest
				// alternate.
				case 3:
					if (flipCard==true)					
						thisCard.flip();
					else
						thisCard.setFaceDown();	
				break;
			}
			
			if (m_gameSettings.m_gamePrefs[m_gameSettings.m_gameType-1].m_animatedMovement)
			{
				// The card keeps moving toward its pile position, so positions below only update
				// where it rests, not where it is drawn.
				thisCard.setMoving(game.getDealAnimateTime(),100,false);	
				game.addAnimatingCard(thisCard);
			}																						
				
			this.addCard(thisCard);
			
			//set the pos for the next crd
			switch (m_settings.expand)
			{
				case 1:
					thisYPos+=m_currentOverlap;
				break;
			}	
			
			if (flipCard==false)
				flipCard=true;
			else
				flipCard=false;							
		}

		this.updateCardPositions();//updates offsets to they look neat							
	}
	

	/**
	 Adds a card to the pile 
	 @param a_card card to add
	 @return None
	*/
	@Override
	public void addCard(CAppCard a_card)
	{	
		int thisYPos=m_posY;	
		int thisXPos=m_posX;	
			
		switch (m_settings.expand)
		{
			case 1:
				thisYPos+=m_currentOverlap*m_numberOfCards;
			break;
		}	
		a_card.setPilePosX(thisXPos);	
		a_card.setPilePosY(thisYPos);
		// A card still animating keeps its screen position and only gets its target, so the
		// animation is not cut short.
		if (a_card.getMoving()==false)	
		{	
			a_card.setPosX(thisXPos);
			a_card.setPosY(thisYPos);		
		}	
		// Cards go on the front, so index 0 is always the newest card, the lowest on screen and
		// drawn last; the last index is the base card at m_posY.
		m_cards.push_front(a_card);
		m_cardIDs.push_front(new Integer(a_card.getDeckPosition()));
		m_numberOfCards++;
		
		this.updateCardPositions();//updates offsets to they look neat
	}
	

	/**
	 Updates card offsets so they look neat in the pile 
	 @return None
	*/
	@Override
	public void updateCardPositions()
	{
	
		int thisYPos=m_posY;	
		
		if (m_numberOfCards>2 && m_settings.expand==1)
		{
			// Recomputed on every change from the current count. With two cards or fewer, or a
			// non-expanding pile, it falls back to the default overlap.
			m_currentOverlap=(SoftConstants.GAME_AREA_HEIGHT-m_posY-SoftConstants.BLOB_CARD_DH)/(m_numberOfCards-1);	
			if (m_currentOverlap>SoftConstants.CARD_DISPLAY_HEIGHT_OVERLAP)
				m_currentOverlap=SoftConstants.CARD_DISPLAY_HEIGHT_OVERLAP;
		}		
		else
			m_currentOverlap=SoftConstants.CARD_DISPLAY_HEIGHT_OVERLAP;		

		for (int counter=m_cards.size()-1;counter>=0;counter--)
		{
			if (m_cards.get(counter)!=null)
			{
				CAppCard thisCard=(CAppCard)m_cards.get(counter);
					
				thisCard.setPilePosY( thisYPos );	
				thisCard.setPilePosX(m_posX);
				if (thisCard.getMoving()==false)
				{
					thisCard.setPosX( m_posX);				
					thisCard.setPosY( thisYPos );		
				}	
			}
			
			switch (m_settings.expand)
			{
				case 1:
					thisYPos+=m_currentOverlap;
				break;
			}	
		}	

	}
	
	/**
	 Highlights or unhighlights the pile
	 @param a_state highlighted
	 @return None
	*/
	@Override
	public void highlight(boolean a_state)
	{
		//don't bother redrawing if it isn't neccessary
		if (a_state==m_highlighted)
			return;
					
		// The dirty area is marked before m_highlighted is cleared, because setDirty sizes its
		// rectangle from m_highlighted; this way the larger highlight border is still repainted
		// away.
		if (a_state==false)
		{
			setDirty(false);
			m_highlighted			=	a_state;
			
			if (m_numberOfCards>0 && m_currentCard!=null)
			{
				m_currentCard.setDirty();	
				m_currentCard.setHighlighted(a_state);
			}
		}	
		else
		{
			// Here the flag is set before setDirty(false), so the larger highlighted rectangle is
			// the one marked.
			m_highlighted			=	a_state;
			if (m_numberOfCards>0 && m_currentCard==null)
			{
				if (m_settings.moveCompletePiles==true)
					m_currentCard=(CAppCard)m_cards.back();	//we may not be able to start up on a face down card
				else
					m_currentCard=top();	//we may not be able to start up on a face down card
			}
			else if (m_numberOfCards>0 && m_settings.playable==0)
			{	
				if (m_settings.moveCompletePiles==true)
					m_currentCard=(CAppCard)m_cards.back();	//we may not be able to start up on a face down card
				else
					m_currentCard=top();	//we may not be able to start up on a face down card
			}	
			if (m_currentCard!=null)
			{	
				m_currentCard.setHighlighted(a_state);	
				m_currentCard.setDirty();
			}
			setDirty(false);
		}	
	}	

	/**
	 Moves highlight to top of the pile
	 @return None
	*/
	public void moveHighlightToTop()
	{
		if (m_numberOfCards>1 && m_settings.playable!=0)
		{
			if (m_currentCard!=null)
			{
				m_currentCard.setDirty();
				m_currentCard.setHighlighted(false);				
			}
		
			//we don't want to start on a face down card
			int counter=1;
			int totalSize=m_cards.size();

			// Starts at the newest card and walks toward the base while cards are face up
			// (playable 2) or form a run, ending on the deepest card that can be lifted with it.
			m_currentCard=(CAppCard)(m_cards.get(0));				

			while ( (counter<totalSize) && 
					((m_settings.playable==2 && ((CAppCard)m_cards.get(counter)).getFaceup()==true)
					|| isPreviousInPile(m_currentCard, (CAppCard)m_cards.get(counter)) ) )
			{				
				m_currentCard=(CAppCard)(m_cards.get(counter));						
				counter++;
			}
						
			m_currentCard.setHighlighted(true);
			m_currentCard.setDirty();
		}
	}

	/**
	 Moves highlight to bottom of the pile
	 @return None
	*/
	public void moveHighlightToBottom()
	{
		if (m_numberOfCards>=1)
		{
			if (m_currentCard!=null)
			{
				m_currentCard.setDirty();
				m_currentCard.setHighlighted(false);				
			}

			m_currentCard=top();
						
			m_currentCard.setHighlighted(true);
			m_currentCard.setDirty();
		}
	}

	/**
	 Moves highlight to a card
	 @param a_card	Card to move highlight to
	 @return None
	*/
	public void moveHighlightToCard(CAppCard a_card)
	{
		if (m_numberOfCards>1 && m_settings.playable!=0)
		{
			if (m_currentCard!=null)
			{
				m_currentCard.setDirty();
				m_currentCard.setHighlighted(false);				
			}
		
			int counter=1;
			int totalSize=m_cards.size();
			m_currentCard=(CAppCard)(m_cards.get(0));

			// If a_card is not found past index 0, the highlight ends on top().
			while (counter<totalSize && ( (CAppCard)(m_cards.get(counter))!=a_card) )
			{				
				counter++;
				if (counter==totalSize)					
					m_currentCard=top();
				else
					m_currentCard=(CAppCard)(m_cards.get(counter));
			}
						
			m_currentCard.setHighlighted(true);
			m_currentCard.setDirty();
		}
	}

	/**
	 Moves highlight to a height
	 @param a_height	Pos y to move highlight to
	 @return None
	*/
	public void moveHighlightToHeight(int a_height)
	{
		if (m_numberOfCards>1 && m_settings.playable!=0)
		{
			if (m_currentCard!=null)
			{
				m_currentCard.setDirty();
				m_currentCard.setHighlighted(false);				
			}
		
			//we don't want to start on a face down card
			int counter=1;
			int totalSize=m_cards.size();
			m_currentCard=(CAppCard)(m_cards.get(0));

			while ( (counter<totalSize) && 
					((m_settings.playable==2 && ((CAppCard)m_cards.get(counter)).getFaceup()==true)
					|| isPreviousInPile(m_currentCard, (CAppCard)m_cards.get(counter)) ) && 
					((CAppCard)(m_cards.get(counter))).getPosY()>=a_height )
			{				
				m_currentCard=(CAppCard)(m_cards.get(counter));						
				counter++;
			}
						
			m_currentCard.setHighlighted(true);
			m_currentCard.setDirty();
		}
	}


	/**
	 Move highlight up
	 @return Success
	*/
	@Override
	public boolean moveUp()
	{
		if (m_settings.playable==0)
			return (false);	//the cards in this pile cannot be moved

		if (m_currentCard==null || empty() || m_currentCard==m_cards.back() )
			return(false);
							
		//find the card up from the highlight
		boolean found=false;
		CAppCard thisCard;
		CAppCard nextCard=null;
		// Walking from the base, nextCard ends as the card one step deeper than the highlight. A
		// highlight no longer in the pile is cleared.
		for (int counter=m_cards.size()-1;counter>=0 && found==false;counter--)
		{
			thisCard=(CAppCard)(m_cards.get(counter));
			
			if (thisCard!=m_currentCard)
				nextCard=thisCard;
			else
				found=true;			
		}	
		
		if (found==false)
		{
			m_currentCard.setDirty();
			m_currentCard.setHighlighted(false);	
			m_currentCard=null;			
			return(false);
		}	
		else if 	(nextCard.getFaceup()==false)
			return(false);

		boolean nextIsOk=false;	
		if (m_settings.playable==2)
			nextIsOk=true; //we don't need to check anything if this is true
		else	//they have to build on one another
			nextIsOk=isPreviousInPile(m_currentCard, nextCard);	
		
		if (nextIsOk)
		{
			m_currentCard.setDirty();
			m_currentCard.setHighlighted(false);
			m_currentCard=nextCard;
			m_currentCard.setHighlighted(true);	
			m_currentCard.setDirty();
			return (true);
		}
		else
			return(false);			
		
	}

	/**
	 Move highlight down
	 @return Success
	*/
	@Override
	public boolean moveDown()
	{
		if (m_currentCard==null || empty() || m_currentCard==top() )
			return(false);
									
		//find the card down from the highlight
		boolean found=false;
		CAppCard thisCard;
		CAppCard nextCard=null;
		// Walking from index 0, nextCard ends as the card one step nearer the newest card.
		for (int counter=0;counter<m_cards.size() && found==false;counter++)
		{
			thisCard=(CAppCard)(m_cards.get(counter));
			if (thisCard!=m_currentCard)
				nextCard=thisCard;
			else
				found=true;
		}	

		if (found==false)
		{
			m_currentCard.setDirty();
			m_currentCard.setHighlighted(false);	
			m_currentCard=null;			
			return(false);
		}	
		else if 	(nextCard.getFaceup()==false)
			return(false);

		boolean nextIsOk=false;
		if (m_settings.playable==2)
			nextIsOk=true; //we dont need to check anything if this is true
		else //they have to build on one another
			nextIsOk=isNextInPile(m_currentCard, nextCard);

		if (nextIsOk)
		{
			m_currentCard.setDirty();
			m_currentCard.setHighlighted(false);
			m_currentCard=nextCard;
			m_currentCard.setHighlighted(true);	
			m_currentCard.setDirty();
			return (true);
		}
		else
			return(false);		
	}

	
	/**
	 Checks to see if you can place this card here
	 @param a_card		card to place
	 @return Success
	*/
	@Override
	public boolean canTake(CAppCard a_card)
	{
		// In game type 4, if the held cards' return pile type is 0, any card is accepted; a pile
		// with no rank step takes nothing.
		if (m_gameSettings.m_gameType==4)
		{	
			CAppGame theGame = (CAppGame)getParent(2005);
			CAppInHandPile homeCell=theGame.getInHandPile();
			
			if (homeCell.getReturnPileType()==0)
				return(true);
			if (m_settings.buildRankAmount==0)
				return(false);
		}

		if (empty())
		{	
			// 0 takes nothing, 1 takes any card, 2 takes only rank 13.
			switch (m_settings.acceptWhenEmpty)
			{
				case 0:
					return(false);
				
				case 1:
					return(true);
				
				case 2:
					if ( a_card.getRank()==13)
						return(true);
					else
						return(false);	
			}
		}
				
		CAppCard thisCard=top();	

		if (thisCard.getFaceup()==false)
			return(false);

		return(isNextInPile(thisCard, a_card));		
	}

	/**
	 Checks to see if an image is in the piles area.
	 If you are holding a card in hand, it will check if that card is in the pile.
	 @param a_mousePosX		mouse x
	 @param a_mousePosY		mouse y
	 @return Success
	*/			
	@Override
	public boolean includes(int a_mousePosX, int a_mousePosY)
	{
		CAppGame theGame = (CAppGame)getParent(2005);
		CAppInHandPile homeCell=theGame.getInHandPile();
		
		int theCardMinX=m_posX;
		int theCardMaxX, theCardMinY;
		int theCardMaxY=m_posY+m_cardHeight;
		int cardsUsed=m_numberOfCards;
		
		theCardMaxX=theCardMinX+m_cardWidth;
		theCardMinY=m_posY;

		if (cardsUsed>0)
			cardsUsed--;

		// The hit area runs from the base card to the bottom of the newest card: one card height
		// plus (n-1) overlaps.
		if (m_settings.expand==1)		
			theCardMaxY+=cardsUsed*m_currentOverlap;
		
		if (homeCell.empty()==true || theGame.isCardSelectedForPlacement()==true)
		{
			if	(a_mousePosX<theCardMinX || 
				a_mousePosX>theCardMaxX || 
				a_mousePosY<theCardMinY || 
				a_mousePosY>theCardMaxY)
			{
			   	return(false);
		   	}
		   
		    return(true);
		}   	
		else
		{
			int heldCardMinX=homeCell.getMinX();
			int heldCardMaxX=homeCell.getMaxX();
			int heldCardMinY=homeCell.getMinY();
			int heldCardMaxY=homeCell.getMaxY();
			
			//only one overlapping is needed. 
			
			if	((heldCardMinX<theCardMinX || heldCardMinX>theCardMaxX) &&
				(heldCardMaxX<theCardMinX || heldCardMaxX>theCardMaxX))
			{
			   	return(false);
		   	}
		   	
		   	if	((heldCardMinY<theCardMinY || heldCardMinY>theCardMaxY) &&
				(heldCardMaxY<theCardMinY || heldCardMaxY>theCardMaxY))
			{
			   	return(false);
		   	}
		     
		   		   
		    return(true);
		}

	}

	/**
	 Selects a card in the pile
	 If the top card is face down, it is flipped instead of being picked up.
	 @param a_mousePosX		mouse x pos
	 @param a_mousePosY		mouse y pos
	 @return None
	*/						
	@Override
	public void select(int a_mousePosX, int a_mousePosY)
	{
		if (empty()==true
		|| top().getMoving()
		|| top().getFlipping()
		|| (m_settings.playable==0 && (a_mousePosY<top().getPosY()) ) )
			return;

		setDirty(true);			
		
		CAppGame theGame = (CAppGame)getParent(2005);

		CAppCard topCard=top();

		// A face-down top card is flipped and recorded as a move instead of being picked up;
		// nothing is lifted on this click.
		if (topCard.getFaceup()==false && topCard.getFlipping()==false)
		{
			theGame.addAnimatingCard(topCard);
			topCard.flip();
			
			theGame.getGameState().addMove(topCard, true, this, 3, this, 3);
			
			return;
		}	

		//move these top cards (and up) to home cell		
		int howManyCardsToMove=1;
		
		CAWVector homeCell			=	new CAWVector();				
		homeCell.push_back(pop());			
		
		if (m_settings.playable!=0)
		{
			//we can move more than one card down when this is active.			
					
			if (m_settings.playable==2)
			{
				// A further card is taken while the click is no lower than the bottom of that
				// card's visible strip (its Y plus the overlap), up to the game's movable limit,
				// and only while face up.
				while (empty()==false
				&& a_mousePosY<=(top().getPosY()+m_currentOverlap)
				&& howManyCardsToMove<theGame.getMaxMoveableCards(false)
				&& top().getFaceup()==true)
				{				
					homeCell.push_back(pop());				
					howManyCardsToMove++;
				}			
			}
			else//its an ordered pile
			{
				// In an ordered pile each card taken must be the one the previous taken card was
				// built on, checked with moveSuit rather than buildSuit.
				while (empty()==false
				&& a_mousePosY<=(top().getPosY()+m_currentOverlap)
				&& howManyCardsToMove<theGame.getMaxMoveableCards(false)
				&& top().getFaceup()==true
				&& isPreviousInPile((CAppCard)homeCell.back(), top()))
				{	
					homeCell.push_back(pop());				
					howManyCardsToMove++;
				}			
			}	
		}			




		// With complete-pile moves, a lone card that some foundation accepts stays a single card;
		// otherwise every remaining card, face down included, goes with it.
		if (m_settings.moveCompletePiles==true && empty()==false && homeCell.isEmpty()==false)
		{
			boolean moveCompletePile=true;
			
			//only move one card if this one can go to a foundation pile
			if (howManyCardsToMove==1)
			{
				for (int counter=0; counter<theGame.getGameDefinition().getNumberOfFoundations(); counter++)
				{
					if (theGame.getFoundationPile(counter).canTake((CAppCard)homeCell.front())==true)
						moveCompletePile=false;
				}
			}

			if (moveCompletePile==true)
			{
				//move the whole pile no matter what count is being put into the cell.
				while(empty()==false)
				{
					homeCell.push_back(pop());				
					howManyCardsToMove++;						
				}

			}
		}
		
		CAppInHandPile theCell=theGame.getInHandPile();				
		theCell.setReturnPile(this, 3);			
		
		// The last card in homeCell is the deepest one lifted. If the pointer is over it, the grab
		// offset is kept; otherwise the held cards are centred on the pointer.
		CAppCard lastCard=(CAppCard)homeCell.back();	
		if (lastCard.includes(a_mousePosX, a_mousePosY)==true)
		{
			theCell.setPosX(lastCard.getPosX());
			theCell.setPosY(lastCard.getPosY());
			theCell.setXOffset(a_mousePosX-lastCard.getPosX());
			theCell.setYOffset(a_mousePosY-lastCard.getPosY());
		}
		else
		{
		
			theCell.setPosX(a_mousePosX-m_cardHalfWidth);
			theCell.setPosY(a_mousePosY-m_cardHalfHeight);
			theCell.setXOffset(m_cardHalfWidth);
			theCell.setYOffset(m_cardHalfHeight);
		}
				
		// Cards are handed over front first, so the newest card reaches the in-hand pile first.
		for (int counter=0; counter<howManyCardsToMove; counter++)
		{								
			theCell.addCard((CAppCard)(homeCell.front()));		
			homeCell.pop_front();				
		}
		
		theCell.setDirty();
		
		return;	
	}
		
	/**
	 Returns true if currentCard is able to be played on nextCard
	 @param a_currentCard			CAppCard
	 @param a_nextCard				CAppCard
	 @return Success
	*/						
	public boolean isNextInPile(CAppCard a_currentCard, CAppCard a_nextCard)
	{
		if (m_settings.buildable==false)
			return(false);
	
		// Values other than 0 (same suit) and 1 (alternating colour) put no limit on suit.
		switch (m_settings.buildSuit)
		{
			case 0:
				if (a_nextCard.getSuit()!=a_currentCard.getSuit())
					return(false);
			break;
			
			case 1:
				if (a_nextCard.getColour()==a_currentCard.getColour())
					return(false);
			break;
		}
			

		// A buildRankAmount of 0 leaves the rank unchecked, so only the suit rule applies.
		if (m_settings.buildRankAmount>0)
		{
			int nextRank;
							
			switch (m_settings.buildRank)
			{
				case 0:

					// Wrap only tests for rank 13 going to 1, whatever buildRankAmount is. Without
					// wrap, building up by 1 on a 7 needs an 8, building down needs a 6.
					if (m_settings.buildWrap==true && a_currentCard.getRank()==13)
						nextRank=1;
					else
						nextRank=a_currentCard.getRank()+m_settings.buildRankAmount;

					if ( a_nextCard.getRank()!=nextRank)
						return(false);
				break;
				
				case 1:
					if (m_settings.buildWrap==true && a_currentCard.getRank()==1)
						nextRank=13;
					else
						nextRank=a_currentCard.getRank()-m_settings.buildRankAmount;

					if ( a_nextCard.getRank()!=nextRank)
						return(false);
				break;
				
				// Any other buildRank accepts either direction, e.g. with amount 1 a 7 takes a 6
				// or an 8.
				default:
					if ( (a_nextCard.getRank()!=(a_currentCard.getRank()+m_settings.buildRankAmount))
					&& (a_nextCard.getRank()!=(a_currentCard.getRank()-m_settings.buildRankAmount)) )
						return(false);
				break;
				
			}
		}

		return (true);	
	}		

	/**
	 Returns true if a_previousCard is able to be moved on a_currentCard
	 @param a_currentCard			CAppCard
	 @param a_previousCard			CAppCard
	 @return Success
	*/						
	public boolean isPreviousInPile(CAppCard a_currentCard,  CAppCard a_previousCard)
	{
		if  (m_settings.buildable==false)
			return(false);
		
		if (a_previousCard.getFaceup()==false)
			return(false);
	
	
		// The mirror of isNextInPile: checks that a_previousCard is what a_currentCard could have
		// been built on, using moveSuit and the opposite rank step. Face-down cards never qualify.
		switch (m_settings.moveSuit)
		{
			case 0:

				if (a_previousCard.getSuit()!=a_currentCard.getSuit())
					return(false);
			break;
			
			case 1:
				
				if (a_previousCard.getColour()==a_currentCard.getColour())
					return(false);	
			break;
		}
			

		if (m_settings.buildRankAmount>0)
		{
			int prevRank;
							
			switch (m_settings.buildRank)
			{
				case 0:

					if (m_settings.buildWrap==true && a_currentCard.getRank()==1)
						prevRank=13;
					else
						prevRank=a_currentCard.getRank()-m_settings.buildRankAmount;

					if ( a_previousCard.getRank()!=prevRank)
						return(false);
				break;
				
				case 1:

					if (m_settings.buildWrap==true && a_currentCard.getRank()==13)
						prevRank=1;
					else
						prevRank=a_currentCard.getRank()+m_settings.buildRankAmount;

					if ( a_previousCard.getRank()!=prevRank)
						return(false);
				break;
				
				default:
					if ( (a_previousCard.getRank()!=(a_currentCard.getRank()+m_settings.buildRankAmount))
					&& (a_previousCard.getRank()!=(a_currentCard.getRank()-m_settings.buildRankAmount)) )
						return(false);
				break;
				
			}
		}
		
		return( true );	
	}		
	
	
	/**
	 What do you accept when empty
	 @return Rule
	*/	
	public int acceptWhenEmpty()
	{
		return(m_settings.acceptWhenEmpty);
	}
	

	/**
	 Set dirty
	 @return None
	*/	
	@Override
	public void setDirty(boolean a_updateCardPositions)
	{
		// Positions are brought up to date first so the marked rectangle matches what will be
		// drawn.
		if (a_updateCardPositions==true)
			updateCardPositions();	//we don't want to flag dirty areas without showing them.
			
		// Only expand 4 and 1 mark anything; other layouts leave no dirty area.
		switch (m_settings.expand)
		{
			case 4:
				super.setDirty(true);
			break;
				
			case 1:

				if (m_highlighted==true)
					getGraphics().setRectDirty(m_posX-m_cardHighlightOffset, m_posY-m_cardHighlightOffset, m_cardHighlightWidth+2, m_cardHighlightHeight+(m_numberOfCards*m_currentOverlap)+2);
				else
					getGraphics().setRectDirty(m_posX, m_posY, m_cardWidth, m_cardHeight+(m_numberOfCards*m_currentOverlap));	
			break;
		}		
		
	}
	
	/**
	 Is dirty
	 @return Is Dirty?
	*/	
	@Override
	public boolean isDirty()
	{
		switch (m_settings.expand)
		{
			case 4:
				return(super.isDirty());
				
			case 1:
				if (m_highlighted==true)
					return (getGraphics().isRectDirty(m_posX-m_cardHighlightOffset, m_posY-m_cardHighlightOffset, m_cardHighlightWidth+2, m_cardHighlightHeight+(m_numberOfCards*m_currentOverlap)+2) );
				else
					return (getGraphics().isRectDirty(m_posX, m_posY, m_cardWidth+2, m_cardHeight+(m_numberOfCards*m_currentOverlap)+2));
		}		

		return(false);	
	}
	
	/**
	 Displays the pile, any cards, hints and highlights 
	 @return None
	*/	
	@Override
	public void display()
	{
		CAWFGraphics graphics=getGraphics();
		
		// The empty-slot outline is queued on every call, whether or not the pile is dirty.
		graphics.queueRectangle(
			m_posX+2,
			m_posY+2,
			m_cardWidth-4,
			m_cardHeight-4,
			2,
			255, 
			graphics.getColourFromRGB(255, 180, 180));
					
		if (isDirty()==true)
		{
			if (empty()==false)
			{
				// Drawn from base to newest so each card overlaps the one below it.
				for (int counter=m_cards.size()-1;counter>=0;counter--)
				{
					if (m_cards.get(counter)!=null)
					{
						CAppCard thisCard=(CAppCard)(m_cards.get(counter));			
						thisCard.draw();
					}
				}
			}
			else if 	(m_highlighted==true) 
			{
				graphics.queueBlob(m_card_highlight_base, m_posX-m_cardHighlightOffset, m_posY-m_cardHighlightOffset, 0, 255);
			}
			else if 	(m_validMove==true) 
			{	
	
				graphics.queueBlob(m_hintBase, m_posX, m_posY, 0, 125);
				graphics.queueBlob(m_hintBase+1, m_posX, m_posY, 0, 255);
			}
			
		}
	}
	
	/**
	 Is this pile in a winning position?
	 @return In a winning position?
	*/	
	public boolean isInWinningPosition()
	{
				
		//some games are won when 1 card is in a certain pile, we check for that here
		if (m_numberOfCards>1)
			return(false);
		
		if ( m_settings.emptyForWin && m_numberOfCards==0)
			return (true);
		else if (empty()==false && top().getRank()==m_settings.rankForWin)
			return (true);
				
		return (false);
	}
	
	
	/**
	 Can you move all cards as a whole?
	 @return Success
	*/
	public boolean canMoveAny()
	{
		return (m_settings.playable==2);	
	}
	
	/**
	 What type of movement does this pile allow?
	 @return Success
	*/
	public int	playable()
	{
		return (m_settings.playable);
	}

	/**
	 Can you build up aor down on this pile?
	 @return Success
	*/
	public boolean buildable()
	{
		// Unlike m_settings.buildable, this only reports whether a rank step is set.
		if (m_settings.buildRankAmount>0)
			return(true);
		else
			return(false);
	}
	
	/**
	 Should this pile be auto filled in certain games?
	 @return Success
	*/
	@Override
	public boolean autoFill()
	{	
		return(m_settings.autoFill);
	}	
		
	/**
	 Follows the run from the base card upwards and stores the rank of its top card,
	 which can be read with getRankOfTopOfSequence. Returns the length of the run, 0 on an empty pile.
	*/	
	public int numberOfCardsInOrder()
	{
		int numberOfCards=0;
		if (empty()==false)
		{	
			CAppCard topCard=(CAppCard)(m_cards.get(0));
			CAppCard nextCard;
			numberOfCards++;
			
			for (int counter=1; counter<m_cards.size(); counter++)
			{
				nextCard=(CAppCard)(m_cards.get(counter));
				
				if (isPreviousInPile(topCard, nextCard))
				{
					topCard=nextCard;
					numberOfCards++;
				}
				else
				{
					counter=m_cards.size();
				}
			}
		
			// On an empty pile the stored rank is left as it was, initially 1.
			m_rankOfTopOfSequence=topCard.getRank();
		}

		return(numberOfCards);	
	}
	
	public int	getRankOfTopOfSequence()
	{
		return(m_rankOfTopOfSequence);
	}
}
