/*
 * Keeps the solitaire move history as two stacks of CardMove records: an undo stack and a redo
 * stack, each with its newest record at the front. addMove pushes each player move onto the undo
 * stack and empties the redo stack. undo and redo pop one record and replay it through the stock,
 * normal or spider-foundation helpers, which move the cards via the game's in-hand pile and push
 * the record onto the opposite stack. undoLogic and redoLogic call themselves again to reverse or
 * replay automatic follow-up moves (foundation auto-moves, autofill, auto-flips and matching
 * pairs), so one user request can move several records. Only the undo stack and the undo count are
 * saved to XML.
 */
package com.drarolix.solitaire;

import com.drarolix.awfj.CAWFObject;
import com.drarolix.ctlj.AWStatusType;
import com.drarolix.ctlj.util.CAWSerializable;
import com.drarolix.ctlj.util.CAWVector;
import com.drarolix.ctlj.xml.CAWXMLNode;
import com.drarolix.ctlj.xml.CAWXMLVectorItemSaver;

public class CAppGameState extends CAWFObject implements CAWXMLVectorItemSaver, CAWSerializable
{
	
	/**
	 * Undo history; push_front/front/pop_front make the front the most recent move.
	 */
	private CAWVector m_undomoves;
	/**
	 * Redo history, filled only by the undo helpers and emptied whenever addMove records a new
	 * move.
	 */
	private CAWVector m_redomoves;
	private CAppUserForm m_userForm;
	private CAppObjectSetting m_settings;
	/**
	 * m_undoCounter, m_redoCounter and m_autoFlipCounter are reset by undo()/redo() and updated
	 * across the recursive calls to decide how many chained records one request reverses.
	 */
	private int m_undoCounter;
	private int m_redoCounter;
	private int m_autoFlipCounter;
	/**
	 * Counts calls to undo(), including calls made when there was nothing to undo.
	 */
	private int m_numberOfUndos;
	
	/**
	 * True only while undoLogic or redoLogic is moving cards.
	 */
	public boolean m_changingState;
	/**
	 * redoNormalMove holds this false for game type 8 while in-hand cards are returned, then sets
	 * it true again.
	 */
	public boolean m_putOnTop;

	public CAppGameState(CAWFObject a_parent)
	{
		super(a_parent);
		this.initObject(2004);
		this.setObjectName("gamest");
		this.m_undomoves = new CAWVector();
		this.m_redomoves = new CAWVector();
		// m_settings is read once from this form and kept for this object's lifetime.
		m_userForm = (CAppUserForm) getFormHandler().getForm(1190);
		m_settings = m_userForm.getSettings();
		m_numberOfUndos = 0;
		m_changingState = false;
		m_putOnTop = true;
	}


	public boolean undoAvailable()
	{
		return !m_undomoves.isEmpty();
	}
	
	public boolean redoAvailable()
	{
		return !m_redomoves.isEmpty();
	}
	
	public int getNumberOfUndosUsed()
	{
		return m_numberOfUndos;
	}

	
	public void addMove(CAppCard a_topCard, boolean flipped, CAppCardPile a_from,int a_fromPileType, CAppCardPile a_to,int a_toPileType)
	{
		CardMove tempMove = new CardMove();
		
		tempMove.m_card = a_topCard;
		// The deck position and pile numbers are stored alongside the references because only
		// these IDs are written to XML; xmlVectorItemSave rebuilds the references from them.
		tempMove.m_cardID = a_topCard.getDeckPosition();
		
		tempMove.m_fromPile = a_from;
		tempMove.m_fromPileType = a_fromPileType;
		tempMove.m_fromPileID = a_from.getPileNumber();

		tempMove.m_toPile = a_to;
		tempMove.m_toPileType = a_toPileType;
		tempMove.m_toPileID = a_to.getPileNumber();
		
		tempMove.m_flipped = flipped;

		m_undomoves.push_front(tempMove);
				
		// A new move invalidates any undone moves, so the whole redo stack is dropped.
		while(!m_redomoves.isEmpty())
		{
			m_redomoves.pop_front();
		}
			
	}
	
