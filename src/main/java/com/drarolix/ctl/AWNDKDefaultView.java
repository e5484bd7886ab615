/*
 * Draws a loading screen: a black fill, a background picture and two centred lines of message
 * text. The constructor reads the display size, locks orientation to sensor portrait or sensor
 * landscape by aspect, and sizes the text from the height. It then picks the background: a
 * "defback" drawable resource if one exists, otherwise a PNG chosen by screen height, otherwise a
 * fallback PNG chosen by the shorter side. sSetMessage swaps the text on the activity's default
 * view from any thread and requests a redraw. onDraw re-reads the display size on every pass.
 */
package com.drarolix.ctl;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;

import com.drarolix.ctl.util.AWTools;

import java.io.IOException;
import java.io.InputStream;

public class AWNDKDefaultView extends View 
  {
  public String                     m_message;
  public String                     m_messageLine2;
  public Paint                      m_messagePaint;
  public int                        m_offsetX;
  public int                        m_offsetY;
  public Paint                      m_backgroundPaint;
  public int                        m_width;
  public int                        m_height;
  public Bitmap                     m_background;
  /**
   * When set, onDraw draws this and ignores m_background.
   */
  public Drawable                   m_backgroundDrawable;
  
  // Message font size
  public int                        m_textH;
  
  /**
   * Only stores the text; nothing is redrawn until the view is invalidated.
   */
  public void set_message( String message, String message2 ) 
    {
    m_message = message;
    m_messageLine2 = message2;
    }
  
  
  /**
   * Casts the activity's default view to this class. postInvalidate lets callers off the UI thread
   * trigger the redraw.
   */
  static public void sSetMessage( String message, String message2 ) 
    {
    AWNDKDefaultView defaultview = ( AWNDKDefaultView )AWTools.getActivity().getDefaultView();
    if ( defaultview != null ) 
      {
      defaultview.m_message = message;
      defaultview.m_messageLine2 = message2;
      defaultview.postInvalidate();
      }
    }
  
  public AWNDKDefaultView( Context context ) 
    {
    super(context);
    
    setTag("Default View");
    
    
    DisplayMetrics metrics = new DisplayMetrics();
    AWTools.getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
    m_width = metrics.widthPixels;
    m_height = metrics.heightPixels;
    
    // A square screen falls into the landscape branch.
    if ( m_width < m_height )
      {
      AWTools.getActivity().setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT );
      }
    else
      {
      AWTools.getActivity().setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE );
      }
    
    set_message( "Loading", "" );
    m_messagePaint = new Paint();
    m_messagePaint.setColor( 0xFFFFFFFF );
    m_messagePaint.setShadowLayer( 3, 1, 1, 0xFFCCCCCC );
    m_messagePaint.setTextAlign( Paint.Align.CENTER );
    m_messagePaint.setAntiAlias(true);
    // Text height is one fortieth of the screen height, at least 11. For example, 800 gives 20,
    // while 400 gives 10, which is raised to 11.
    m_textH = m_height / 40;
    if ( m_textH <= 10 )
      {
      m_textH = 11;
      }
    m_messagePaint.setTextSize( m_textH );
    
    m_backgroundPaint = new Paint();
    m_backgroundPaint.setColor( 0xFF000000 );
    
    String pack = AWTools.getActivity().getPackageName();
    // getIdentifier returns 0 when the package has no such drawable, which selects the PNG path.
    int ref = AWTools.getActivity().getResources().getIdentifier( "defback", "drawable", pack );
    AWTools.trace( 1, "defback, drawable, " + pack + " = ref = " + ref );
    if ( ref != 0 ) 
      {
      AWTools.trace( 1, "new default view system!!!!!!" );
      m_backgroundDrawable = AWTools.getActivity().getResources().getDrawable( ref );
      // Bounds are fixed to the size read at construction; onDraw does not update them.
      m_backgroundDrawable.setBounds( 0, 0, m_width, m_height );
      AWTools.trace( 1, "default bounds: " + m_backgroundDrawable.getBounds() );
      }
    else
      {
      AWTools.trace( 1, "Select default png: width=" + m_width + " height=" + m_height );
      String filename;
      
      // Example: a 1080x1920 portrait screen has height over 1440 and gets default1280x1920.png. A
      // 1920x1080 landscape screen has height below 1100 but at least 800, so it gets
      // default1440x900.png.
      if ( m_width < m_height ) 
        {
        // Portrait
        if ( m_height > 1440 )
          {
          filename = "default1280x1920.png";
          }
        else if ( m_height > 1280 )
          {
          filename = "default900x1440.png";
          }
        else if ( m_height > 1024 )
          {
          filename = "default800x1280.png";
          }
        else if ( m_height >= 970 )
          {
          filename = "default600x1024.png";
          }
        else if ( m_height >= 800 )
          {
          filename = "default480x854.png";
          }
        else if ( m_height >= 480 )
          {
          filename = "default320x480.png";
          }
        else 
          {
          filename = "default240x400.png";
          }
        }
      else
        {
        // Landscape
        if ( m_height >= 1100 )
          {
          filename = "default1920x1280.png";
          }
        else if ( m_height >= 800 )
          {
          filename = "default1440x900.png";
          }
        else if ( m_height >= 560 )
          {
          filename = "default1024x600.png";
          }
        else if ( m_height >= 480 )
          {
          filename = "default854x480.png";
          }
        else if ( m_height >= 320 )
          {
          filename = "default480x320.png";
          }
        else
          {
          filename = "default400x240.png";
          }
        }
      AWTools.trace( 1, "Selected default png " + filename );
      
      InputStream defaultImage = AWTools.getInputStream( filename );
      if ( defaultImage != null )
        {
        m_background = BitmapFactory.decodeStream( defaultImage );
        try
          {
          defaultImage.close();
          }
        catch ( IOException ioe )
          {
          }
        // Centres the image. A picture larger than the screen gets negative offsets and is cropped
        // evenly on both sides.
        m_offsetX = ( m_width - m_background.getWidth() ) / 2;
        m_offsetY = ( m_height - m_background.getHeight() ) / 2;
        }
      else 
        {
        // Example: a 720x1280 screen has shorter side 720, which is below 800 but not below 480,
        // so it loads default_480.png.
        int m = (( m_width < m_height) ? m_width : m_height);
        
        if ( m < 480 )
          {
          defaultImage = AWTools.getInputStream( "default_320.png" );
          }
        else if ( m < 800 )
          {
          defaultImage = AWTools.getInputStream( "default_480.png" );
          }
        else
          {
          defaultImage = AWTools.getInputStream( "default_800.png" );
          }
      
        if ( defaultImage != null )
          {
          m_background = BitmapFactory.decodeStream( defaultImage );
          try
            {
            defaultImage.close();
            }
          catch ( IOException ioe )
            {
            }
          m_offsetX = ( m_width - m_background.getWidth() ) / 2;
          // Fallback images sit one third of the way down rather than vertically centred.
          m_offsetY = ( ( m_height - m_background.getHeight() ) / 3 );
          }
        }
      }
    }
  
  
  @Override
  public void onDraw( Canvas canvas ) 
    {
    DisplayMetrics metrics = new DisplayMetrics();
    
    final Activity activity = AWTools.getActivity();
    // Skips drawing entirely when there is no activity or display to measure.
    if ( activity == null || activity.getWindowManager() == null || activity.getWindowManager().getDefaultDisplay() == null )
      {
      return;
      }
    
    activity.getWindowManager().getDefaultDisplay().getMetrics( metrics );
    
    m_width = metrics.widthPixels;
    m_height = metrics.heightPixels;
    
    canvas.drawRect( 0, 0, m_width, m_height, m_backgroundPaint );
    
    if ( m_backgroundDrawable != null )
      {
      m_backgroundDrawable.draw( canvas );
      }
    else if ( m_background != null )
      {
      canvas.drawBitmap( m_background, m_offsetX, m_offsetY, null );
      }
    
    if ( m_message != null )
      {
      // The first baseline sits at four fifths of the height. With height 1920 it lands at 1536,
      // and with m_textH 48 the second line lands two text heights lower, at 1632.
      canvas.drawText( m_message, m_width/2, ( m_height / 5 ) * 4, m_messagePaint );
      }
    if ( m_messageLine2 != null )
      {
      canvas.drawText( m_messageLine2, m_width/2, ( ( m_height / 5 ) * 4 ) + ( m_textH * 2 ), m_messagePaint );
      }

    }
  }
