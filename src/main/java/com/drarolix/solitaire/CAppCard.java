/*
 * Models one playing card on the solitaire board: its suit, rank and face state, the pile position
 * it rests at, the position where it is drawn, and the animations that move it between them.
 * Callers set the pile position first, then drag the card with setPosX/setPosY, start a timed
 * glide with setMoving, a flip with flip, or a free end-game motion with setEndGameMoving, and
 * call updateAnimation or updateEndGameAnimation each frame. Every visible change marks the card's
 * screen rectangle dirty, and draw queues face, back, highlight and hint images only while that
 * rectangle is dirty. Only deck position, suit, rank and face state are written to XML.
 */
package com.drarolix.solitaire;

import com.drarolix.awfj.CAWFGraphics;
import com.drarolix.awfj.CAWFObject;
import com.drarolix.ctlj.AWStatusType;
import com.drarolix.ctlj.graphics.AWBlob;
import com.drarolix.ctlj.util.CAWSerializable;
import com.drarolix.ctlj.xml.CAWXMLNode;

class CAppCard extends CAWFObject implements CAWSerializable {
    private int m_deckPosition;
    private int m_rank;

    private int m_suit;

    private boolean m_faceup;

    private int m_pilePosX;

    private int m_pilePosY;

    /**
     * Drawn pixel position, which can differ from the pile position while the card is dragged or
     * animated.
     */
    private int m_currentX;

    private int m_currentY;

    /**
     * The same position in meta units, which the end-game animation integrates so that sub-pixel
     * motion accumulates.
     */
    private int m_currentMX;

    private int m_currentMY;

    /**
     * End-game speed per tick in meta units; m_velMX/m_velMY below are added to it on each update,
     * so they act as acceleration.
     */
    private int m_speedMX;

    private int m_speedMY;

    private int m_velMX;

    private int m_velMY;

    private int m_endGameType;

    private long m_lastFrameTime;

    /**
     * Flip animation frame, from 0 to 2; draw shows frames 0 and 1 from the card-back set and
     * frame 2 as a separate image.
     */
    private int m_currentFrame;

    private AWBlob m_selectedBlob = null;
    private AWBlob m_highlightedBlob = null;
    private int m_highlightAlpha;

    private AWBlob m_hintBlob1 = null;
    private AWBlob m_hintBlob2 = null;
    private int m_hintBase;

    private int m_alpha;

    private boolean m_flipping;

    private boolean m_moving;

    private boolean m_highlighted;
    private boolean m_selected;

    private boolean m_pickedUp;

    private int m_startX;

    private int m_startY;

    private int m_totalDistX;
    private int m_totalDistY;

    private int m_currentTime;
    private long m_movementStartTime;
    private int m_timeToComplete;

    private boolean m_setFaceUpAfterMove;

    private CAppSounds m_sounds;

    private boolean m_validToMove;

    private boolean m_useLargeCards;

    private int m_spade_base;

    private int m_club_base;

    private int m_diamond_base;

    private int m_heart_base;

    private int m_card_shadow;

    private int m_card_highlight_base;

    private int m_cardWidth;

    private int m_cardHeight;

    private int m_cardHighlightWidth;

    private int m_cardHighlightHeight;

    private int m_cardHighlightOffset;

    private int m_card_back_base;

    /**
     * Stays true until a drag carries the card outside a small window around its pile position, so
     * the game can still treat a short drag as a click.
     */
    private boolean m_fadeOut;

    private boolean m_singleClick;

    private int m_singleClickDistanceX;

    private int m_singleClickDistanceY;

    /**
     * The sound player is taken from the enclosing game, so a card must be created under that game
     * object; m_singleClick starts true so a fresh card counts as clickable.
     */
    public CAppCard(CAWFObject a_parent) {
        super(a_parent);

        initObject(2002);
        setObjectName("card");

        CAppGame game = (CAppGame) getParent(2005);
        m_sounds = game.getSoundPlayer();

        m_lastFrameTime = getMetrics().getTicks();
        m_singleClick = true;
    }

