/*
 * Handles all drawing: a back buffer sized to the screen mode, asset bitmaps used as blobs grouped
 * into sets or as full-screen planes, and fonts described in a text asset. Drawing calls do not
 * draw directly; they append commands to a pipe. flushPipe then runs the pipe into the back buffer
 * or a chosen plane, using the clipping in force at flush time. At beginFrame, the areas marked
 * dirty between frames become the only area the frame may draw into, and endFrame flushes and asks
 * the view to show the buffer. Marks made during a frame wait for the next one.
 */
package com.drarolix.awfj;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.View;

import com.drarolix.ctlj.AWStatusType;
import com.drarolix.ctlj.graphics.AWBlob;
import com.drarolix.ctlj.graphics.AWScreenModeType;
import com.drarolix.ctlj.util.AWTools;

/**
 * Graphics: a back buffer of the screen mode's size, images (blobs in blob sets, full-screen
 * planes) loaded from assets, and a queue of drawing commands executed by flushPipe() into the
 * buffer or a plane. Dirty rectangles say what is redrawn in the next frame.
 */
public class CAWFGraphics
{
	/** One queued drawing command. */
	private interface Command
	{
		void draw(Canvas a_canvas);
	}

	private final CAWFResourceManager m_rsrc;
	private View m_view;
	/**
	 * Stays 65535 until setGraphicsMode succeeds.
	 */
	private int m_mode = 65535;
	private int m_width;
	private int m_height;
	private Bitmap m_buffer;
	private Canvas m_bufferCanvas;

	private final HashMap<Integer, Bitmap> m_blobs = new HashMap<Integer, Bitmap>();
	/**
	 * Maps a blob id to the set that loaded it last; tinting and unloading follow this owner.
	 */
	private final HashMap<Integer, Integer> m_blobOwner = new HashMap<Integer, Integer>();
	private final HashMap<Integer, ArrayList<Integer>> m_sets = new HashMap<Integer, ArrayList<Integer>>();
	/**
	 * Maps a set id to the colour filter applied when that set's blobs are queued.
	 */
	private final HashMap<Integer, ColorFilter> m_setTints = new HashMap<Integer, ColorFilter>();
	private final HashMap<Integer, Bitmap> m_planes = new HashMap<Integer, Bitmap>();
	private final HashMap<Integer, Paint> m_fonts = new HashMap<Integer, Paint>();
	private final Paint m_defaultFont = new Paint(Paint.ANTI_ALIAS_FLAG);

	private final ArrayList<Command> m_pipe = new ArrayList<Command>();
	/**
	 * -1 means the back buffer; any other value is a plane id.
	 */
	private int m_targetPlane = -1;
	/**
	 * Extra clip applied at flush time; null means none.
	 */
	private Rect m_clip;

	/**
	 * Areas marked for the next frame.
	 */
	private final ArrayList<Rect> m_dirty = new ArrayList<Rect>();
	private boolean m_allDirty;
	/** The areas drawn this frame; null outside a frame. */
	private ArrayList<Rect> m_frameDirty;
	private boolean m_frameAllDirty;

	public CAWFGraphics(CAWFResourceManager a_rsrc)
	{
		m_rsrc = a_rsrc;
		// This font, 16 px black, is used for any font id that is not loaded.
		m_defaultFont.setTypeface(Typeface.DEFAULT);
		m_defaultFont.setColor(Color.BLACK);
		m_defaultFont.setTextSize(16);
	}

	// ---------------------------------------------------------------- mode, buffer, view

	/** Creates the back buffer for the mode. */
	public AWStatusType setGraphicsMode(AWScreenModeType a_mode)
	{
		if( a_mode == null || a_mode.m_width <= 0 || a_mode.m_height <= 0 )
			return AWStatusType.AWSTATUS_BADREFERENCE;
		m_width = a_mode.m_width;
		m_height = a_mode.m_height;
		// Each call replaces the buffer with a new black one, and marking the whole screen dirty
		// makes the next frame draw everything.
		m_buffer = Bitmap.createBitmap(m_width, m_height, Bitmap.Config.ARGB_8888);
		m_buffer.eraseColor(Color.BLACK);
		m_bufferCanvas = new Canvas(m_buffer);
		m_mode = a_mode.m_mode;
		setScreenDirty();
		return AWStatusType.AWSTATUS_OK;
	}

