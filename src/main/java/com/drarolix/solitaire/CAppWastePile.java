package com.drarolix.solitaire;

import com.drarolix.awfj.CAWFGraphics;
import com.drarolix.awfj.CAWFObject;
import com.drarolix.ctlj.util.CAWSerializable;

/**
 * Waste pile whose cards are stored top-first (index 0 is the top card) and fanned so up to three
 * top cards show at once.
 */
class CAppWastePile extends CAppCardPile implements CAWSerializable
{
   /**
    * The settings of this waste pile.
    */
   WastePile m_settings;

   /**
    * Whether or not a card has been popped from this pile since the last reset.
    */
   boolean m_cardHasBeenRemoved = false;
   
   /**
    * Creates a waste pile
    * @param a_parent the parent of this pile
    */
   public CAppWastePile(CAWFObject a_parent)
   {
      super(a_parent);
      // This type matches the value select passes to setReturnPile, which canTake checks through
      // the in-hand pile's return pile type.
      m_pileType = 1;
   }

   /**
    * Initializes the pile settings.
    * @param settings the waste pile settings
    */
   void initSettings(WastePile settings)
   {
      m_settings = settings;
   }
   
   /**
    * Removes and returns the card on top of the pile, marking the pile as having had a card removed.
    * @return the top card in the pile
    */
   public CAppCard pop()
   {
      // The flag is set before the base pop runs, so it is set even when the pile turns out to be
      // empty.
      m_cardHasBeenRemoved = true;
      return super.pop();
   }

   /**
    * Checks if the given card can be taken by the pile.
    * @param a_card the card
    * @return true if the card can be taken by the pile
    */
   public boolean canTake(CAppCard a_card)
   {
      boolean canBeTaken;
      CAppGame game = (CAppGame)getParent(2005);
      CAppGameDefinition gameDefinition = game.getGameDefinition();

      /*
       * With matching pairs, the card can be taken if the pile is not empty and the ranks of its top card and the
       * given card add up to the matching value (unless the card came from a pile of type 1 and in-hand cards
       * don't free the cards beneath).  A card whose return pile is of type 0 can always be taken.
       */
      if ((gameDefinition.getMatchingPairs() > 0) &&
            ((!empty()) && (top().getRank() + a_card.getRank() == gameDefinition.getMatchingPairs()) &&
                  ((game.getInHandPile().getReturnPileType() != 1) ||
                        (m_gameSettings.m_pyramid.m_inHandFreesCardsBeneath))) ||
            ((game.getInHandPile().getReturnPileType() == 0)))
      {
         canBeTaken = true;
      }
      /*
       * In game type 6, the card can be taken if it is not an ace and a tableau pile (other than the one it came
       * from, unless in easy mode) has a top card of the same suit that is higher in rank or an ace.
       */
      else if (m_gameSettings.m_gameType == 6)
      {
         canBeTaken = false;
         // Stops at the first qualifying tableau. An ace being played is never accepted, while an
         // ace on a tableau top accepts any lower card of its suit.
         for (int i = 0; i < gameDefinition.getNumberOfTableau(); i++)
         {
            CAppTableauPile currentTableau = game.getTableauPile(i);
            if ((m_gameSettings.m_idiots.m_easyMode) || ((currentTableau != game.getInHandPile().getReturnPile())))
            {
               if ((!currentTableau.empty()) && (a_card.getRank() != 1))
               {
                  if ((currentTableau.top().getSuit() == a_card.getSuit()) &&
                        ((currentTableau.top().getRank() > a_card.getRank()) ||
                              (currentTableau.top().getRank() == 1)))
                  {
                     canBeTaken = true;
                     break;
                  }
               }
            }
         }
      }
      else
      {
         // Outside matching pairs and game type 6, a card is accepted only when its return pile
         // type is 0.
         canBeTaken = (game.getInHandPile().getReturnPileType() == 0);
      }

      return canBeTaken;
   }
   
