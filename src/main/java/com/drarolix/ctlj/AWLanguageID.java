package com.drarolix.ctlj;

/**
 * Language identifier (only used as a field type by the game).
 */
public class AWLanguageID
{
}