    /**
     * Resets all display and animation state and picks the large or small image geometry;
     * m_deckPosition is never touched, so reset() keeps the card's place in the deck.
     */
    public void init(int a_suit, int a_rank, boolean a_useLargeCards) {
        CAppUserForm userForm = (CAppUserForm) getFormHandler().getForm(1190);
        m_suit = a_suit;
        m_rank = a_rank;
        m_faceup = false;
        m_pilePosX = 0;
        m_pilePosY = 0;
        m_currentX = 0;
        m_currentY = 0;
        m_currentMX = 0;
        m_currentMY = 0;
        m_lastFrameTime = 0;
        m_currentFrame = 0;
        m_alpha = 255;
        m_flipping = false;
        m_moving = false;
        m_highlighted = false;
        m_selected = false;
        m_pickedUp = false;
        m_startX = 0;
        m_startY = 0;
        m_currentTime = 0;
        m_movementStartTime = 0;
        m_timeToComplete = 0;
        m_setFaceUpAfterMove = false;
        m_totalDistX = 0;
        m_totalDistY = 0;
        m_validToMove = false;

        m_useLargeCards = a_useLargeCards;
        m_highlightAlpha = 255;

        if (a_useLargeCards) {
            m_cardHeight = SoftConstants.BLOB_CARD_DH;
            m_cardWidth = SoftConstants.BLOB_CARD_DW;

            // The four suit image sets are laid out 13 apart: spades at the base, then clubs at
            // +13, diamonds at +26 and hearts at +39.
            m_spade_base = userForm.getSettings().m_cardFrontBlobsetBase;
            m_club_base = m_spade_base + 13;
            m_diamond_base = m_club_base + 13;
            m_heart_base = m_diamond_base + 13;
            m_card_shadow = 1381;
            m_card_highlight_base = 1382;
            m_cardHighlightWidth = SoftConstants.BLOB_CARD_HIGHLIGHT_DW;
            m_cardHighlightHeight = SoftConstants.BLOB_CARD_HIGHLIGHT_DH;
            m_cardHighlightOffset = SoftConstants.BLOB_CARD_HIGHLIGHT_OFFSET;

            m_hintBase = 1384;
        } else {
            m_cardHeight = SoftConstants.BLOB_CARD_SMALL_DH;
            m_cardWidth = SoftConstants.BLOB_CARD_SMALL_DW;

            m_spade_base = userForm.getSettings().m_cardFrontBlobsetSmallBase;
            m_club_base = m_spade_base + 13;
            m_diamond_base = m_club_base + 13;
            m_heart_base = m_diamond_base + 13;
            m_card_shadow = 1386;
            m_card_highlight_base = 1387;
            m_cardHighlightWidth = SoftConstants.BLOB_CARD_SMALL_HIGHLIGHT_DW;
            m_cardHighlightHeight = SoftConstants.BLOB_CARD_SMALL_HIGHLIGHT_DH;
            m_cardHighlightOffset = SoftConstants.BLOB_CARD_SMALL_HIGHLIGHT_OFFSET;
            m_hintBase = 1389;
        }

        m_singleClickDistanceX = SoftConstants.CARD_SINGLECLICK_DX;
        m_singleClickDistanceY = SoftConstants.CARD_SINGLECLICK_DY;

        m_selectedBlob = null;
        m_highlightedBlob = null;
        m_hintBlob1 = null;
        m_hintBlob2 = null;
    }

    public void reset() {
        init(m_suit, m_rank, m_useLargeCards);
    }

    /**
     * Clamps the drawn X so the whole card stays inside the form width. A move beyond
     * m_singleClickDistanceX from the pile position on either side clears m_singleClick.
     */
    public void setPosX(int posX) {
        CAppApplication app = (CAppApplication) getApplication();
        m_currentX = posX;

        if (m_currentX < 0) {
            m_currentX = 0;
        } else if (m_currentX > SoftConstants.FORM_WIDTH - m_cardWidth) {
            m_currentX = SoftConstants.FORM_WIDTH - m_cardWidth;
        }

        m_currentMX = app.pixel2MetaX(posX);

        // Lower edge of the click window, held at 0 so it never goes negative; for example pile X
        // 5 and distance 10 give 0 rather than -5.
        int i = m_singleClickDistanceX > m_pilePosX ? 0 : m_pilePosX - m_singleClickDistanceX;

        if (m_singleClick && (m_currentX > m_pilePosX + m_singleClickDistanceX || m_currentX < i)) {
            m_singleClick = false;
        }
    }