   /**
    * Checks if the given position is contained by the pile.
    * @param a_x the x position
    * @param a_y the y position
    * @return true if the point is contained in the pile
    */
   public boolean includes(int a_x, int a_y)
   {
      int minX, maxX, minY, maxY;
      CAppGame game = (CAppGame)getParent(2005);

      // if the user is carrying cards over the screen...
      CAppInHandPile inHandPile = game.getInHandPile();
      
      // Hit rectangle with inclusive bounds. With expand 3 it reaches two overlaps to the right;
      // with expand 2 it reaches two to the left (posX 100 and overlap 10 give minX 80).
      minX = m_posX;
      maxX = m_posX + SoftConstants.BLOB_CARD_DW;
      if (m_settings.expand == 3)
         maxX += 2 * SoftConstants.CARD_DISPLAY_WIDTH_OVERLAP;
      else if (m_settings.expand == 2)
      {
         minX = m_posX - (2 * SoftConstants.CARD_DISPLAY_WIDTH_OVERLAP);       
         maxX = m_posX + SoftConstants.BLOB_CARD_DW;
      }
      minY = m_posY;
      maxY = m_posY + SoftConstants.BLOB_CARD_DH;

      // While cards are carried and none is awaiting placement, the click point is ignored. The
      // pile counts as hit when a corner edge of the carried bounds falls inside the rectangle.
      if ((!inHandPile.empty()) && (!game.isCardSelectedForPlacement()))
      {
         int c_minX, c_maxX, c_minY, c_maxY;
         boolean collides = false;

         c_minX = inHandPile.getMinX();
         c_maxX = inHandPile.getMaxX();
         c_minY = inHandPile.getMinY();
         c_maxY = inHandPile.getMaxY();

         if (((c_minX >= minX) && (c_minX <= maxX)) ||
             ((c_maxX >= minX) && (c_maxX <= maxX)))
         {
            if (((c_minY >= minY) && (c_minY <= maxY)) ||
                ((c_maxY >= minY) && (c_maxY <= maxY)))
            {
               collides = true;
            }
         }
            
         return collides;
      }
      else
         return ((a_x >= minX) && (a_x <= maxX) && (a_y >= minY) && (a_y <= maxY));
   }

   /**
    * Returns whether or not a card has been popped from this pile since the last reset.
    * @return true if a card has been removed from the pile
    */
   public boolean cardHasBeenRemoved()
   {
      return m_cardHasBeenRemoved;
   }

   /**
    * Resets the pile so that it is no longer marked as having had a card removed.
    */
   public void resetPile()
   {
      m_cardHasBeenRemoved = false;
   }
   
   /**
    * Adds a card to the front of the card list.
    * @param a_card the card to add
    */
   public void addCard(CAppCard a_card)
   {
      if (!a_card.getFaceup())
      {
      }
      // The card's position is snapped only when it is not animating, so a card in motion keeps
      // flying toward the new pile position.
      a_card.setPilePosX(m_posX);
      a_card.setPilePosY(m_posY);
      if (!a_card.getMoving())
      {
         a_card.setPosX(m_posX);
         a_card.setPosY(m_posY);
      }
      // Cards and IDs are pushed to the front together, keeping both lists in the same top-first
      // order and in step with m_numberOfCards.
      m_cards.push_front(a_card);
      m_cardIDs.push_front(new Integer(a_card.getDeckPosition()));
      m_numberOfCards++;
      
      updateCardPositions();
   }
   
   /**
    * Updates the card positions.  Unless the pile expands in direction 4 (handled by the base pile), the top cards
    * are offset from the base position, to the left when the pile expands in direction 2.
    */
   public void updateCardPositions()
   {
      // update the positions and draw order of the cards
      if (m_settings.expand != 4)
      {
         int xOffset = SoftConstants.CARD_DISPLAY_WIDTH_OVERLAP;
         if (m_settings.expand == 2)
            xOffset = -xOffset;
         int counter = 1;
         int idx = 0;
         int size = m_cards.size();
         CAppCard thisCard;

         // if we only have 1 card, we use the base position as the position...if we have 2 cards, we use one offset
         // position for the topmost card, the base for the next card ...if we have 3 or more cards, we use both
         // offsets for the top cards and the base for the bulk of the deck
         switch (m_numberOfCards)
         {
            case 1:
            {
               thisCard = (CAppCard)m_cards.get(idx);
               thisCard.setPilePosX(m_posX);
               thisCard.setPilePosY(m_posY);
               if (!thisCard.getMoving())
               {
                  thisCard.setPosX(m_posX);
                  thisCard.setPosY(m_posY);
               }
               break;
            }
            case 2:
            {
               thisCard = (CAppCard)m_cards.get(idx);
               thisCard.setPilePosX(m_posX + xOffset);
               thisCard.setPilePosY(m_posY);
               if (!thisCard.getMoving())
               {
                  thisCard.setPosX(m_posX + xOffset);
                  thisCard.setPosY(m_posY);
               }
               idx++;
               thisCard = (CAppCard)m_cards.get(idx);
               thisCard.setPilePosX(m_posX);
               thisCard.setPilePosY(m_posY);
               if (!thisCard.getMoving())
               {
                  thisCard.setPosX(m_posX);
                  thisCard.setPosY(m_posY);
               }
               break;
            }
            default:
            {
               while (idx < size)
               {
                  thisCard = (CAppCard)m_cards.get(idx);
                  switch (counter)
                  {
                     case 1:
                     case 2:
                     {
                        // Top card (counter 1) sits two offsets out and the next sits one. With
                        // posX 100 and offset 10, expand 2 gives 80, 90, then 100 for the rest.
                        thisCard.setPilePosX(m_posX + (3 - counter) * xOffset);
                        thisCard.setPilePosY(m_posY);
                        if (!thisCard.getMoving())
                        {
                           thisCard.setPosX(m_posX + (3 - counter) * xOffset);
                           thisCard.setPosY(m_posY);
                        }
                        break;
                     }
                     default:
                     {
                        thisCard.setPilePosX(m_posX);
                        thisCard.setPilePosY(m_posY);
                        if (!thisCard.getMoving())
                        {
                           thisCard.setPosX(m_posX);
                           thisCard.setPosY(m_posY);
                        }
                        break;
                     }
                  }
                  counter++;
                  idx++;
               }
               break;
            }
         }
      }
      else
      {
         super.updateCardPositions();
      }
   }

