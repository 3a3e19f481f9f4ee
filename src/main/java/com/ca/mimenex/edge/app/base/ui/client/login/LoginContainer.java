/*
 * Lays out the login screen by centring a fixed 937 by 750 pixel column that stacks the product
 * header image above a LoginForm, each styled through its own CSS class.
 */
package com.ca.mimenex.edge.app.base.ui.client.login;

import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.images.ImageBundles;
import com.google.gwt.user.client.ui.Image;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.widget.core.client.container.CenterLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;

public class LoginContainer extends CenterLayoutContainer {
	private LoginForm loginForm = new LoginForm();
	/**
	 * Field initializers run before the constructor body, so LibraryContext must already have a
	 * current context when this container is created.
	 */
	private ImageBundles images = LibraryContext.getCurrent().getImages();

	public LoginContainer() {
		this.setStyleName("login_container");

		VerticalLayoutContainer layoutContainer = new VerticalLayoutContainer();
		layoutContainer.setHeight(750);
		layoutContainer.setWidth(937);

		Image prodNameImg = new Image(images.console_login_header());
		prodNameImg.setStyleName("login_productName_container");
		layoutContainer.add(prodNameImg);

		loginForm.setStyleName("login_form_container");
		layoutContainer.add(loginForm);
		
		add(layoutContainer, new VerticalLayoutContainer.VerticalLayoutData(1d, 1d, new Margins(2)));
	}
}
