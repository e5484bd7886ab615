package com.drarolix.solitaire;

import com.drarolix.awfj.CAWFObject;
import com.drarolix.ctlj.util.CAWSerializable;

public class CAppTutorialArrow extends CAWFObject implements CAWSerializable
{
	private int m_startY = 0;
	private int m_startX = 0;
	private int m_posX = 0;
	private int m_posY = 0;
	
	private long m_moveStart = 0;
	private int m_moveTime = 70;		// total move time in ticks
	private boolean m_movingUp = true;
	private int m_bounceDistance = 10;
	
	private boolean m_visible = false;

	public CAppTutorialArrow(CAWFObject a_parent)
	{
		super(a_parent);
	}
	
	/**
	 * Restarts the bounce, moving up from 5 pixels below the given point, and shows the arrow.
	 */
	public void setPosition(int posX, int posY)
	{
		m_startX = posX;
		m_posX = m_startX;
		m_startY = posY + 5;
		m_posY = m_startY;
		
		m_movingUp = true;
		m_moveStart = getMetrics().getTicks();
		
		m_visible = true;
	}
	
    /*
     * display
     */
    public void setDirty()
    {
   		getGraphics().setRectDirty(m_posX, m_posY, SoftConstants.TUTORIAL_HIGHLIGHT_DW, SoftConstants.TUTORIAL_HIGHLIGHT_DH);
    }
    
    public boolean isDirty()
    {
   		return getGraphics().isRectDirty(m_posX, m_posY, SoftConstants.TUTORIAL_HIGHLIGHT_DW, SoftConstants.TUTORIAL_HIGHLIGHT_DH);
    }
    

    void display()
    {
    	if (m_visible && isDirty())
			getGraphics().queueBlob(1375, m_posX, m_posY, 0x00, 0xFF);
    }

    void updatePosition()
    {
    	CAppApplication app = (CAppApplication)getApplication();
    	
    	long currentTime = getMetrics().getTicks() - m_moveStart;
    	app.resetFrameCounter();
    	
    	// update the position of the tutorial arrow
    	// for now we just bounce up and down
    	
    	setDirty();	// mark it dirty so that when moved, it's already set dirty
    	if (currentTime > m_moveTime)	// we reached the end, so change the direction of the movement
    	{
    		m_movingUp = !m_movingUp;
    		m_moveStart = getMetrics().getTicks();
    		// The next half-bounce starts from where this one stopped, not from the point given to
    		// setPosition.
    		m_startY = m_posY;
    		m_startX = m_posX;
    	}
    	else
    	{
    		// The offset grows linearly with elapsed ticks: 10 pixels over 70 ticks, so 35 ticks
    		// gives 5.
    		int moveAmount = (int)(m_bounceDistance * currentTime/m_moveTime) ;
    		if (m_movingUp)
    		{
    			// An upward offset is applied only while it keeps m_posY above zero.
    			if (moveAmount < m_startY)
    				m_posY = m_startY - moveAmount;
    		}
    		else
    		{
    			m_posY = m_startY + moveAmount;
    			
    		}
    	}
    	// Together with the earlier call, this marks both the old and the new rectangle for
    	// redraw.
    	setDirty();
    }
    
    public void setVisible(boolean visible)
    {
    	m_visible = visible;
    }
    
    public boolean isVisible()
    {
    	return m_visible;
    }
}
