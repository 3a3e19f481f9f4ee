package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.backup;

import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.user.client.Command;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.widget.core.client.container.CssFloatLayoutContainer;
import com.sencha.gxt.widget.core.client.form.CheckBox;

import java.util.ArrayList;
import java.util.List;

/**
 * Drive letters to back up, one check box per letter from A: to Z:. The values are the letters with
 * their colon, such as "C:"; every tick or untick runs the command given.
 */
public class DriveLetterPanel extends CssFloatLayoutContainer
{
	private List<CheckBox> boxes = new ArrayList<CheckBox>();
	private final Command onChange;

	public DriveLetterPanel(final Command onChange)
	{
		this.onChange = onChange;
		ensureDebugId("8e3c1a07-5d9b-4f62-a0e4-7b2d6c9f1a35");
		ValueChangeHandler<Boolean> handler = new ValueChangeHandler<Boolean>()
		{
			@Override
			public void onValueChange(ValueChangeEvent<Boolean> event)
			{
				// A null command is allowed. Ticks then change only the values.
				if (onChange != null)
					onChange.execute();
			}
		};
		for (char letter = 'A'; letter <= 'Z'; letter++)
		{
			CheckBox box = new CheckBox();
			// ":" is a String, so this is concatenation: 'C' + ":" gives "C:". A ':' char would
			// add the two codes as numbers instead.
			box.setBoxLabel(letter + ":");
			box.ensureDebugId("drive-letter-" + letter);
			box.addValueChangeHandler(handler);
			boxes.add(box);
			// Each box gets a 60 px float slot, so the 26 boxes wrap onto several rows as width
			// allows.
			add(box, new CssFloatData(60, new Margins(0, 5, 5, 0)));
		}
	}

	/** The ticked letters in alphabetical order. */
	public List<String> getValue()
	{
		List<String> letters = new ArrayList<String>();
		// The order follows the boxes, A to Z. Labels are returned as they stand, so "C:" goes in
		// and "C:" comes out.
		for (CheckBox box : boxes)
			if (Boolean.TRUE.equals(box.getValue()))
				letters.add(box.getBoxLabel());
		return letters;
	}

	/** Ticks exactly the given letters, then runs the command once; case and a missing colon are accepted. */
	public void setValue(List<String> volumes)
	{
		List<String> wanted = new ArrayList<String>();
		if (volumes != null)
		{
			for (String volume : volumes)
			{
				// Only the first character counts. "c" gives "C:" and "D:\\" gives "D:". Null and
				// empty entries are skipped, a non-letter matches no box, and duplicates tick the
				// same box once.
				if (volume != null && volume.length() > 0)
					wanted.add(volume.substring(0, 1).toUpperCase() + ":");
			}
		}
		// Boxes not named in the list are unticked. A null or empty list clears them all.
		for (CheckBox box : boxes)
			box.setValue(wanted.contains(box.getBoxLabel()));
		// The command runs here even when no box changed.
		if (onChange != null)
			onChange.execute();
	}
}