    /**
     * Only clamped against the top edge; there is no upper Y bound, unlike setPosX. The click
     * window is checked in the same way as for X.
     */
    public void setPosY(int posY) {
        CAppApplication app = (CAppApplication) getApplication();
        m_currentY = posY;

        if (m_currentY < 0) {
            m_currentY = 0;
        }

        m_currentMY = app.pixel2MetaY(posY);

        int i = m_singleClickDistanceY > m_pilePosY ? 0 : m_pilePosY - m_singleClickDistanceY;

        if (m_singleClick && (m_currentY > m_pilePosY + m_singleClickDistanceY || m_currentY < i)) {
            m_singleClick = false;
        }
    }

    public void setPilePosX(int posX) {
        m_pilePosX = posX;
    }

    public void setPilePosY(int posY) {
        m_pilePosY = posY;
    }

    public int getPilePosX() {
        return m_pilePosX;
    }

    public int getPilePosY() {
        return m_pilePosY;
    }

    public int getAlpha() {
        return m_alpha;
    }

    public void setAlpha(int alpha) {
        m_alpha = alpha;
    }

    public int getRank() {
        return m_rank;
    }

    public int getSuit() {
        return m_suit;
    }

    public boolean getFaceup() {
        return m_faceup;
    }

    /**
     * 0 = red card (suits 0 and 2); 1 = black card
     * 
     * @return int;
     */
    public int getColour() {
        // Suit 0 is drawn from the heart set and suit 2 from the diamond set in draw, which
        // matches the red value 0 here.
        return m_suit == 0 || m_suit == 2 ? 0 : 1;
    }

    public int getPosX() {
        return m_currentX;
    }

    public int getPosY() {
        return m_currentY;
    }

    public void setDeckPosition(int position) {
        m_deckPosition = position;
    }

    public int getDeckPosition() {
        return m_deckPosition;
    }

    public boolean getHighlighted() {
        return m_highlighted;
    }

    public boolean getSelected() {
        return m_selected;
    }

    public void setSelected(boolean select) {
        m_selected = select;
    }

    public boolean getValidToMove() {
        return m_validToMove;
    }

    public void setValidToMove(boolean a_value) {
        m_validToMove = a_value;
    }

    /**
     * Ends any flip in progress and marks the area dirty so the face is drawn on the next frame.
     */
    public void setFaceUp() {
        m_faceup = true;
        m_flipping = false;
        m_currentFrame = 0;
        setDirty();
    }

    public void setFaceDown() {
        m_faceup = false;
        m_flipping = false;
        m_currentFrame = 0;
    }

    /**
     * To start the flip animation.
     */
    public void flip() {
        CAppUserForm userForm = (CAppUserForm) getFormHandler().getForm(1190);

        // Game types are numbered from 1, hence the -1 when indexing the per-game preferences.
        if (userForm.getSettings().m_gamePrefs[userForm.getSettings().m_gameType - 1].m_animatedMovement) {
            m_flipping = true;
            m_lastFrameTime = getMetrics().getTicks();
        } else {
            //do it straight away
            setFaceUp();
        }
    }

    /**
     * Plays the pick-up sound when the card changes to picked up.
     * 
     * @param pickedUp boolean;
     */
    public void setPickedUp(boolean pickedUp) {
        // The pick-up sound plays only on the change from not picked up to picked up, so repeated
        // true calls stay silent.
        if (m_pickedUp != pickedUp) {
            m_pickedUp = pickedUp;

            if (m_pickedUp) {
                m_sounds.playCardUpSound();
            }
        }
    }

    /**
     * Set all parameters relating to moving a card to it's pile.
     * 
     * @param startTime long;
     * @param speed int;
     * @param setFaceUp boolean;
     */
    public void setMoving(long startTime, int speed, boolean setFaceUp) {
        // The start is taken from the current drawn position and the distance from the pile
        // position, so setPilePosX/Y must already hold the target. speed is the duration in ticks;
        // startTime may lie ahead of now, and the card then waits in place until that time comes.
        m_moving = true;
        m_startX = m_currentX;
        m_startY = m_currentY;
        m_totalDistX = m_pilePosX - m_startX;
        m_totalDistY = m_pilePosY - m_startY;
        m_currentTime = 0;
        m_movementStartTime = startTime;
        m_timeToComplete = speed;
        m_setFaceUpAfterMove = setFaceUp;
    }

    public void setHighlighted(boolean highlight) {
        m_highlighted = highlight;
    }

