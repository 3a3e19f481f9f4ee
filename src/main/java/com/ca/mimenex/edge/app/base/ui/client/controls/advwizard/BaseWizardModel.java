package com.ca.mimenex.edge.app.base.ui.client.controls.advwizard;

// This is the base class for different wizard data model, 
// derived classes should define properties which are related to a wizard flow.
public class BaseWizardModel
{
}
