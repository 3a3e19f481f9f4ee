package com.ca.mimenex.edge.app.base.ui.client.components.wizard;

/**
 * The interface for the different valid logic
  */

public interface IValidatable
{
	
}