	public void setView(View a_view)
	{
		m_view = a_view;
	}

	/** The back buffer (a Bitmap), null before a mode is set. Also used as a lock. */
	public Object getBufferPlane()
	{
		return m_buffer;
	}

	public int getGraphicsMode()
	{
		return m_mode;
	}

	public int getScreenWidth()
	{
		return m_width;
	}

	public int getScreenHeight()
	{
		return m_height;
	}

	/** Puts the back buffer on the view now (the argument is unused; null = whole screen). */
	public void showBuffer(Object a_region)
	{
		// invalidate only asks the view to redraw on its own pass, so the buffer appears after
		// this call returns.
		if( m_view != null )
			m_view.invalidate();
	}

	// ---------------------------------------------------------------- blobs

	/** Loads every image of assets blobs/<id>/ (named <absoluteBlobId>.png). */
	public AWStatusType loadBlobSet(int a_id)
	{
		// A set that is already loaded is not reloaded, so its tint and blob ownership stay as
		// they are.
		if( m_sets.containsKey(a_id) )
			return AWStatusType.AWSTATUS_OK;
		String[] names = m_rsrc.listAssets("blobs/" + a_id);
		if( names.length == 0 )
		{
			AWTools.trace(7, "no blob set " + a_id);
			return AWStatusType.AWSTATUS_NOSUCHRESOURCE;
		}
		ArrayList<Integer> ids = new ArrayList<Integer>();
		for( String name : names )
		{
			// Only files named by a number and ending in .png become blobs; other names are
			// skipped.
			if( !name.endsWith(".png") )
				continue;
			int blobId;
			try
			{
				blobId = Integer.parseInt(name.substring(0, name.length() - 4));
			}
			catch( NumberFormatException e )
			{
				continue;
			}
			Bitmap bitmap = decode("blobs/" + a_id + "/" + name);
			// An undecodable image returns an error before the set is recorded.
			if( bitmap == null )
				return AWStatusType.AWSTATUS_ERROR;
			m_blobs.put(blobId, bitmap);
			// A blob id already loaded by another set is taken over by this set.
			m_blobOwner.put(blobId, a_id);
			ids.add(blobId);
		}
		m_sets.put(a_id, ids);
		return AWStatusType.AWSTATUS_OK;
	}

	public AWStatusType unloadBlobSet(int a_id)
	{
		ArrayList<Integer> ids = m_sets.remove(a_id);
		if( ids == null )
			return AWStatusType.AWSTATUS_NOSUCHRESOURCE;
		for( Integer blobId : ids )
		{
			Integer owner = m_blobOwner.get(blobId);
			// Blobs now owned by a later set are kept, so unloading one set does not remove images
			// another set still uses.
			if( owner != null && owner == a_id )
			{
				m_blobs.remove(blobId);
				m_blobOwner.remove(blobId);
			}
		}
		m_setTints.remove(a_id);
		return AWStatusType.AWSTATUS_OK;
	}

	public boolean blobsetLoaded(int a_id)
	{
		return m_sets.containsKey(a_id);
	}

	/** Tints a loaded blob set by signed per-channel deltas (0, 0, 0 = original colours). */
	public void recolourBlobset(int a_id, byte a_r, byte a_g, byte a_b)
	{
		// All-zero deltas remove the tint rather than storing an identity matrix.
		if( a_r == 0 && a_g == 0 && a_b == 0 )
		{
			m_setTints.remove(a_id);
			return;
		}
		// The matrix keeps each channel and adds its signed delta (-128..127); the colour matrix
		// clamps the result to 0..255. For example, a_r = 40 turns red 200 into 240.
		ColorMatrix matrix = new ColorMatrix(new float[] { 1, 0, 0, 0, a_r, 0, 1, 0, 0, a_g, 0, 0, 1, 0, a_b, 0, 0, 0, 1, 0 });
		m_setTints.put(a_id, new ColorMatrixColorFilter(matrix));
	}

