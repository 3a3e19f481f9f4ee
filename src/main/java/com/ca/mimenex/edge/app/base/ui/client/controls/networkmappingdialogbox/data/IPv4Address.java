package com.ca.mimenex.edge.app.base.ui.client.controls.networkmappingdialogbox.data;

/**
 * An IPv4 address entered as text in the network mapping lists, held as its four octets.
 */
public class IPv4Address
{
	private int[] octets = new int[4];

	/**
	 * Takes dotted decimal text, four numbers from 0 to 255 such as "192.168.0.1". Returns false
	 * and keeps the previous value when the text is not such an address.
	 */
	public boolean setByString(String text)
	{
		if (text == null)
		{
			return false;
		}
		String[] parts = text.trim().split("\\.", -1);
		if (parts.length != 4)
		{
			return false;
		}
		int[] parsed = new int[4];
		for (int i = 0; i < 4; i++)
		{
			String part = parts[i];
			if (part.length() == 0 || part.length() > 3)
			{
				return false;
			}
			for (int j = 0; j < part.length(); j++)
			{
				if (!Character.isDigit(part.charAt(j)))
				{
					return false;
				}
			}
			parsed[i] = Integer.parseInt(part);
			if (parsed[i] > 255)
			{
				return false;
			}
		}
		octets = parsed;
		return true;
	}
}
