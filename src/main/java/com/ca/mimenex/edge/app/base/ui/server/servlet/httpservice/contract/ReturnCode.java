/*
 * A pair of integers attached to handler responses: an action code and a specific code. The
 * handlers shown always pass action code 0 with a GeneralReturnCode value.
 */
package com.ca.mimenex.edge.app.base.ui.server.servlet.httpservice.contract;

public class ReturnCode
{
	private int actionCode;
	
	private int specificReturnCode;

	/**
	 * Both handlers use this action code for success and for failure alike, so only the specific
	 * code tells the outcomes apart.
	 */
	public static final int ACTIONCODE_FOR_GENERALERROR = 0;
	
	/**
	 * For JAXB, which builds the responses' XML.
	 */
	private ReturnCode()
	{
	}

	public ReturnCode(int actionCode, int specificReturnCode)
	{
		this.actionCode = actionCode;
		this.specificReturnCode = specificReturnCode;
	}

	public int getActionCode()
	{
		return actionCode;
	}

	public void setActionCode(int actionCode)
	{
		this.actionCode = actionCode;
	}

	public int getSpecificReturnCode()
	{
		return specificReturnCode;
	}

	public void setSpecificReturnCode(int specificReturnCode)
	{
		this.specificReturnCode = specificReturnCode;
	}
	
}