	public AWBlob getBlob(int a_id)
	{
		// This only wraps the id; nothing checks that the blob is loaded, and queueing an unknown
		// id draws nothing.
		return new AWBlob(a_id);
	}

	public int getBlobWidth(int a_id)
	{
		Bitmap b = m_blobs.get(a_id);
		return b == null ? 0 : b.getWidth();
	}

	public int getBlobHeight(int a_id)
	{
		Bitmap b = m_blobs.get(a_id);
		return b == null ? 0 : b.getHeight();
	}

	/** Queues blob a_id at (a_x, a_y) with alpha 0..255 (a_flags unused). */
	public void queueBlob(int a_id, int a_x, int a_y, int a_flags, int a_alpha)
	{
		Bitmap bitmap = m_blobs.get(a_id);
		if( bitmap == null )
			return;
		Paint paint = new Paint();
		// Alpha is clamped: 300 becomes 255 and -1 becomes 0.
		paint.setAlpha(clamp(a_alpha));
		Integer owner = m_blobOwner.get(a_id);
		if( owner != null )
			paint.setColorFilter(m_setTints.get(owner));
		queueBitmap(bitmap, a_x, a_y, paint);
	}

	private void queueBitmap(final Bitmap a_bitmap, final int a_x, final int a_y, final Paint a_paint)
	{
		m_pipe.add(new Command()
		{
			public void draw(Canvas a_canvas)
			{
				// The bitmap and paint are captured, so the draw happens at flush time using the
				// values from queue time.
				a_canvas.drawBitmap(a_bitmap, a_x, a_y, a_paint);
			}
		});
	}

	public void queueBlob(AWBlob a_blob, int a_x, int a_y, int a_flags, int a_alpha)
	{
		if( a_blob != null )
			queueBlob(a_blob.m_id, a_x, a_y, a_flags, a_alpha);
	}

	// ---------------------------------------------------------------- planes

	/** Loads assets planes/<id>.png as a full-screen drawable plane. */
	public AWStatusType loadPlane(int a_id)
	{
		if( m_planes.containsKey(a_id) )
			return AWStatusType.AWSTATUS_OK;
		Bitmap bitmap = decode("planes/" + a_id + ".png");
		if( bitmap == null )
			return AWStatusType.AWSTATUS_NOSUCHRESOURCE;
		// Once a mode is set, planes are stretched to the screen size, so a plane drawn at 0,0
		// covers the whole buffer.
		if( m_width > 0 && (bitmap.getWidth() != m_width || bitmap.getHeight() != m_height) )
			bitmap = Bitmap.createScaledBitmap(bitmap, m_width, m_height, true);
		// A Canvas can draw only into a mutable bitmap, which drawToPlane relies on.
		if( !bitmap.isMutable() )
			bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
		m_planes.put(a_id, bitmap);
		return AWStatusType.AWSTATUS_OK;
	}

	public AWStatusType unloadPlane(int a_id)
	{
		// Drawing goes back to the buffer so later flushes do not target a plane that no longer
		// exists.
		if( a_id == m_targetPlane )
			drawToBuffer();
		return m_planes.remove(a_id) == null ? AWStatusType.AWSTATUS_NOSUCHRESOURCE : AWStatusType.AWSTATUS_OK;
	}

	public boolean planeLoaded(int a_id)
	{
		return m_planes.containsKey(a_id);
	}

