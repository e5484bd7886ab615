package com.drarolix.solitaire;

import com.drarolix.ctlj.util.CAWSerializable;

/** 
 * @brief	Class for managing a list containing the name 
 *	of each user that has created a profile, the number of profiles, and 
 *	the index of the current profile.
 * 
*/

public class PrefsDataType implements CAWSerializable {
    public String[] m_userNames;// Name of each user, by ID
    public int m_currentUser;   // ID of the current user
    public int m_numUsers;      // Number of users

    public PrefsDataType() {
        // Starts with a single slot. m_numUsers is kept separately, so the array length need not
        // equal the user count.
        m_userNames = new String [1];  
    }
} // Class PrefsDataType