	public void undo()
	{
		if(!m_undomoves.isEmpty())
		{
			// Counters start at zero for each user undo so the auto-flip loop in undoLogic
			// measures only this request's chain.
			m_undoCounter = 0;
			m_autoFlipCounter =0;
			undoLogic();
		}
		
		m_numberOfUndos++;
	}

	public void undoLogic()
	{
		
		CAppApplication app = (CAppApplication) this.getApplication();
		if(!m_undomoves.isEmpty())
		{
	
			m_undoCounter++;
			
			CAppGame game = (CAppGame) this.getParent(2005);
			// A card still held in hand is put back and animation stopped before any pile is
			// changed.
			game.getInHandPile().returnToOriginal();
			game.stopAnimation();
			
			m_userForm.m_noUndo = false;
			
			app.m_audio.playSound(4002);

			CardMove tempMove = (CardMove) m_undomoves.front();
			m_undomoves.pop_front();
			
			if(tempMove.m_toPile!=null)
				tempMove.m_toPile.setDirty(true); //if to is null and from is a tab, it won't be a dirty!!
				
			// Dealing mode brackets the whole replay and is switched off again near the end of
			// this call.
			game.setDealing(true);
			
			m_changingState = true;
			
			CAppGameDefinition gameDefinition = game.getGameDefinition();
			if(tempMove.m_fromPileType == 0 || tempMove.m_toPileType == 0) //from or to is stock
			{
	
				undoStockMove(tempMove);
				
				// In a matching-pairs game, a card ranked below the pair limit was removed
				// together with a partner, so the next record is popped and reversed too, unless
				// the waste pile (type 1) took part.
				if (gameDefinition.getMatchingPairs() > 0 && tempMove.m_card.getRank() < gameDefinition.getMatchingPairs()
						&& tempMove.m_fromPileType != 1 && tempMove.m_toPileType != 1)
				{
					//get next move
					tempMove = (CardMove) m_undomoves.front();
					m_undomoves.pop_front();
					
					//move it
					undoNormalMove(tempMove);
				}
				
			}
			else
			{
				// A move that emptied its source pile is not counted, which weakens the auto-flip
				// loop condition below.
				if(tempMove.m_toPile != null && tempMove.m_fromPile.empty())
					m_undoCounter--;
				
				//for spider foundation move
				if(game.getGameType() == 3 && tempMove.m_toPileType == 2)
				{
					undoSpiderFoundationMove(tempMove);
				}
				else
				{
					undoNormalMove(tempMove);	
				}
				// The rank window is read after the undo, so it reflects the restored board.
				int highestRank = game.getHighestRankToMove();
				int lowestRank = game.getLowestRankToMove();
				
				//adjust for pairs gametype
				if (gameDefinition.getMatchingPairs() > 0 && tempMove.m_card.getRank() < gameDefinition.getMatchingPairs())
				{
					// The partner card of a pair is the next record on the undo stack and is
					// reversed in the same request without being counted.
					tempMove = (CardMove) m_undomoves.front();
					m_undomoves.pop_front();
					m_undoCounter--;
					undoNormalMove(tempMove);
					
				}
					
				//double check to see if next move should be autoMoved to foundations
				//if last card leaves and autofill, and should be passed
				else if((tempMove.m_toPileType == 2 && (m_settings.m_gamePrefs[m_settings.m_gameType-1].m_autoMoveFoundations == 1 ||
								(m_settings.m_gamePrefs[m_settings.m_gameType-1].m_autoMoveFoundations == 2 &&
											((lowestRank <= highestRank && 
													tempMove.m_card.getRank() >= lowestRank &&
													tempMove.m_card.getRank() <= highestRank) ||
											(lowestRank > highestRank && 
													(tempMove.m_card.getRank() >= lowestRank ||
													tempMove.m_card.getRank() <= highestRank)))
							))) || (tempMove.m_toPile != null && tempMove.m_toPile.autoFill()&&
							tempMove.m_toPile.empty()))
				{
	
					
					// When the undone move went to a foundation under auto-move (setting 1 for any
					// rank, setting 2 only inside the window), or the destination is an emptied
					// autofill pile, the move was automatic, so the previous record is undone too.
					// Window example: lowest 3, highest 5 accepts ranks 3 to 5; lowest 12, highest
					// 2 wraps and accepts ranks of 12 or more, or 2 or less.
					m_undoCounter--;
					undoLogic();
				}
				// m_gameType is 1-based, hence the -1 index. A flipped record whose source and
				// destination are the same pile is an auto-flip, so the move that exposed the card
				// is undone as well.
				if(m_settings.m_gamePrefs[m_settings.m_gameType-1].m_autoFlip && 
						tempMove.m_toPile == tempMove.m_fromPile && tempMove.m_flipped)
				{
					// Example: undoLogic counts 1, sees the flip, sets autoflips to 1 and
					// recurses, raising the count to 2; the loop test 1 > 2 - 1 fails and stops.
					// Further records are undone until the undo count reaches twice the number of
					// flips.
					m_autoFlipCounter++;
					undoLogic();
					//if looks for the amount of autoflip x 2 in counter for correctly moving through autoflips
					while(m_autoFlipCounter >  m_undoCounter - m_autoFlipCounter && !m_undomoves.isEmpty())
					{
						undoLogic();
					}
				}
			}
			
			// Undoing a move onto the waste pile leaves gaps there, so its card layout is
			// recomputed.
			if(tempMove.m_toPileType == 1)
				game.getWastePile().updateCardPositions();
				
			//Little hack to resetSoundPlayed on a foundation pile that's been undone
			if(tempMove.m_toPileType == 2)
				((CAppFoundationPile) tempMove.m_toPile).resetSoundPlayed();
			
			game.setDealing(false);
			m_changingState = false;
			
		}
	
	}