	/** Queues plane a_id drawn at (a_x, a_y) with alpha 0..255 (a_flags, a_extra unused). */
	public void queuePlane(int a_id, int a_x, int a_y, int a_flags, int a_alpha, int a_extra)
	{
		Bitmap bitmap = m_planes.get(a_id);
		if( bitmap == null )
			return;
		Paint paint = new Paint();
		paint.setAlpha(clamp(a_alpha));
		queueBitmap(bitmap, a_x, a_y, paint);
	}

	/** Restores the frame's dirty areas of the buffer from plane a_id. */
	public void drawDirtyRectsToBuffer(int a_id)
	{
		// The whole plane is queued; only a flush into the buffer during a frame clips it, and
		// then only the frame's dirty areas are restored.
		queuePlane(a_id, 0, 0, 0, 255, 0);
	}

	/** Subsequent flushes draw into plane a_id. */
	public void drawToPlane(int a_id)
	{
		m_targetPlane = a_id;
	}

	/** Subsequent flushes draw into the back buffer. */
	public void drawToBuffer()
	{
		m_targetPlane = -1;
	}

	// ---------------------------------------------------------------- shapes, text

	/** Device colour from r, g, b (each clamped to 0..255). */
	public int getColourFromRGB(int a_r, int a_g, int a_b)
	{
		// Example: (300, -4, 128) gives opaque rgb(255, 0, 128).
		return Color.rgb(clamp(a_r), clamp(a_g), clamp(a_b));
	}

	public void queueFilledRectangle(int a_x, int a_y, int a_w, int a_h, int a_unused, int a_alpha, int a_colour)
	{
		final Paint paint = colourPaint(a_colour, a_alpha);
		paint.setStyle(Paint.Style.FILL);
		final Rect r = new Rect(a_x, a_y, a_x + a_w, a_y + a_h);
		m_pipe.add(new Command()
		{
			public void draw(Canvas a_canvas)
			{
				a_canvas.drawRect(r, paint);
			}
		});
	}

	/** Outline of a_thickness pixels drawn inside the rectangle. */
	public void queueRectangle(int a_x, int a_y, int a_w, int a_h, int a_thickness, int a_alpha, int a_colour)
	{
		// The four bars stay inside the rectangle: for 10x10 with thickness 2, the top and bottom
		// bars are 10x2 at y and y+8, and the side bars are 2x6 at y+2. A thickness below 1 is
		// drawn as 1.
		int t = Math.max(1, a_thickness);
		queueFilledRectangle(a_x, a_y, a_w, t, 0, a_alpha, a_colour);
		queueFilledRectangle(a_x, a_y + a_h - t, a_w, t, 0, a_alpha, a_colour);
		queueFilledRectangle(a_x, a_y + t, t, a_h - 2 * t, 0, a_alpha, a_colour);
		queueFilledRectangle(a_x + a_w - t, a_y + t, t, a_h - 2 * t, 0, a_alpha, a_colour);
	}

	/** Loads font a_id from assets fonts.txt ("<id> <RRGGBB> <sizePx> [bold]"). */
	public AWStatusType loadBlobFont(int a_id)
	{
		if( m_fonts.containsKey(a_id) )
			return AWStatusType.AWSTATUS_OK;
		ArrayList<String> lines = m_rsrc.readLines("fonts.txt");
		if( lines == null )
			return AWStatusType.AWSTATUS_NOSUCHRESOURCE;
		for( String line : lines )
		{
			String[] f = line.trim().split("\\s+");
			try
			{
				// Lines with fewer than three fields or another id are skipped, and the first
				// matching line wins.
				if( f.length < 3 || Integer.parseInt(f[0]) != a_id )
					continue;
				Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
				boolean bold = f.length > 3 && f[3].equalsIgnoreCase("bold");
				paint.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
				// The hex colour gets an opaque alpha: FF0000 becomes 0xFFFF0000.
				paint.setColor(0xff000000 | Integer.parseInt(f[1], 16));
				paint.setTextSize(Integer.parseInt(f[2]));
				m_fonts.put(a_id, paint);
				return AWStatusType.AWSTATUS_OK;
			}
			catch( NumberFormatException e )
			{
				// A line with a non-numeric field is traced, and the search continues with the
				// next line.
				AWTools.trace(7, "bad font line " + line);
			}
		}
		// With no matching line the font stays unloaded, and text in that font uses the default
		// font.
		return AWStatusType.AWSTATUS_ERROR;
	}

