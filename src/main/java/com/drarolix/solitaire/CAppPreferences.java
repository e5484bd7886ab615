package com.drarolix.solitaire;

import com.drarolix.awfj.CAWFObject;
import com.drarolix.awfj.CAWFPreferences;
import com.drarolix.ctlj.AWStatusType;
import com.drarolix.ctlj.xml.CAWXMLNode;

/**
 * Holds the persisted settings in one PrefsDataType. Only one user can ever be stored, because
 * addUser refuses to add a second user and xmlSerialise writes a single name.
 */
public class CAppPreferences extends CAWFPreferences
{
    public PrefsDataType    m_settings; // Preferences data
    
    /**********************************************************************
     * Constructor. Calls super class for default functionality.
     **********************************************************************/
    public CAppPreferences(CAWFObject a_parent)
    {
        super(a_parent);
        
        // Create default m_settings.
        m_settings = new PrefsDataType();
    }
    
    /**********************************************************************
     * setDefaultValues - Sets each of the settings to the values wanted 
     *                    when first started.
     **********************************************************************/
    public AWStatusType setDefaultValues() 
    {
        // -1 means no current user. xmlSerialise uses the same value as its default for
        // m_currentUser.
        m_settings.m_currentUser = -1;
        
        return AWStatusType.AWSTATUS_OK;
    }
    
    /**********************************************************************
     * addUser - Adds a new user
     *
     * a_pUserName   Name of user
     *
     * RETURN              Index of the new user, or -1 if it couldn't be added
     **********************************************************************/
    public int addUser(String a_pUserName)
    {
        // On success the new name goes at index m_numUsers. For example, "Bert" added to an empty
        // list gets index 0, the count becomes 1 and the current user becomes 0. A name of 11 or
        // more characters, or a call made when a user already exists, returns -1 and changes
        // nothing.
        int     newUserIndex;
        
        // Check inputs: names must be shorter than 11 characters and only one user is allowed
        if (a_pUserName.length() >= 11)
        {
            newUserIndex = -1;
        }
        else if (m_settings.m_numUsers >= 1)
        {
            newUserIndex = -1;
        }
        else
        {        
            // Remove the name from the list if it's already there
            if (userExists(a_pUserName) != -1)
            {
                deleteUser(userExists(a_pUserName));
            }
            
            // Add the user name to the bottom of the list
            m_settings.m_userNames[m_settings.m_numUsers] = a_pUserName;
            // The index is taken before the count is incremented, so it names the slot just
            // written.
            newUserIndex = m_settings.m_numUsers;
            m_settings.m_numUsers += 1;
            
            // Make the new user the current one
            m_settings.m_currentUser = newUserIndex;
        }
        return newUserIndex;
    }
    
    /**********************************************************************
     * isIndexValid - Checks to see if index is valid user index
     *
     * a_userIndex       Index in m_userNames of desired name
     **********************************************************************/
    public boolean isIndexValid(int a_userIndex)
    {
        // Valid indices run from 0 to m_numUsers - 1. With no users, every index is invalid.
        return a_userIndex < m_settings.m_numUsers && a_userIndex >= 0;
    }

    // Access Functions
    
    public void setCurrentUserIndex(int a_userIndex)
    {
        // The index is stored without a range check. Callers can pass -1 to clear the current
        // user.
        m_settings.m_currentUser = a_userIndex;
    }
    
    public int getCurrentUserIndex() 
    { 
        return m_settings.m_currentUser; 
    }
    public int getNumUsers() 
    { 
        return m_settings.m_numUsers; 
    }

    /**********************************************************************
     * getUserName - Gets user name
     *
     * a_userIndex   Index in m_userNames of desired name.
     * a_userName    String buffer with user name characters.
     *
     * RETURN              true if the index is valid
     **********************************************************************/
    public boolean getUserName(int a_userIndex, StringBuffer a_userName)
    {
        boolean bStatus;
        
        if (!isIndexValid(a_userIndex))
        {
            bStatus = false;
        }
        else
        {
            // The caller's buffer is emptied first, so it holds only the name afterwards. It is
            // left untouched when the index is invalid.
            a_userName.delete( 0, a_userName.length() );
            a_userName.append( m_settings.m_userNames[ a_userIndex ] );
            bStatus = true;
        }
        return bStatus;
    }
    
    /**********************************************************************
     * setUserName - Set user name by index
     *
     * a_userIndex   Index in m_userNames of desired name
     * a_userName    User name.
     *
     * RETURN              true if the index is valid
     **********************************************************************/
    public boolean setUserName(int a_userIndex, String a_userName)
    {
        boolean bStatus;
        
        if (!isIndexValid(a_userIndex))
        {
            bStatus = false;
        }
        else
        {
            m_settings.m_userNames[a_userIndex] = a_userName;
            bStatus = true;
        }
        return bStatus;
    }
    