	public void redo()
	{
		if(!m_redomoves.isEmpty())
		{
			m_redoCounter = 0;
			m_autoFlipCounter =0;
			redoLogic();
		}
	}

	public void redoLogic()
	{
		// Mirrors undoLogic, taking records from the redo stack and replaying them forwards.
		CAppApplication app = (CAppApplication) this.getApplication();
		if(!m_redomoves.isEmpty())
		{
			m_redoCounter++;
			
			app.m_audio.playSound(4002);
			
			CAppGame game = (CAppGame) this.getParent(2005);
			
			m_changingState = true;
			
			CAppGameDefinition gameDefinition = game.getGameDefinition();
			
			CardMove tempMove = (CardMove) m_redomoves.front();
			m_redomoves.pop_front();
			
			tempMove.m_fromPile.setDirty(true);
			
			// The same pile-type test as in undoLogic picks the stock helper.
			if(tempMove.m_fromPileType == 0 || tempMove.m_toPileType == 0) //from or to is stock
			{
	
				redoStockMove(tempMove);
				
				int highestRank = game.getHighestRankToMove();
				int lowestRank = game.getLowestRankToMove();
				
				// The partner of a matching pair is replayed together with it, as in undoLogic.
				if (gameDefinition.getMatchingPairs() > 0 && tempMove.m_card.getRank() < gameDefinition.getMatchingPairs()
						&& tempMove.m_fromPileType != 1 && tempMove.m_toPileType != 1)
				{
					//get next move
					tempMove = (CardMove) m_redomoves.front();
					m_redomoves.pop_front();
					
					redoNormalMove(tempMove);
					tempMove.m_fromPile.setDirty(true);
				}
				else if(!m_redomoves.isEmpty())
				{
					//double check to see if next move should be autoMoved to foundations
					CardMove temp = (CardMove) m_redomoves.front();
					// The next redo record is only inspected here; when it is an automatic
					// foundation move or an autofill move, the recursive call pops and replays it.
					if(//if last card leaves and autofill
						((game.getGameType() != 5 || temp.m_fromPileType != 0) && 
						temp.m_toPileType == 2 && (m_settings.m_gamePrefs[m_settings.m_gameType-1].m_autoMoveFoundations == 1 ||
								(m_settings.m_gamePrefs[m_settings.m_gameType-1].m_autoMoveFoundations == 2 &&
										((lowestRank <= highestRank && 
												temp.m_card.getRank() >= lowestRank &&
												temp.m_card.getRank() <= highestRank) ||
										(lowestRank > highestRank && 
												(temp.m_card.getRank() >= lowestRank ||
												temp.m_card.getRank() <= highestRank)))
						)))
						|| (temp.m_toPile.autoFill()&& temp.m_toPile.empty()))
					{
						redoLogic();
					}
					// After any recursion, the front of the undo stack is the last move actually
					// redone, so the later checks look at that move.
					tempMove = (CardMove) m_undomoves.front();
				}
			}
			else
			{
				int highestRank;
				int lowestRank;
				//for spider foundation move
				if(game.getGameType() == 3 && tempMove.m_toPileType == 2)
				{
					// Spider foundation records move a whole 13-card run at once.
					redoSpiderFoundationMove(tempMove);
				}
				else
				{
					redoNormalMove(tempMove);	
				}
				highestRank = game.getHighestRankToMove();
				lowestRank = game.getLowestRankToMove();
				
				//adjust for pairs gametype
				if (gameDefinition.getMatchingPairs() > 0 && tempMove.m_card.getRank() < gameDefinition.getMatchingPairs())
				{
					tempMove = (CardMove) m_redomoves.front();
					m_redomoves.pop_front();
					redoNormalMove(tempMove);
					tempMove.m_fromPile.setDirty(true);
				}
				else if(!m_redomoves.isEmpty())
				{
					//double check to see if next move should be autoMoved to foundations
					CardMove temp = (CardMove) m_redomoves.front();
					if(//if last card leaves and autofill
						((game.getGameType() != 5 || temp.m_fromPileType != 0) && //no pile card should go to tab on stock deal
						temp.m_toPileType == 2 && (m_settings.m_gamePrefs[m_settings.m_gameType-1].m_autoMoveFoundations == 1 ||
								(m_settings.m_gamePrefs[m_settings.m_gameType-1].m_autoMoveFoundations == 2 &&
										((lowestRank <= highestRank && 
												temp.m_card.getRank() >= lowestRank &&
												temp.m_card.getRank() <= highestRank) ||
										(lowestRank > highestRank && 
												(temp.m_card.getRank() >= lowestRank ||
												temp.m_card.getRank() <= highestRank)))
						)))
						|| (temp.m_toPile.autoFill() && temp.m_toPile.empty()))
					{
						// Unlike the stock branch, the chained auto-move is taken off the redo
						// count before recursing.
						m_redoCounter--;
						redoLogic();
					}
					tempMove = (CardMove) m_undomoves.front();
				}
				// A move that empties its source pile is not counted toward the auto-flip loop.
				if(tempMove.m_fromPile.empty())
					m_redoCounter--;

				// A face-down card left on top of the source means the next record is the
				// auto-flip that turned it, so it is redone as well; game type 8 always takes this
				// path.
				if((m_settings.m_gamePrefs[m_settings.m_gameType-1].m_autoFlip||m_settings.m_gameType == 8) && !m_redomoves.isEmpty()&& !tempMove.m_fromPile.empty()&& !tempMove.m_fromPile.top().getFaceup())
				{
					m_autoFlipCounter++;
					redoLogic();
					// Same stopping rule as in undoLogic: keep redoing until the redo count
					// reaches at least twice the auto-flip count.
					while(m_autoFlipCounter >  m_redoCounter - m_autoFlipCounter && !m_redomoves.isEmpty())
					{
						redoLogic();
					}
				}
			}
			
			if(tempMove.m_fromPileType == 1)
				game.getWastePile().updateCardPositions();

			
			m_changingState = false;
			
			
		}
		
		
	}

	
	