   /**
    * Moves the top card into the in hand pile.
    * @param a_x the x position of where the click occurred
    * @param a_y the y position of where the click occurred
    */
   public void select(int a_x, int a_y)
   {
      if (!empty() && m_settings.topCardPlayable)
      {
         setDirty(false);

         CAppGame game = (CAppGame)getParent(2005);
         CAppGameDefinition gameDefinition = game.getGameDefinition();
         CAppGameState gameState = game.getGameState();

         /*
          * A top card whose rank alone equals the matching value goes straight to the first foundation pile.
          */
         if ((gameDefinition.getMatchingPairs() > 0) &&
             (top().getRank() == gameDefinition.getMatchingPairs()))
         {
            // The move is recorded before the pop so that top() still refers to the card being
            // moved.
            gameState.addMove(top(),
                  false,
                  this,
                  1,
                  game.getFoundationPile(0),
                  2);
   
            CAppCard topCard = pop();
            // The position is captured before the card joins the foundation and restored
            // afterwards, so the animation starts from this pile.
            int origPosX = topCard.getPosX();
            int origPosY = topCard.getPosY();
            game.getFoundationPile(0).addCard(topCard);
            // Game type is used as a 1-based index into the preferences, so it must be at least 1.
            if (m_gameSettings.m_gamePrefs[m_gameSettings.m_gameType -1].m_animatedMovement)
            {
               game.resetAnimStartTime(true);
               topCard.setPosX(origPosX);
               topCard.setPosY(origPosY);
               topCard.setMoving(game.getFastAnimateTime(),
                  50, false);
            
               game.addAnimatingCard(topCard);
            }
            
            game.getFoundationPile(0).setDirty(true);
         }
         else
         {
            CAppInHandPile inHandPile = game.getInHandPile();
   
            CAppCard tempCard = pop();
   
            // A card in mid-animation has no meaningful grab point, so it is stopped and centred
            // under the pointer.
            if (tempCard.getMoving())
            {
               tempCard.stopAnimation();
               inHandPile.setPosX(a_x - m_cardHalfWidth);
               inHandPile.setPosY(a_y - m_cardHalfHeight);
               inHandPile.setXOffset(m_cardHalfWidth);
               inHandPile.setYOffset(m_cardHalfHeight);
            }
            else if (tempCard.includes(a_x, a_y))
            {
               inHandPile.setPosX(tempCard.getPosX());
               inHandPile.setPosY(tempCard.getPosY());
               inHandPile.setXOffset(a_x - tempCard.getPosX());
               inHandPile.setYOffset(a_y - tempCard.getPosY());
            }
            else
            {
               inHandPile.setPosX(a_x - m_cardHalfWidth);
               inHandPile.setPosY(a_y - m_cardHalfHeight);
               inHandPile.setXOffset(m_cardHalfWidth);
               inHandPile.setYOffset(m_cardHalfHeight);
            }
            
            // Set the return pile properties so the in hand pile tracks where its cards came from.
            inHandPile.setReturnPile(this, 1);
            
            inHandPile.addCard(tempCard);
            inHandPile.setDirty();
         }
         
         setDirty(false);
      }
   }

