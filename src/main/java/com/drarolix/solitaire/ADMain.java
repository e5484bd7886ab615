/*
 * Plugs this solitaire app into the CAWF framework: it supplies the application object, the layout
 * and view resource ids to build the screen from, and fills in the startup parameters it is handed
 * in initialise. main only constructs an instance and prints a line.
 */
package com.drarolix.solitaire;

import com.drarolix.awfj.CAWFApplication;
import com.drarolix.awfj.CAWFApplicationConnector;
import com.drarolix.ctlj.AWApplication;
import com.drarolix.ctlj.AWStatusType;

public class ADMain extends CAWFApplicationConnector
{
	public ADMain()
	{
		super();
	}

	public static void main(String[] args)
	{
		ADMain gameMain = new ADMain(); 
		System.out.println("main"); 
	}

	@Override
	protected CAWFApplication createApplication()
	{
		return new CAppApplication(this);
	}

	@Override
	protected int getLayoutId()
	{
		return R.layout.main;
	}

	@Override
	protected int getViewId()
	{
		return R.id.appview;
	}

	/**
	 * Returns AWSTATUS_OK unconditionally once the parameters are set.
	 */
	@Override
	protected AWStatusType initialise(final AWApplication.AWApplicationParametersType param)
	{
		//edits can be made here to setup the initial app parameters - filenames, memory available to use, logging levels, etc
		param.setAppCreatorID(AppDefines.APPLICATION_ID);
		param.setPackageName("com.drarolix.solitaire");
		param.setCompressXML(true);
		param.setFlurryAPIKey("YOUR_FLURRY_API_KEY");
		return AWStatusType.AWSTATUS_OK;
	}
}