	private Paint font(int a_id)
	{
		Paint paint = m_fonts.get(a_id);
		return paint != null ? paint : m_defaultFont;
	}

	public int getTextWidth(String a_text, int a_font)
	{
		// The measured width is rounded up to whole pixels.
		return a_text == null ? 0 : (int) Math.ceil(font(a_font).measureText(a_text));
	}

	/** Line height of a font in pixels. */
	public int getFontHeight(int a_font)
	{
		Paint.FontMetricsInt fm = font(a_font).getFontMetricsInt();
		// Ascent is negative (above the baseline), so descent minus ascent is the full height:
		// ascent -15 and descent 4 give 19.
		int h = fm.descent - fm.ascent;
		return h > 0 ? h : (int) Math.ceil(font(a_font).getTextSize());
	}

	/**
	 * Queues text with its top at a_y, in a_width aligned left (0), centred (1) or right (2), in
	 * the font's colour and size; '\n' starts a new line.
	 */
	public void queueText(String a_text, int a_x, int a_y, int a_width, int a_align, int a_font, int a_alpha)
	{
		if( a_text == null || a_text.length() == 0 )
			return;
		// A copy, so the alpha change below does not alter the cached font.
		final Paint paint = new Paint(font(a_font));
		// Combines the call's alpha with the font's own alpha: 128 on an opaque font gives
		// 128*255/255 = 128.
		paint.setAlpha(clamp(a_alpha) * Color.alpha(paint.getColor()) / 255);
		int lineHeight = getFontHeight(a_font);
		// drawText places text by its baseline, so the top a_y is moved down by the ascent.
		int ascent = -paint.getFontMetricsInt().ascent;
		if( ascent <= 0 )
			ascent = lineHeight;
		int y = a_y;
		// The -1 limit keeps trailing empty strings, so text that ends in a newline still advances
		// an extra line height.
		for( final String line : a_text.split("\n", -1) )
		{
			int w = a_align == 0 ? 0 : getTextWidth(line, a_font);
			// With width 200 and text 50 wide, centred text starts at a_x + 75 and right-aligned
			// text at a_x + 150; left alignment skips measuring.
			int x = a_align == 1 ? a_x + (a_width - w) / 2 : a_align == 2 ? a_x + a_width - w : a_x;
			final float fx = x;
			final float fy = y + ascent;
			m_pipe.add(new Command()
			{
				public void draw(Canvas a_canvas)
				{
					a_canvas.drawText(line, fx, fy, paint);
				}
			});
			y += lineHeight;
		}
	}

	// ---------------------------------------------------------------- clipping, flushing

	public void clipToRectangle(int a_x, int a_y, int a_w, int a_h)
	{
		// The clip is only stored. Whatever clip is set when flushPipe runs applies to every
		// queued command, regardless of the clip when each was queued.
		m_clip = new Rect(a_x, a_y, a_x + a_w, a_y + a_h);
	}

	public void clipToPlane()
	{
		m_clip = null;
	}

	/** Runs the queued commands on the current target (buffer or plane). */
	public void flushPipe()
	{
		if( m_pipe.isEmpty() )
			return;
		Canvas canvas = null;
		boolean toBuffer = m_targetPlane < 0;
		if( toBuffer )
			canvas = m_bufferCanvas;
		else if( m_planes.containsKey(m_targetPlane) )
			canvas = new Canvas(m_planes.get(m_targetPlane));
		if( canvas == null )
		{
			// With no buffer or loaded plane to draw into, the queued commands are dropped.
			m_pipe.clear();
			return;
		}
		// save and restore keep clips from piling up on the buffer canvas across flushes.
		canvas.save();
		// During a frame that is not a full redraw, buffer drawing is limited to the union of the
		// frame's dirty areas; planes are never clipped this way.
		if( toBuffer && m_frameDirty != null && !m_frameAllDirty )
		{
			Path path = new Path();
			for( Rect r : m_frameDirty )
				path.addRect(r.left, r.top, r.right, r.bottom, Path.Direction.CW);
			canvas.clipPath(path);
		}
		// The stored clip narrows the drawable area further.
		if( m_clip != null )
			canvas.clipRect(m_clip);
		for( Command c : m_pipe )
			c.draw(canvas);
		m_pipe.clear();
		canvas.restore();
	}