    /**
     * The first setDirty marks the rectangle at the old position and the second the one at the
     * pile position, so both areas are repainted.
     */
    public void stopAnimation() {
        setDirty();
        m_currentX = m_pilePosX;
        m_currentY = m_pilePosY;
        m_moving = false;
        m_singleClick = true;

        // A card that was flipping, or that was due to turn face up after its move, ends face up
        // at once.
        if (m_flipping || m_setFaceUpAfterMove) {
            setFaceUp();
            m_flipping = false;
        }

        setDirty();
    }

    /**
     * Advances the move animation, or the flip animation when not moving.
     */
    public void updateAnimation() {
        long currentTime = getMetrics().getTicks();
        long d = currentTime;

        // A move always wins over a flip: a card that is both moving and flipping does not advance
        // its flip frames until the move ends.
        if (m_moving) {
            d = currentTime - m_movementStartTime;

            if (currentTime > m_movementStartTime) {
                // Dirtied before and after the position change so the vacated area and the new
                // area are both redrawn.
                setDirty();

                // Since currentTime is past the start, d is at least 1, so a zero duration skips
                // straight to the finish branch and updateCardPosition never divides by zero.
                if (d < m_timeToComplete) {
                    m_currentTime = (int) d;
                    updateCardPosition();
                }
                //finished moving
                else {
                    m_currentX = m_pilePosX;
                    m_currentY = m_pilePosY;
                    m_moving = false;
                    m_singleClick = true;

                    if (m_flipping) {
                        ;
                    }
                    //no drop sound while flipping
                    else {
                        // The drop sound plays only when the card is not flipping at the moment
                        // the move ends.
                        m_sounds.playCardDownSound();
                    }

                    if (m_setFaceUpAfterMove) {
                        setFaceUp();
                    }
                }

                setDirty();
            }
        } else if (m_flipping && d - m_lastFrameTime > 10L) {
            if (m_currentFrame == 0) {
                m_sounds.playCardFlipSound();
            }

            m_currentFrame++;
            m_lastFrameTime = currentTime;

            // After frame 2 the card is face up; a flip therefore takes three frame steps.
            if (m_currentFrame > 2) {
                m_currentFrame = 0;
                m_flipping = false;
                m_faceup = true;
            }

            setDirty();
        }
    }

    public boolean getMoving() {
        return m_moving;
    }

    public boolean getFlipping() {
        return m_flipping;
    }

    /**
     * Linear glide from the start to the pile position, scaled by elapsed time over
     * m_timeToComplete. The product is taken before the division so integer arithmetic keeps
     * precision; for example start Y 100, pile Y 40, distance -60, duration 500 and elapsed 250
     * give 100 - 250 * 60 / 500 = 70.
     */
    public void updateCardPosition() {
        //update Y
        //negative direction
        if (m_totalDistY < 0) {
            m_currentY = m_startY - m_currentTime * -m_totalDistY / m_timeToComplete;
        }
        //positive direction
        else {
            m_currentY = m_startY + m_currentTime * m_totalDistY / m_timeToComplete;
        }

        //update X
        //negative direction
        if (m_totalDistX < 0) {
            m_currentX = m_startX - m_currentTime * -m_totalDistX / m_timeToComplete;
        }
        //positive direction
        else {
            m_currentX = m_startX + m_currentTime * m_totalDistX / m_timeToComplete;
        }
    }

    /**
     * The meta position is set from the current pixel position, so the animation starts exactly
     * where the card is drawn. The start time is set to now, and the first update measures elapsed
     * ticks from it.
     */
    public void setEndGameMoving(int speedMX, int speedMY, int velMX, int velMY, int endAnimType) {
        CAppApplication app = (CAppApplication) getApplication();
        m_moving = true;
        m_endGameType = endAnimType;
        m_currentMX = app.pixel2MetaX(m_currentX);
        m_currentMY = app.pixel2MetaY(m_currentY);
        m_speedMX = speedMX;
        m_speedMY = speedMY;
        m_velMX = velMX;
        m_velMY = velMY;
        m_movementStartTime = getMetrics().getTicks();
    }

