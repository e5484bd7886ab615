/*
 * Accepts file names containing ".save" or "network.json" anywhere in the name when filtering a
 * directory listing.
 */
package com.drarolix.ctl;

import java.io.File;
import java.io.FilenameFilter;

public class SaveDataFilter implements FilenameFilter
 {
 public SaveDataFilter()
   {
   } 
 
 
 @Override
 public boolean accept( File dir, String filename )
   {
   return filename.contains( ".save" ) || filename.contains( "network.json" );
   }
 }
