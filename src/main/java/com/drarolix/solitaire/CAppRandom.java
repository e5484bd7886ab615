package com.drarolix.solitaire;

import com.drarolix.ctlj.util.CAWSerializable;

/**
 * Additive generator with 55 state words, each kept to 30 bits. Slots 0 and 1 hold the two read
 * positions into that state.
 */
class CAppRandom implements CAWSerializable
{
	/**********************************************************************/
	// Members
	/**********************************************************************/
	
	// 57 long array: two indices followed by 55 state values
	private long[] rgiState = new long[57];                 	
	
	/**********************************************************************
	 * Constructor    
	 **********************************************************************/
	public CAppRandom()
	{
		seed( 0 );
	}
	
	/**********************************************************************
	 * Seed
     * Seed the Random Number Generator with theNumber   
	 **********************************************************************/
	public void seed( long number )
	{
		rgiState[0] = 0;                      
		// The two positions start 31 apart. Both wrap at 55, so that gap is kept.
		rgiState[1] = 31;    				
				
		// The seed is cut to 30 bits, and later words are sums of the two before them. Seed 0
		// gives 0, 1, 1, 2, 3 and so on.
		rgiState[2] = number & 0x3FFFFFFF;	

		rgiState[3] = 0x00000001;				
		for (int i = 4; i < rgiState.length; i++)
		{
		    rgiState[i] = rgiState[i-1] + rgiState[i-2];
			rgiState[i]  = rgiState[i] & 0x3FFFFFFF;	
		}
	}
	
	/**********************************************************************
	 * Get
     * Get a pseudo random number between 0 and theMax - 1
     * theMax - the maximum value of the pseudo random number   
	 **********************************************************************/
	public long get( long theMax )
	{
	    long    number;
	    // 0 returns 0 without advancing the state. A negative maximum is treated as its magnitude.
	    if( theMax == 0 )
		{
	    	number = 0;
		}
		else
		{
		    // Send a positive number
		    if( theMax < 0 )
            {
		        theMax = -theMax;
            }
		    
		    // Determine how many bits we need
		    long power = 2;
		    
		    // While power is smaller than the maximum get the next power
		    while( power < theMax )
            {
		        // power ends as the smallest power of two that is at least theMax, with a minimum
		        // of 2. For example, 52 gives 64, so the masked value is 0 to 63 before the
		        // modulo.
		        power = power << 1;
            }
		    
		    // Get a number that is smaller than the power
		    number = generate() & ( power - 1 );
		    
		    // Get a number smaller than the maximum
		    number = number % theMax;
		}
		return number;
	}

    /**********************************************************************
     * generate
     * Get a pseudo random number between 0 and 0xFFFFFF    
     **********************************************************************/
	public long generate()
    {
        long    firstPos, secondPos;

        firstPos = rgiState[0];
        secondPos = rgiState[1];

        // The offset of 2 skips the two position slots.
        long newWord = rgiState[(int)firstPos+2] + rgiState[(int)secondPos+2];
        newWord = newWord & 0x3FFFFFFF;
        rgiState[(int)firstPos+2] = newWord;

        firstPos = firstPos + 1;
        if( firstPos == 55 )
        {
            firstPos = 0;
        }

        secondPos = secondPos + 1;
        if( secondPos == 55 )
        {
            secondPos = 0;
        }
        
        rgiState[0] = firstPos;
        rgiState[1] = secondPos;
        
        // Dropping 6 of the 30 bits leaves a 24-bit result.
        return newWord >> 6;
    }
	
}