	/**
	 * undoStockMove 
	 * 
	 * Undoes a move to or from the stock pile.
	 *
	 */
	public void undoStockMove(CardMove tempMove)
	{
		// Pile type 3 is cast to CAppTableauPile below, so the first branch covers stock moves
		// that don't involve a tableau and the second covers deals onto tableaus.
		CAppGame game = (CAppGame) this.getParent(2005);
		
		CAppCard currentCard = null;
		
		if(tempMove.m_fromPileType != 3 && tempMove.m_toPileType !=3)
		{
			int cardsToTurn = game.getGameDefinition().getStockPile().numberOfCardsToTurn;
			int counter = 0;
			// Each card is returned through the in-hand pile one at a time, which reverses their
			// order. Example: to-pile top A, B, C with m_card C; after undo the from-pile top is
			// C, B, A. Redo must then stop at A, the former top card kept here.
			CAppCard topCard = tempMove.m_toPile.top();
			
			game.getInHandPile().setReturnPile(tempMove.m_fromPile, tempMove.m_fromPileType);

			while(currentCard != tempMove.m_card)
			{
				counter++;
				
				currentCard = tempMove.m_toPile.pop();
				
				if(tempMove.m_flipped)
				{
					if(currentCard.getFaceup())
					{
						game.getInHandPile().addCard(currentCard);
						currentCard.setFaceDown();
					}
					else
					{
						game.getInHandPile().addCard(currentCard);
						currentCard.setFaceUp();
					}
				}
				else
				{
					game.getInHandPile().addCard(currentCard);		
				}
				
				game.getInHandPile().returnToOriginal();
			}
			
			// Returning more cards than one turn deals means the move was a redeal, so the redeal
			// count goes back down.
			if(counter>cardsToTurn) //if true, a redeal has ocured
			{
				game.getStockPile().decrementRedeals();
			}
			
			tempMove.m_card = topCard;
			m_redomoves.push_front(tempMove);
		}
		// this is a set of moves
		else
		{
			// A deal puts one card on each tableau, recorded as one move per card, so exactly
			// getNumberOfCardsTurned records are reversed and each is pushed to redo.
			int counter = game.getStockPile().getNumberOfCardsTurned();
			boolean moveUndone = false;
			
			while(counter>0)
			{
				moveUndone = true;

				// The pile type is checked before the cast, so only a tableau pile is marked dirty
				// here.
				if(tempMove.m_toPileType == 3)
					((CAppTableauPile)tempMove.m_toPile).setDirty(true);
				
				currentCard = tempMove.m_toPile.pop();
				game.getInHandPile().setReturnPile(tempMove.m_fromPile, tempMove.m_fromPileType);
				
				if(tempMove.m_flipped)
				{
					if(currentCard.getFaceup())
					{
						game.getInHandPile().addCard(currentCard);
						currentCard.setFaceDown();
					}
					else
					{
						game.getInHandPile().addCard(currentCard);
						currentCard.setFaceUp();
					}
				}
				else
				{
					game.getInHandPile().addCard(currentCard);		
				}
				
				game.getInHandPile().returnToOriginal();
				
				counter--;
				m_redomoves.push_front(tempMove);
				
				// The next record is pulled ahead of the next pass; moveUndone becomes false when
				// it was pulled but not processed.
				if(m_undomoves.isEmpty() == false)
				{
					tempMove = (CardMove) m_undomoves.front();
					m_undomoves.pop_front();
					moveUndone = false;
				}			
			}
			// A record pulled but not reversed on the last pass goes back onto the undo stack.
			if(moveUndone == false)
				m_undomoves.push_front(tempMove);
		}	
	}
		
