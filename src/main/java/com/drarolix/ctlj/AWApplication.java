/*
 * Static holder for the application context and the start-up parameters shared by the framework
 * classes. The parameter object is created when the class loads, so getParameters never returns
 * null. CAWXMLStore reads m_compressXML from it on every write.
 */
package com.drarolix.ctlj;

/**
 * Application-wide start-up parameters, filled in by the connector's initialise().
 */
public class AWApplication
{
	private static AWApplicationParametersType s_params = new AWApplicationParametersType();
	private static android.content.Context s_context;

	public static void setContext(android.content.Context a_context)
	{
		s_context = a_context;
	}

	/** The Android context of the running application (null before start-up). */
	public static android.content.Context getContext()
	{
		return s_context;
	}

	public static AWApplicationParametersType getParameters()
	{
		return s_params;
	}

	public static class AWApplicationParametersType
	{
		/**
		 * Stays empty until setAppCreatorID is called.
		 */
		public String m_creatorID = "";
		public boolean m_compressXML;

		public void setAppCreatorID(String a_id)
		{
			m_creatorID = a_id;
		}

		/** Not needed here. */
		public void setPackageName(String a_name)
		{
		}

		public void setCompressXML(boolean a_compress)
		{
			m_compressXML = a_compress;
		}

		/** No analytics service here. */
		public void setFlurryAPIKey(String a_key)
		{
		}
	}
}
