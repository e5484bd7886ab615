/*
 * Creates four empty files in the activity's files dir and lists them through SaveDataFilter:
 * "a.save", "x.save.bak" and "network.json" are accepted, while "other.txt" is not.
 */
package com.drarolix.ctl;

import static org.junit.Assert.assertEquals;

import com.drarolix.puzzlegamecore.NDKMainCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.Arrays;

// Save data: listing the game's files dir with the filter picks save data only, not the run flag.
@RunWith(RobolectricTestRunner.class)
public class SaveDataFilterTest
{
	@Test
	public void listsSaveDataOnly() throws Exception
	{
		ActivityController<NDKMainCore> c = EngineHost.start();
		File dir = c.get().getFilesDir();
		for (String name : new String[] {"a.save", "x.save.bak", "network.json", "other.txt"})
		{
			new File(dir, name).createNewFile();
		}
		String[] found = dir.list(new SaveDataFilter());
		// File.list gives no fixed order, so the names are sorted before comparing them with the
		// Arrays.toString form.
		Arrays.sort(found);
		assertEquals("[a.save, network.json, x.save.bak]", Arrays.toString(found));
		EngineHost.stop(c);
	}
}