	/**
	 * redoStockMove 
	 * 
	 * Redoes a move to or from the stock pile.
	 *
	 */
	public void redoStockMove(CardMove tempMove)
	{

		// Mirror of undoStockMove: cards travel from the move's source to its destination, the
		// redeal count goes up, and records move from redo to undo.
		CAppGame game = (CAppGame) this.getParent(2005);

		CAppCard currentCard = null;
		if(tempMove.m_fromPileType !=3 && tempMove.m_toPileType !=3)
		{
			int cardsToTurn = game.getGameDefinition().getStockPile().numberOfCardsToTurn;
			int counter = 0;
			CAppCard topCard = tempMove.m_fromPile.top();
			
			game.getInHandPile().setReturnPile(tempMove.m_toPile, tempMove.m_toPileType);
			
			while(currentCard != tempMove.m_card)
			{
				counter++;
				
				currentCard = tempMove.m_fromPile.pop();
				if(tempMove.m_flipped)
				{
					if(currentCard.getFaceup())
					{
						game.getInHandPile().addCard(currentCard);
						currentCard.setFaceDown();
					}
					else
					{
						game.getInHandPile().addCard(currentCard);
						currentCard.setFaceUp();
					}
				}
				else
				{
					game.getInHandPile().addCard(currentCard);		
				}

				game.getInHandPile().returnToOriginal();
			}
			
			if(counter>cardsToTurn) //if true, a redeal has ocured
			{
				game.getStockPile().incrementRedeals();
			}
			
			// The former top of the source becomes the stop card, so a later undo pops until it
			// and returns every card dealt.
			tempMove.m_card = topCard;
			m_undomoves.push_front(tempMove);
		}
		else // this is a set of moves
		{
			int counter = game.getStockPile().getNumberOfCardsTurned();
			boolean moveRedone = false;
			
			while(counter>0)
			{
				
				moveRedone = true;
								
				if(tempMove.m_fromPileType == 3)
					((CAppTableauPile)tempMove.m_fromPile).setDirty(true);

				currentCard = tempMove.m_fromPile.pop();
				game.getInHandPile().setReturnPile(tempMove.m_toPile, tempMove.m_toPileType);
				
				if(tempMove.m_flipped)
				{
					if(currentCard.getFaceup())
					{
						game.getInHandPile().addCard(currentCard);
						currentCard.setFaceDown();
					}
					else
					{
						game.getInHandPile().addCard(currentCard);
						currentCard.setFaceUp();
					}
				}
				else
				{
					game.getInHandPile().addCard(currentCard);		
				}

				game.getInHandPile().returnToOriginal();
				
				counter--;
				m_undomoves.push_front(tempMove);
				
				if(m_redomoves.isEmpty() == false)
				{
					tempMove = (CardMove) m_redomoves.front();
					
					m_redomoves.pop_front();
					moveRedone = false;
				}
			}
			if(moveRedone == false)
				m_redomoves.push_front(tempMove);
			
		}
		
	}

