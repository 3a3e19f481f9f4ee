/*
 * Widget that collects info, warning and error messages and draws them as icon-and-text rows in an
 * inner container. Callers change the three collections with the add and remove methods and then
 * call updateNotificationPanel to rebuild the display; add and remove do not touch the widgets.
 * Infos keep insertion order and skip duplicates through a contains check. Warnings and errors are
 * hash sets, so duplicates collapse and their display order is not fixed. The hasWarn and hasError
 * flags decide whether those categories are drawn, and their add and remove methods assert the
 * matching flag.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.configwizard.impl.wizardwidget;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.ConfigWizardManagement;
import com.google.gwt.dom.client.Style;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.sencha.gxt.widget.core.client.Composite;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class ExpNotificationSet extends Composite
{
	/**
	 * Inner container that holds the rows; hide, show, clear and the style names all act on it
	 * rather than on the outer widget.
	 */
	private VerticalLayoutContainer	con;
	private List<String> 			infos		= new ArrayList<String>();
	private HashSet<String> 		warnings 	= new HashSet<String>();
	private HashSet<String> 		errors 		= new HashSet<String>();
	/**
	 * Both flags start true; turning one off skips that category on the next update and makes its
	 * add and remove calls fail their assertions when assertions are enabled.
	 */
	private boolean					hasError    = true;
	private boolean					hasWarn     = true;
	private Label					label;

	public ExpNotificationSet()
	{
		VerticalLayoutContainer container = new VerticalLayoutContainer();
		initWidget(container);
		con = new VerticalLayoutContainer();
		container.add(con);
		// Every collection is empty at construction, so the container starts hidden.
		updateNotificationPanel();
	}

	public void updateNotificationPanel(){
		// When all three are empty the container is only hidden: rows from the last render stay in
		// it, and the else branch clears them before rebuilding.
		if (warnings.isEmpty() && errors.isEmpty() && infos.isEmpty()) {
			con.hide();
		}
		else {
			con.show();
			// Clearing before rebuilding stops rows repeating on each update. With only warnings
			// present and hasWarn false, the container is shown but stays empty.
			con.clear();
			for (String s : infos) {
				addNotifaction(getInfoIcon(), s, this.getInfoStyle());
			}
			if (hasWarn) {
				for (String s:warnings) {
					addNotifaction(getWaringIcon(), s, this.getWarningStyle());
				}		
			}
			if (hasError) {
				for (String s:errors) {
					addNotifaction(getErrorIcon(), s, this.getErrorStyle());
				}		
			}			
		}
	}
	
	/**
	 * Sends caller style names to the inner container, the same element that receives the category
	 * styles.
	 */
	@Override
	public void addStyleName(String styleName) {
		con.addStyleName(styleName);
	}
	
	protected void addNotifaction(Image img, String msg, String styleName) 
	{
		HorizontalPanel c = new HorizontalPanel();
		c.setVerticalAlignment(HasVerticalAlignment.ALIGN_TOP);
		// Each call gets a fresh Image from the icon getters, so this margin applies to that row
		// only.
		img.getElement().getStyle().setMargin(5, Style.Unit.PX);
		c.add(img);
		
		// The field is overwritten for every row, so getLabel returns the label of the last row
		// drawn, or null before any row.
		label = Gxt3Factory.createText(msg, true);
		label.getElement().getStyle().setMargin(5, Style.Unit.PX);
		c.add(label);
		con.add(c);
		// Category styles go on the whole container, not the row, and nothing in this class
		// removes them. After an error render followed by an info-only render, the container
		// carries both style names.
		con.addStyleName(styleName);
	}
	
	public Label getLabel()
	{
		return label;
	}
	
	public void addWarning(String msg){
		assert hasWarn;
		warnings.add(msg);
	}
	
	public void addError(String msg){
		assert hasError;
		errors.add(msg);
	}
	
	public void addInfo(String msg){
		// A linear contains check keeps infos free of duplicates while preserving their order.
		if (!infos.contains(msg)) {
			infos.add(msg);			
		}
	}
	
	public void removeWarning(String msg){
		assert hasWarn;
		warnings.remove(msg);
	}
	
	public void removeError(String msg){
		assert hasError;
		errors.remove(msg);
	}
	
	public void removeInfo(String msg){
		infos.remove(msg);
	}	
	
	/**
	 * Empties the rows and all three collections but does not hide the container; call
	 * updateNotificationPanel to hide it.
	 */
	public void clear() 
	{
		con.clear();
		infos.clear();
		warnings.clear();
		errors.clear();
	}
	
	/**
	 * A new Image on each call is needed because a GWT widget can have only one parent, so one
	 * shared icon could not appear in several rows.
	 */
	protected Image getInfoIcon()
	{
		return new Image(UIContext.IconBundle.logMsg());
	}
	
	protected Image getWaringIcon()
	{
		return new Image(ConfigWizardManagement.imageBundles.warning());
	}
	
	protected Image getErrorIcon()
	{
		return new Image(ConfigWizardManagement.imageBundles.error());
	}
	
	/**
	 * The style getters are protected so subclasses can replace the category styles.
	 */
	protected String getInfoStyle(){
		return "expConfigInfoStyle";
	}
	
	protected String getWarningStyle(){
		return "expConfigWarningStyle";
	}
	
	protected String getErrorStyle(){
		return "expConfigErrorStyle";
	}

	public boolean isHasError()
	{
		return hasError;
	}

	public void setHasError(boolean hasError)
	{
		this.hasError = hasError;
	}

	public boolean isHasWarn()
	{
		return hasWarn;
	}

	public void setHasWarn(boolean hasWarn)
	{
		this.hasWarn = hasWarn;
	}	
}