    boolean updateEndGameAnimation() {
        CAppApplication app = (CAppApplication) getApplication();
        setDirty();

        long currentTime = getMetrics().getTicks();
        // Elapsed ticks since the previous update; the stored time is moved forward so each call
        // integrates only its own interval.
        int d = (int) (currentTime - m_movementStartTime);
        m_movementStartTime = currentTime;

        //update speed
        m_speedMX += m_velMX * d;
        m_speedMY += m_velMY * d;

        m_currentMX += d * m_speedMX;
        m_currentMY += d * m_speedMY;

        m_currentX = app.meta2PixelX(m_currentMX);
        m_currentY = app.meta2PixelY(m_currentMY);

        // Type 1 lets the vertical acceleration decay toward 0 while it is positive, and flips the
        // horizontal acceleration whenever the horizontal speed magnitude exceeds 20, so the card
        // sways from side to side. Any other type keeps constant acceleration.
        switch (m_endGameType) {
            case 1:
                if (m_velMY > 0) {
                    m_velMY--;
                }

                if (m_speedMX > 20 || m_speedMX < -20) {
                    m_velMX = 0 - m_velMX;
                }
                break;
            default:
                break;
        }

        //set dirty
        setDirty();

        // Returns false only once the card lies wholly outside the form on some side, which tells
        // the caller the card has left the screen.
        if (m_currentX > SoftConstants.FORM_WIDTH || m_currentY > SoftConstants.FORM_HEIGHT || m_currentX + m_cardWidth < 0 || m_currentY + m_cardHeight < 0) {
            return false;
        } else {
            return true;
        }
    }

    public boolean activateSingleClick() {
        return m_singleClick;
    }

    /**
     * Returns true if the given point lies within this card's bounds.
     * 
     * @param posX int;
     * @param posY int;
     * @return boolean;
     */
    public boolean includes(int posX, int posY) {
        int cardMinX = m_currentX;
        int cardMaxX = m_currentX + m_cardWidth;
        int cardMinY = m_currentY;
        int cardMaxY = m_currentY + m_cardHeight;

        // Edges count as inside, so a card W pixels wide accepts W + 1 X values.
        if (posX < cardMinX || posX > cardMaxX || posY < cardMinY || posY > cardMaxY) {
            return false;
        }

        return true;
    }

    /**
     * The plain rectangle reaches 4 pixels past the card's right and bottom edges. A highlighted
     * or selected card uses the larger highlight rectangle, shifted up and left by the highlight
     * offset. isDirty must use the same geometry, or draw could skip a change.
     */
    public void setDirty() {
        CAWFGraphics graphics = getGraphics();

        if (!m_highlighted && !m_selected) {
            graphics.setRectDirty(m_currentX, m_currentY, m_cardWidth + 4, m_cardHeight + 4);
        } else {
            graphics.setRectDirty(m_currentX - m_cardHighlightOffset, m_currentY - m_cardHighlightOffset, m_cardHighlightWidth, m_cardHighlightHeight);
        }
    }

    public boolean isDirty() {
        CAWFGraphics graphics = getGraphics();

        if (!m_highlighted && !m_selected) {
            return graphics.isRectDirty(m_currentX, m_currentY, m_cardWidth + 4, m_cardHeight + 4);
        } else {
            return graphics.isRectDirty(m_currentX - m_cardHighlightOffset, m_currentY - m_cardHighlightOffset, m_cardHighlightWidth, m_cardHighlightHeight);
        }
    }

