/*
 * Builds a horizontal wizard header with a heading label on the left, a flexible spacer, and Save,
 * Cancel and Help buttons on the right. Save and Cancel clicks become SaveEvent and CancelEvent
 * fired on this composite, and callers receive them through addSaveHandler and addCancelHandler.
 * Help opens whatever link was last given to setHelpLink. Widgets passed to addTool are slotted
 * between the heading and the spacer.
 */
package com.ca.mimenex.edge.app.base.ui.client.common;

import com.ca.mimenex.edge.app.base.ui.client.event.CancelEvent;
import com.ca.mimenex.edge.app.base.ui.client.event.CancelEvent.CancelHandler;
import com.ca.mimenex.edge.app.base.ui.client.event.CancelEvent.HasCancelHandlers;
import com.ca.mimenex.edge.app.base.ui.client.event.SaveEvent;
import com.ca.mimenex.edge.app.base.ui.client.event.SaveEvent.HasSaveHandlers;
import com.ca.mimenex.edge.app.base.ui.client.event.SaveEvent.SaveHandler;
import com.google.gwt.dom.client.Style.Unit;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.widget.core.client.Component;
import com.sencha.gxt.widget.core.client.Composite;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer.BoxLayoutData;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer.HBoxLayoutAlign;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.event.SelectEvent.SelectHandler;

public class WizardHeader extends Composite implements HasSaveHandlers, HasCancelHandlers
{

    /**
     * After construction the children are ordered heading at 0, spacer at 1, then Save, Cancel and
     * Help, and addTool relies on index 1 sitting just after the heading.
     */
    private HBoxLayoutContainer container = new HBoxLayoutContainer();

    private Label heading;

	private TextButton saveButton;

	private TextButton cancelButton;

	private TextButton helpButton;

	private Component saveComponent;

	private String helpLink;

    public WizardHeader(String text)
    {
    	this(text, 0);
    }

    public WizardHeader(String text, int headingWidth)
    {
    	container.ensureDebugId("4e5a326e-364f-41a7-9012-bbaf6369e68b");
        container.setHBoxLayoutAlign(HBoxLayoutAlign.MIDDLE);

        // The second Label argument turns word wrap on only when a positive width is given, so
        // with width 0 the heading stays on one line at its natural width.
        heading = new Label(text,headingWidth > 0);
        heading.ensureDebugId("81b4de34-43e9-44c6-9a96-89bd5ed4ea4a");
        heading.addStyleName("wizard-header-heading");
        heading.getElement().getStyle().setMarginLeft(10, Unit.PX);
        if(headingWidth > 0){
        	heading.setWidth(headingWidth + "px");
        	heading.addStyleName("longWord");
        }

        container.add(heading, new BoxLayoutData(new Margins(0, 0, 0, 10)));

        // The empty HTML with flex 1 takes all spare width, which pushes the three buttons to the
        // right edge.
        HTML flexWidget = new HTML("<div/>");
        BoxLayoutData flex = new BoxLayoutData();
        flex.setFlex(1.0d);
        container.add(flexWidget, flex);

        container.add(createSaveWidget(), new BoxLayoutData(new Margins(0, 20, 0, 0)));
        container.add(createCancelWidget(), new BoxLayoutData(new Margins(0, 20, 0, 0)));
        container.add(createHelpWidget(), new BoxLayoutData(new Margins(0, 20, 0, 0)));

        // initWidget comes before setBorders and setHeight because those act on the composite's
        // element, which exists only once the container is wrapped.
        initWidget(container);
        setBorders(true);
        setHeight(70);
    }

    /**
     * The wizard styles are added on top of the existing heading style name rather than replacing
     * it.
     */
    public void addWizardStyle()
    {
    	this.addStyleName("expConfigWizardStyle");
        heading.addStyleName("expConfigWizardDescriptionStyle");
    }

	private Widget createSaveWidget()
	{
		saveButton = new TextButton(LibraryContext.getCurrent().getConstants().save());
		saveButton.ensureDebugId("895ccf59-b181-4340-9f4a-4abbafb19378");
		saveButton.setMinWidth(80);
		saveButton.addSelectHandler(new SelectHandler(){
			@Override
			public void onSelect(SelectEvent event)
			{
				fireEvent(new SaveEvent());
			}
		});
		// setSaveEnabled goes through saveComponent while setSaveText and SaveButtonControl use
		// saveButton, and both fields refer to this same button.
		saveComponent = saveButton;
		return saveButton;
	}

    private Widget createCancelWidget()
    {
        cancelButton = new TextButton(LibraryContext.getCurrent().getConstants().cancel());
        cancelButton.ensureDebugId("1e111419-8d61-401d-9e59-ad521a150a1b");
        cancelButton.addStyleName("ca-tertiaryText");
        cancelButton.setMinWidth(80);
        cancelButton.addSelectHandler(new SelectHandler(){
			@Override
			public void onSelect(SelectEvent event)
			{
				fireEvent(new CancelEvent());
			}
        	});
        return cancelButton;
    }

    private Widget createHelpWidget()
    {
        helpButton = new TextButton(LibraryContext.getCurrent().getConstants().help());
        helpButton.ensureDebugId("d6535055-8f81-4309-b3de-5b526d574a45");
        helpButton.addStyleName("ca-tertiaryText");
        helpButton.setMinWidth(80);
        helpButton.addSelectHandler(new SelectHandler(){
			@Override
			public void onSelect(SelectEvent event)
			{
				// helpLink is read at click time, so a later setHelpLink changes the target
				// without rebinding, and until it is set the field is null.
				OnLineHelpTopics.showHelpURL(helpLink);
			}
        	});
        return helpButton;
    }

	@Override
	public HandlerRegistration addCancelHandler(CancelHandler handler) {
		return this.addHandler(handler, CancelEvent.TYPE);
	}

	@Override
	public HandlerRegistration addSaveHandler(SaveHandler handler) {
		return this.addHandler(handler, SaveEvent.TYPE);
	}

	public void setHelpLink(String link) {
		helpLink = link;
	}

	public void addTool(Widget tool){
		this.addTool(tool,null);
	}

	public void addTool(Widget tool, Margins margins){
		// Each call inserts at index 1, so later tools land before earlier ones: adding A then B
		// gives heading, B, A, spacer, buttons.
		container.insert(tool, 1, new BoxLayoutData(margins));
	}

	public void setSaveEnabled(boolean enabled){
		saveComponent.setEnabled(enabled);
	}

	public void setSaveText(String text){
		saveButton.setText(text);
	}

	/**
	 * Toggles the same Save button that setSaveEnabled controls, here through enable and disable
	 * on saveButton.
	 */
	public void SaveButtonControl(boolean canUse){
		if(canUse){
			saveButton.enable();
		}else{
			saveButton.disable();
		}
	}
}