    /**********************************************************************
     * deleteUser - Deletes a user from the list
     *
     * a_userIndex   Index in m_userNames to delete name from.
     **********************************************************************/
    public boolean deleteUser(int a_userIndex)
    {
        boolean bStatus;
        
        // A delete goes ahead only when the index is valid and exactly one user exists. Any other
        // case returns false with nothing changed.
        if (!isIndexValid(a_userIndex))
        {
            // This is not a valid index
            bStatus = false;
        }
        else if (m_settings.m_numUsers > 1)
        {
            // There is more than 1 user
            bStatus = false;
        }
        else
        {
            // Update user list
            for (int user = a_userIndex + 1; user < m_settings.m_numUsers; user++)
                m_settings.m_userNames[user - 1] = m_settings.m_userNames[user];
            
            // Update other settings
            if (m_settings.m_currentUser > a_userIndex)
                m_settings.m_currentUser--;
            
            // The count is decremented after the shift because the loop bound relies on the old
            // count.
            m_settings.m_numUsers--;
            
            bStatus = true;
        }
        
        return bStatus;
    }

	/**********************************************************************
	 * deleteUsers - Deletes all users, so we always start with 0 users
	 *
	 **********************************************************************/
	public boolean deleteUsers()
	{
		boolean bStatus = false;

		// Clear current user
		m_settings.m_currentUser = -1;
		m_settings.m_numUsers    =  0;
		// Only slot 0 is cleared, which matches the one-user limit in addUser.
		for (int index = 0; index < 1; ++index)
		{
			m_settings.m_userNames[index] = "";
		}
		bStatus = true;
		return bStatus;
	}

    /**********************************************************************
     * userExists - Checks to see name exists already
     *
     * a_userName        Name to check for.
     *
     * RETURN              -1 if the name doesn't exist
     *                     Otherwise, the index that matches
     **********************************************************************/
    public int userExists(String a_userName) 
    {
        int userIndex;
        
        // This is an exact, case-sensitive match over the first m_numUsers names. The first match
        // wins.
        for (userIndex = 0; userIndex < m_settings.m_numUsers; userIndex++)
        {
            if ((m_settings.m_userNames[userIndex]).equals(a_userName))
            {
                return userIndex;
            }
        }
        return -1;
    }
    
    /**********************************************************************
     * xmlSerialise - Reads/writes application's preferences from the given
     *                node in the given XML tree.
     **********************************************************************/
    protected AWStatusType xmlSerialise(CAWXMLNode a_theNode)
    {
        // In mode 0, set the default values first
        if (a_theNode.getMode() == 0)
            setDefaultValues();

        // Each addValue and addString call passes the current value and a default (0, -1 and "").
        m_settings.m_numUsers = a_theNode.addValue("m_numUsers", m_settings.m_numUsers, 0);

        // m_currentUser must be handled before the name below, because it selects which slot the
        // name goes in.
        m_settings.m_currentUser = a_theNode.addValue("m_currentUser", m_settings.m_currentUser, -1);

        // Add current user name
        int index = (m_settings.m_currentUser == -1) ? 0 : m_settings.m_currentUser;
        // Only one name is stored, under "currentUserName". When there is no current user (-1),
        // slot 0 is used.
        m_settings.m_userNames[index] = a_theNode.addString("currentUserName", m_settings.m_userNames[index], "");

        return AWStatusType.AWSTATUS_OK;
     }
    
    /**********************************************************************
     * getUserTag - Gets user XML tag name. These must start with a letter.
     **********************************************************************/
    public boolean getUserTag(int a_userIndex, StringBuffer a_userTag)
    {
        StringBuffer    userName = new StringBuffer();
        boolean         bResult;

        if (getUserName(a_userIndex, userName))
        {
            buildUserTag( userName.toString(), a_userTag );
            bResult = true;
        }
        else
        {
            bResult = false;
        }
        return bResult;
    }

    /**
     * Builds a valid XML tag name by prefixing the name with a 'U', replacing
     * all invalid characters with '_' and dropping non-ASCII characters
     **/    
    protected void buildUserTag(String a_userName, StringBuffer a_userTag)
    {
        // Example: "Jo Ann's" becomes "UJo_Ann_s". An empty name gives just "U".
        int             stringLen = a_userName.length();
        int             pos = 0;

        a_userTag.delete( 0, a_userTag.length() );

        // Must start with a letter
        a_userTag.append('U');

        while (pos < stringLen)
        {
            int c = a_userName.charAt( pos );
            // Characters above 127 are dropped. pos is advanced before continue, otherwise the
            // loop would never end.
            if (c > 127)
            {
                pos++;
                continue;
            }

            if (c == ' ' || c == '&' || c == '"' ||
                c == '\''|| c == '<' || c == '>' )
            {
                // replace these
                a_userTag.append('_');
            }
            else
            {
                a_userTag.append( (char)c );
            }

            pos++;
        }
    }
}
