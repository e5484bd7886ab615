package com.drarolix.solitaire;

import com.drarolix.awfj.CAWFAudioManager;
import com.drarolix.awfj.gadget.CAWFForm;
import com.drarolix.awfj.gadget.data.AWFFormEventDataType;
import com.drarolix.awfj.gadget.data.AWFFormEventType;
import com.drarolix.awfj.gadget.data.AWFGadgetCheckboxEventDataType;
import com.drarolix.awfj.gadget.data.AWFGadgetEventDataType;
import com.drarolix.awfj.gadget.data.AWFGadgetSlidebarEventDataType;
import com.drarolix.ctlj.AWStatusType;
import com.drarolix.ctlj.util.CAWSerializable;

/**
 * Represents the custom sound settings form.
 */
public class CAppSoundSettingsForm extends CAWFForm
		implements CAWSerializable
{
	private byte	pad;

	/**
	 * AW Form initialize. Sets the background colour from the user's colour
	 * set.
	 * 
	 * @param a_formId The ID of the form.
	 * @param a_userData The user data.
	 * @return AWStatusType The status of the form after initialization.
	 */
	@Override
	public AWStatusType initForm(int a_formId, Object a_userData)
	{
		CAppApplication app;

		// The parent initialisation runs first. The colour is set only when it reported no error,
		// and any non-error status is then replaced by AWSTATUS_OK.
		AWStatusType status = super.initForm(a_formId, a_userData);

		if (!status.isError())
		{
			//Set colour
			app = (CAppApplication) getApplication();
			CAppUserForm userForm = (CAppUserForm) (getFormHandler()).getForm(
				1190);

			// Colour
			int colourSet;
			// Without a form registered as 1190, colour set 3 is used.
			if (userForm == null)
				colourSet = 3;
			else
				colourSet = userForm.getSettings().m_colourSet;

			setBackgroundColour(getGraphics().getColourFromRGB(
				app.m_colourSets[colourSet][9],
				app.m_colourSets[colourSet][10],
				app.m_colourSets[colourSet][11]));

			status = AWStatusType.AWSTATUS_OK;
		}

		return status;
	}

	/**
	 * Handle all form events.
	 * <p>
	 * The music gadgets are always removed. If sample sounds cannot be used,
	 * the effects slider gadgets are removed as well.
	 * 
	 * @param a_event The event that has occurred.
	 * @return AWStatusType The status .
	 */
	@Override
	public AWStatusType eventForm(AWFFormEventDataType a_event)
	{
		AWStatusType status = AWStatusType.AWSTATUS_IGNORED;
		CAppApplication app;
		CAWFAudioManager audioManager;

		app = (CAppApplication) getApplication();
		audioManager = app.m_audio;

		if (a_event.evtType == AWFFormEventType.AWFFORM_INIT)
		{
			if (audioManager.canUseSampleSounds())
			{
				// A volume of 0..512 shows as a percentage, truncated: 256 shows as 100 * 256 /
				// 512 = 50.
				int effectsVolumePerc = (int) (100L * audioManager.getEffectsVolume() /
					512L);

				// Music gadgets are not used
				removeGadget(1044);
				removeGadget(1045);
				removeGadget(1046);

				setGadgetValue(1042,
					effectsVolumePerc);
			}
			else
			{
				// No sample sounds, remove the sliders
				removeGadget(1041);
				removeGadget(1042);
				removeGadget(1044);
				removeGadget(1045);
				removeGadget(1046);
			}

			// Effect Sound Muted?
			setGadgetValue(1043, ((audioManager
				.getEffectsMuted()) ? (1) : 0));

			status = AWStatusType.AWSTATUS_HANDLED;
		}

		return status;
	}

	/**
	 * Handles gadget events. The events for the Close button and the sound
	 * slider and check box events are handled.
	 * 
	 * @param a_event The event that has occurred.
	 * @return AWStatusType The status .
	 */
	@Override
	public AWStatusType eventGadget(AWFGadgetEventDataType a_event)
	{
		AWStatusType status = AWStatusType.AWSTATUS_IGNORED;
		CAppApplication app;
		CAWFAudioManager audioManager;

		app = (CAppApplication) getApplication();
		audioManager = app.m_audio;
		// The click plays for every gadget event, including each slider change, before the event
		// is dispatched.
		app.playGadgetClick();

		switch (a_event.id)
		{
			case 1:
			{
				// Close
				closeForm();
				status = AWStatusType.AWSTATUS_HANDLED;
				break;
			}

			// The slider's 0..100 scales to a volume of 0..512, truncated: 50 gives 256, and 33
			// gives 168, which reads back as 32 on the next refresh.
			case 1042:
			{
				// Effects Slider
				AWFGadgetSlidebarEventDataType sliderEvent = (AWFGadgetSlidebarEventDataType) a_event;

				// newValue 0..100
				// MaxVolume: 512

				audioManager.setEffectsVolume(((int) (((long) sliderEvent.newValue * 512L) / 100L)));
				status = AWStatusType.AWSTATUS_HANDLED;
				break;
			}

			case 1043:
			{
				// Mute check box
				AWFGadgetCheckboxEventDataType checkboxEvent = (AWFGadgetCheckboxEventDataType) a_event;

				// After the mute flag changes, the slider is refreshed from whatever volume the
				// audio manager now reports, so it follows any volume change made by muting.
				audioManager.setEffectsMuted(checkboxEvent.newValue == 1);

				// Translate back to slider
				int effectsVolumePerc = (int) (audioManager.getEffectsVolume() *
					100L / 512L);

				setGadgetValue(1042,
					effectsVolumePerc);

				status = AWStatusType.AWSTATUS_HANDLED;
				break;
			}

			case 1045:
			{
				// Music Slider
				AWFGadgetSlidebarEventDataType sliderEvent = (AWFGadgetSlidebarEventDataType) a_event;

				// newValue 0..100
				// MaxVolume: 512

				audioManager.setMusicVolume((int) (((long) sliderEvent.newValue * 512L) / 100L));
				status = AWStatusType.AWSTATUS_HANDLED;
				break;
			}

			case 1046:
			{
				// Mute check box
				AWFGadgetCheckboxEventDataType checkboxEvent = (AWFGadgetCheckboxEventDataType) a_event;

				audioManager.setMusicMuted(checkboxEvent.newValue == 1);

				// Translate back to slider
				int musicVolumePerc = (int) (audioManager.getMusicVolume() *
					100L / 512L);

				setGadgetValue(1045,
					musicVolumePerc);

				status = AWStatusType.AWSTATUS_HANDLED;
				break;
			}
		}

		return status;
	}

}
