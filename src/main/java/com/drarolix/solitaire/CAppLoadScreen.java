/*
 * Draws the startup screen: a white background, a centred logo and a progress bar. loadGraphics
 * must run first, because it sets m_gfx, applies soft constants and loads blob set 153.
 * unloadGraphics frees that set and clears m_gfx, so later draws do nothing.
 */
package com.drarolix.solitaire;

import com.drarolix.awfj.CAWFLoadScreen;
import com.drarolix.awfj.CAWFObject;
import com.drarolix.ctlj.AWStatusType;

public class CAppLoadScreen extends CAWFLoadScreen
{

	private boolean m_showPacksMessage;

	protected void drawScreen()
	{
		// Nothing is drawn without graphics or in graphics mode 65535.
		if( m_gfx == null || m_gfx.getGraphicsMode() == 65535 )
			return;

		// The buffer plane's lock is held for the whole frame, from background to showBuffer.
		synchronized (m_gfx.getBufferPlane())
		{
			int logoY = m_gfx.getScreenHeight() / 3;

			// background
			m_gfx
				.queueFilledRectangle(0, 0, SoftConstants.FORM_WIDTH, SoftConstants.FORM_HEIGHT, 0,
					0xff, m_gfx.getColourFromRGB(0xff, 0xff, 0xff));

			if( !isFastLoad() )
			{
				CAWFLoadScreen.LoadPageState page = getPage();
				// A page's blob id is 1545 plus its page number, drawn with that page's alpha;
				// placement uses blob 1545's size for every page.
				m_gfx.queueBlob(page.getPage() + 1545,
					(m_gfx.getScreenWidth() - m_gfx.getBlobWidth(1545)) / 2, logoY
						- m_gfx.getBlobHeight(1545) / 2, 0, page.getAlpha());
			}
			else
				m_gfx.queueBlob(1545, (m_gfx.getScreenWidth() - m_gfx
					.getBlobWidth(1545)) / 2, logoY
					- m_gfx.getBlobHeight(1545) / 2, 0, 0xff);

			int loadBarID = 1548;
			// Graphics mode 69 uses bar blob 1546 and other modes use 1548; the blob after it is
			// drawn as the fill.
			if( m_gfx.getGraphicsMode() == 69 )
				loadBarID = 1546;
			// The fill width is the bar width scaled by percent progress; e.g. a 200-pixel bar at
			// 40 gives 80.
			int progressDx = (m_gfx.getBlobWidth(loadBarID) * getProgress()) / 100;
			int baseDx = (SoftConstants.FORM_WIDTH - m_gfx.getBlobWidth(loadBarID)) / 2;
			m_gfx.queueBlob(loadBarID, baseDx, SoftConstants.LOAD_BAR_DY, 0, 0xff);
			// The pipe is flushed before setting the clip and before clearing it, so the clip
			// bounds only the fill blob.
			m_gfx.flushPipe();
			m_gfx.clipToRectangle(baseDx, SoftConstants.LOAD_BAR_DY, progressDx, m_gfx
				.getBlobHeight(loadBarID));
			m_gfx.queueBlob(loadBarID + 1, baseDx, SoftConstants.LOAD_BAR_DY, 0, 0xff);
			m_gfx.flushPipe();
			m_gfx.clipToPlane();
			m_gfx.showBuffer(null);
		}
	}

	public AWStatusType loadGraphics()
	{
		CAppApplication app = (CAppApplication) getApplication();
		if( app == null )
			return AWStatusType.AWSTATUS_BADREFERENCE;

		startTimer();
		// Soft constants are applied before any drawing reads SoftConstants positions.
		if( app.m_softConstantArray != null )
			SoftConstants.set(app.m_softConstantArray);

		m_gfx = getGraphics();
		if( m_gfx == null )
			return AWStatusType.AWSTATUS_BADREFERENCE;

		m_gfx.loadBlobSet(153);
		return AWStatusType.AWSTATUS_OK;
	}

	/**********************************************************************************/
	public AWStatusType unloadGraphics()
	/**********************************************************************************/
	{
		if( m_gfx != null )
			m_gfx.unloadBlobSet(153);
		m_gfx = null;
		return AWStatusType.AWSTATUS_OK;
	}

	public CAppLoadScreen(CAWFObject a_parent)
	{
		super(a_parent);
	}
}
