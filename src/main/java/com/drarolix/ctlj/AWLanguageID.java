/*
 * Lists the supported languages, each with its language code in m_code; for example
 * AWLANGUAGE_PTBR has "pt".
 */
package com.drarolix.ctlj;

/**
 * Languages the application's strings come in; each has its table strings/<m_code>.txt, named
 * by Locale language code.
 */
public enum AWLanguageID
{
	AWLANGUAGE_DEDE("de"),
	AWLANGUAGE_ENUS("en"),
	AWLANGUAGE_ESES("es"),
	AWLANGUAGE_FRFR("fr"),
	AWLANGUAGE_ITIT("it"),
	AWLANGUAGE_PTBR("pt");

	public final String m_code;

	AWLanguageID(String a_code)
	{
		m_code = a_code;
	}
}