   /**
    * Returns the card beneath the top card in this pile.
    * @return the lower card
    */
   public CAppCard getSecondCard()
   {
      // Returns null when the pile holds fewer than two cards.
      return m_numberOfCards > 1 ? (CAppCard)m_cards.get(1) : null;
   }
   
   /**
    * Draws the cards in the pile.  The waste pile draws the cards from the bottom to the top.
    */
   public void display()
   {
      if (isDirty())
      {
         super.display();

         if (!empty())
         {
            CAppCard c;
            // Draws from the last index down to 0, so the top card is drawn last and ends up over
            // the fanned cards beneath it.
            for (int i = m_cards.size()-1; i >= 0; --i)
            {
               c = (CAppCard)m_cards.get(i);
               c.draw();
            }
         }
      }
   }

   /**
    * Marks the pile as dirty allowing it to be drawn.
    * @param a_updateCardPositions whether or not the card positions should be recalculated before dirtying the pile
    */
   public void setDirty(boolean a_updateCardPositions)
   {
      CAWFGraphics graphics = getGraphics();

      // First update the card positions.
      if (a_updateCardPositions)
         updateCardPositions();

      // The dirty area always spans the card plus two overlaps. Under left play it extends to the
      // left regardless of the expand setting; highlighting uses the highlight offset and size
      // instead.
      if (m_gameSettings.m_gamePrefs[m_gameSettings.m_gameType -1].m_leftPlay)
      {
         if ((m_highlighted) || (m_selected))
         {
            graphics.setRectDirty(m_posX - (2 * SoftConstants.CARD_DISPLAY_WIDTH_OVERLAP) - m_cardHighlightOffset, m_posY - m_cardHighlightOffset, m_cardHighlightWidth + (2 * SoftConstants.CARD_DISPLAY_WIDTH_OVERLAP), m_cardHighlightHeight);
         }       
         else
         {
            graphics.setRectDirty(m_posX - (2 * SoftConstants.CARD_DISPLAY_WIDTH_OVERLAP), m_posY, m_cardWidth + (2 * SoftConstants.CARD_DISPLAY_WIDTH_OVERLAP), m_cardHeight);
         }
      }
      else
      {
         if ((m_highlighted) || (m_selected))
         {
            graphics.setRectDirty(m_posX - m_cardHighlightOffset, m_posY - m_cardHighlightOffset, m_cardHighlightWidth + (2 * SoftConstants.CARD_DISPLAY_WIDTH_OVERLAP), m_cardHighlightHeight);
         }       
         else
         {
            graphics.setRectDirty(m_posX, m_posY, m_cardWidth + (2 * SoftConstants.CARD_DISPLAY_WIDTH_OVERLAP), m_cardHeight);
         }
      }
   }

   /**
    * Checks if the pile has had any queued dirty drawing
    * @return true if the pile is dirty (or other piles have been dirtied around it)
    */
   public boolean isDirty()
   {
      CAWFGraphics graphics = getGraphics();
      // Tests a rectangle two units wider and taller than the one setDirty marks, with the same
      // left-play and highlight choices.
      if (m_gameSettings.m_gamePrefs[m_gameSettings.m_gameType -1].m_leftPlay)
      {
         if ((m_highlighted) || (m_selected))
         {
            return graphics.isRectDirty(m_posX - (2 * SoftConstants.CARD_DISPLAY_WIDTH_OVERLAP) - m_cardHighlightOffset,  m_posY - m_cardHighlightOffset, m_cardHighlightWidth + (2 * SoftConstants.CARD_DISPLAY_WIDTH_OVERLAP) + 2, m_cardHighlightHeight + 2);
         }
         else
         {
            return graphics.isRectDirty(m_posX - (2 * SoftConstants.CARD_DISPLAY_WIDTH_OVERLAP), m_posY, m_cardWidth + (2 * SoftConstants.CARD_DISPLAY_WIDTH_OVERLAP) + 2, m_cardHeight + 2);
         }
      }
      else
      {
         if ((m_highlighted) || (m_selected))
         {
            return graphics.isRectDirty(m_posX - m_cardHighlightOffset, m_posY - m_cardHighlightOffset, m_cardHighlightWidth + (2 * SoftConstants.CARD_DISPLAY_WIDTH_OVERLAP) + 2, m_cardHighlightHeight + 2);
         }
         else
         {
            return graphics.isRectDirty(m_posX, m_posY, m_cardWidth + (2 * SoftConstants.CARD_DISPLAY_WIDTH_OVERLAP) + 2, m_cardHeight + 2);
         }
      }
   }
}