	// ---------------------------------------------------------------- dirty rectangles, frames

	public void setRectDirty(int a_x, int a_y, int a_w, int a_h)
	{
		// Empty or negative sizes are ignored.
		if( a_w > 0 && a_h > 0 )
			m_dirty.add(new Rect(a_x, a_y, a_x + a_w, a_y + a_h));
	}

	public void setScreenDirty()
	{
		m_allDirty = true;
	}

	/** true if the rectangle meets the area redrawn this frame (or marked for the next). */
	public boolean isRectDirty(int a_x, int a_y, int a_w, int a_h)
	{
		// A full-screen mark, either pending or for the current frame, makes every rectangle
		// dirty.
		if( m_allDirty || (m_frameDirty != null && m_frameAllDirty) )
			return true;
		if( intersects(m_dirty, a_x, a_y, a_w, a_h) )
			return true;
		return m_frameDirty != null && intersects(m_frameDirty, a_x, a_y, a_w, a_h);
	}

	private static boolean intersects(ArrayList<Rect> a_rects, int a_x, int a_y, int a_w, int a_h)
	{
		for( Rect r : a_rects )
		{
			// Edges are half-open: a rectangle starting exactly at another's right edge (x = 10
			// against 0..10) does not meet it.
			if( a_x < r.right && r.left < a_x + a_w && a_y < r.bottom && r.top < a_y + a_h )
				return true;
		}
		return false;
	}

	/**
	 * Starts a frame: the areas marked dirty so far become the area drawn (and clipped to) this
	 * frame. Returns false when nothing is dirty.
	 */
	public boolean beginFrame()
	{
		// With no buffer or nothing dirty, the frame is skipped.
		if( m_buffer == null || (!m_allDirty && m_dirty.isEmpty()) )
			return false;
		m_frameAllDirty = m_allDirty;
		// The marks are copied and then cleared, so areas marked while this frame draws go to the
		// next frame.
		m_frameDirty = new ArrayList<Rect>(m_dirty);
		m_allDirty = false;
		m_dirty.clear();
		// Each frame starts drawing into the buffer with no extra clip.
		drawToBuffer();
		clipToPlane();
		return true;
	}

	/** Ends a frame: flushes the queue and shows the buffer. */
	public void endFrame()
	{
		drawToBuffer();
		flushPipe();
		// Without a frame list, flushes between frames draw unclipped.
		m_frameDirty = null;
		showBuffer(null);
	}

	// ---------------------------------------------------------------- helpers

	private Bitmap decode(String a_path)
	{
		try
		{
			InputStream in = m_rsrc.openAsset(a_path);
			try
			{
				// decodeStream returns null for data it cannot decode, and callers treat that like
				// a missing file.
				return BitmapFactory.decodeStream(in);
			}
			finally
			{
				in.close();
			}
		}
		catch( IOException e )
		{
			return null;
		}
	}

	private static Paint colourPaint(int a_colour, int a_alpha)
	{
		Paint paint = new Paint();
		paint.setColor(a_colour);
		// Setting the alpha after the colour replaces the colour's own alpha.
		paint.setAlpha(clamp(a_alpha));
		return paint;
	}

	private static int clamp(int a_v)
	{
		return a_v < 0 ? 0 : a_v > 255 ? 255 : a_v;
	}
}