    public void draw() {
        CAWFGraphics graphics = getGraphics();
        CAppUserForm userForm = (CAppUserForm) getFormHandler().getForm(1190);

        // Nothing is queued unless this card's area was marked dirty.
        if (isDirty()) {
            // With peeking switched on in the settings, face-down cards show their faces too.
            if (getFaceup() || userForm.getSettings().m_peeking) {
                int blobId = 0;

                // Suit bases are re-read from the settings when they differ, so a card-front set
                // changed during a game shows on the next redraw.
                if (m_useLargeCards && m_spade_base != userForm.getSettings().m_cardFrontBlobsetBase) {
                    m_spade_base = userForm.getSettings().m_cardFrontBlobsetBase;
                    m_club_base = m_spade_base + 13;
                    m_diamond_base = m_club_base + 13;
                    m_heart_base = m_diamond_base + 13;
                } else if (!m_useLargeCards && m_spade_base != userForm.getSettings().m_cardFrontBlobsetSmallBase) {
                    m_spade_base = userForm.getSettings().m_cardFrontBlobsetSmallBase;
                    m_club_base = m_spade_base + 13;
                    m_diamond_base = m_club_base + 13;
                    m_heart_base = m_diamond_base + 13;
                }

                switch (getSuit()) {
                    case 0:
                        // Rank 13 maps to the first image of its suit set and rank 1 to the last
                        // (base + 12), so ranks 1 to 13 stay inside the 13 images of the suit.
                        blobId = m_heart_base + 13 - getRank();

                        break;

                    case 1:
                        blobId = m_spade_base + 13 - getRank();

                        break;

                    case 2:
                        blobId = m_diamond_base + 13 - getRank();

                        break;

                    case 3:
                        blobId = m_club_base + 13 - getRank();

                        break;

                    default:
                        break;
                }

                graphics.queueBlob(blobId, m_currentX, m_currentY, 0, m_alpha);
            } else {
                //face down
                if (m_useLargeCards) {
                    // Frame 2 of a flip uses a separate image; frames 0 and 1 come from the chosen
                    // card-back set in turn.
                    if (m_currentFrame == 2) {
                        graphics.queueBlob(1379, m_currentX, m_currentY, 0, m_alpha);
                    } else {
                        int cardBackBlobsetBase = userForm.getSettings().m_cardBackBlobsetBase;

                        graphics.queueBlob(cardBackBlobsetBase + m_currentFrame, m_currentX, m_currentY, 0, m_alpha);
                    }
                } else {
                    if (m_currentFrame == 2) {
                        graphics.queueBlob(1380, m_currentX, m_currentY, 0, m_alpha);
                    } else {
                        int cardBackBlobsetSmallBase = userForm.getSettings().m_cardBackBlobsetSmallBase;

                        graphics.queueBlob(cardBackBlobsetSmallBase + m_currentFrame, m_currentX, m_currentY, 0, m_alpha);
                    }
                }
            }

            // Selection, highlight and hint overlays are left off while the card moves or flips.
            if (!m_moving && !m_flipping) {
                // Selection takes precedence over highlight, and the selection image is the one
                // after the highlight image. Each image is looked up once and cached; while the
                // lookup returns null, the image is queued by id instead.
                if (m_selected) {
                    if (m_selectedBlob == null) {
                        m_selectedBlob = graphics.getBlob(m_card_highlight_base + 1);
                    }

                    if (m_selectedBlob == null) {
                        graphics.queueBlob(m_card_highlight_base + 1, m_currentX - m_cardHighlightOffset, m_currentY - m_cardHighlightOffset, 0, 255);
                    } else {
                        graphics.queueBlob(m_selectedBlob, m_currentX - m_cardHighlightOffset, m_currentY - m_cardHighlightOffset, 0, 255);
                    }
                } else if (m_highlighted) {
                    if (m_highlightedBlob == null) {
                        m_highlightedBlob = graphics.getBlob(m_card_highlight_base);
                    }

                    if (m_highlightedBlob == null) {
                        graphics.queueBlob(m_card_highlight_base, m_currentX - m_cardHighlightOffset, m_currentY - m_cardHighlightOffset, 0, m_highlightAlpha);
                    } else {
                        graphics.queueBlob(m_highlightedBlob, m_currentX - m_cardHighlightOffset, m_currentY - m_cardHighlightOffset, 0, m_highlightAlpha);
                    }
                }

                if (m_validToMove) {
                    // Both hint images are fetched together, keyed only on the first being null.
                    if (m_hintBlob1 == null) {
                        m_hintBlob1 = graphics.getBlob(m_hintBase);
                        m_hintBlob2 = graphics.getBlob(m_hintBase + 1);
                    }

                    // The hint is a green tint at alpha 50, then two overlay images at alpha 125
                    // and 255, all covering the card's own rectangle.
                    graphics.queueFilledRectangle(m_currentX, m_currentY, m_cardWidth, m_cardHeight, 0, 50, graphics.getColourFromRGB(50, 255, 50));
                    graphics.queueBlob(m_hintBlob1, m_currentX, m_currentY, 0, 125);
                    graphics.queueBlob(m_hintBlob2, m_currentX, m_currentY, 0, 255);
                }
            }
        }
    }

    @Override
    protected AWStatusType xmlSerialise(CAWXMLNode a_theNode) {
        // Each field is assigned the value addValue returns, with 0 or false given as the default.
        // Pile and drawn positions and animation state are not written here.
        m_deckPosition = a_theNode.addValue("m_deckPosition", m_deckPosition, 0);
        m_suit = a_theNode.addValue("m_suit", m_suit, 0);
        m_rank = a_theNode.addValue("m_rank", m_rank, 0);
        m_faceup = a_theNode.addBoolean("m_faceup", m_faceup, false);

        return AWStatusType.AWSTATUS_OK;
    }

}