	/**
	 * undoNormalMove
	 * 
	 * moves cards from one tab to the other
	 *
	 */
	public void undoNormalMove(CardMove tempMove)
	{

		// Cards come off the destination pile until the moved card itself is taken, then all
		// in-hand cards return to the source together. With an auto-flip record, where source and
		// destination are the same pile, this pops the one top card, turns it back over and
		// returns it.
		CAppGame game = (CAppGame) this.getParent(2005);
		
		CAppCard currentCard = null;
		

		while(currentCard != tempMove.m_card)
		{
			if(tempMove.m_flipped)
			{
				currentCard = tempMove.m_toPile.pop();

				if(currentCard.getFaceup())
				{
					game.getInHandPile().addCard(currentCard);
					currentCard.setFaceDown();
				}
				else
				{
					game.getInHandPile().addCard(currentCard);
					currentCard.setFaceUp();
				}
			}
			else
			{
				if(m_settings.m_gameType == 8)
				{
					// In game type 8 an unflipped move is taken back from the bottom of the
					// destination pile.
					currentCard = tempMove.m_toPile.popBottom();
				}
				else
					currentCard = tempMove.m_toPile.pop();
				
				game.getInHandPile().addCard(currentCard);
			}
		}
		
		game.getInHandPile().setReturnPile(tempMove.m_fromPile, tempMove.m_fromPileType);
		
		game.getInHandPile().returnToOriginal();

		m_redomoves.push_front(tempMove);
		
	}
	
	/**
	 * redoNormalMove
	 * 
	 * moves cards from one tab to the other
	 *
	 */
	public void redoNormalMove(CardMove tempMove)
	{

		// Pops from the source until the moved card is taken, turning cards over for flip records,
		// then sends the in-hand cards to the destination.
		CAppGame game = (CAppGame) this.getParent(2005);

		CAppCard currentCard = null;
		
		while(currentCard != tempMove.m_card)
		{
			currentCard = tempMove.m_fromPile.pop();

			if(tempMove.m_flipped)
			{
				if(currentCard.getFaceup())
				{
					game.getInHandPile().addCard(currentCard);
					currentCard.setFaceDown();
				}
				else
				{
					game.getInHandPile().addCard(currentCard);
					currentCard.setFaceUp();
				}
			}
			else
			{
				if(m_settings.m_gameType == 8)
				{
					m_putOnTop = false;
				}
				
				game.getInHandPile().addCard(currentCard);
				
			}
		}

		
		game.getInHandPile().setReturnPile(tempMove.m_toPile, tempMove.m_toPileType);
		
		
		game.getInHandPile().returnToOriginal();
		
		m_putOnTop = true;
		
		m_undomoves.push_front(tempMove);
		
	}

	/**
	 * Cards move directly, without the in-hand pile. Redo popped the tableau run from its top,
	 * reversing it on the foundation; popping 13 again restores the tableau order.
	 */
	public void undoSpiderFoundationMove(CardMove move)
	{
	//move.m_card is a king, so from there all cards should be moved to a tableau
		
		for(int i = 0; i < 13; i++)
		{
			move.m_fromPile.addCard(move.m_toPile.pop());
		}
		
		move.m_fromPile.setDirty(true);
		
		m_redomoves.push_front(move);
		
	}

	/**
	 * A fixed 13 cards move from the tableau to the foundation, with no in-hand pile or sound.
	 */
	public void redoSpiderFoundationMove(CardMove move)
	{
		
		for(int i = 0; i < 13; i++)
		{
			move.m_toPile.addCard(move.m_fromPile.pop());
		}
		
		move.m_fromPile.setDirty(true);
		
		m_undomoves.push_front(move);
		
	}

	
	/**
	 * This will clear the Undo and Redo vectors
	 */
	public void clearGameState()
	{
		// Neither the undo counter nor the undo count is reset here.
		m_undomoves.clear();
		m_redomoves.clear();
		
	}

	/**
	 * Only the undo count and the undo stack are saved; addValue's result is assigned back to the
	 * field.
	 */
	@Override
	protected AWStatusType xmlSerialise(CAWXMLNode a_theNode)
	{
		m_numberOfUndos = a_theNode.addValue("m_numberOfUndos", m_numberOfUndos, 0);
		m_undomoves.xmlInterface(a_theNode, "m_undoMoves", this);
		return AWStatusType.AWSTATUS_OK;
	}

	/**
	 * Called for each saved undo record. Mode 0 builds a fresh CardMove to fill; only the IDs pass
	 * through the node, and the card and pile references are then looked up again from the game on
	 * form 1010.
	 */
	@Override
	public Object xmlVectorItemSave(CAWXMLNode a_theNode, Object a_cardMove)
	{

		if (a_theNode.getMode() == 0)
		{
			a_cardMove = new CardMove();
		}
		
		CAppApplication app = (CAppApplication) getApplication();
		CAppGame pGame = ((CAppGameForm)app.m_uiManager.m_formSystem.getForm(1010)).getGame();
		if (a_cardMove != null)
		{
			CardMove ucm = (CardMove)a_cardMove;		
			ucm.m_cardID = a_theNode.addValue("m_CardID", ucm.m_cardID, 0);
			ucm.m_fromPileType = a_theNode.addValue("m_fromPileType", ucm.m_fromPileType, 0);
			ucm.m_fromPileID = a_theNode.addValue("m_fromPileID", ucm.m_fromPileID, 0);
			ucm.m_toPileType = a_theNode.addValue("m_toPileType", ucm.m_toPileType, 0);
			ucm.m_toPileID = a_theNode.addValue("m_toPileID", ucm.m_toPileID, 0);
			ucm.m_flipped = a_theNode.addBoolean("m_flipped", ucm.m_flipped, false);
			
			ucm.m_card = pGame.getCardFromDeckPosition(ucm.m_cardID);
			ucm.m_fromPile = pGame.getPile(ucm.m_fromPileID);
			ucm.m_toPile = pGame.getPile(ucm.m_toPileID);			
			
		}
		return a_cardMove;
	}					
}
