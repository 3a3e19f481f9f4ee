/*
 * Masks the toolbar's direct parent while a page loads. The bind method first runs the toolbar's
 * own wiring, then adds a loader handler that masks before each load and unmasks on success or
 * failure.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.instantvm.view;

import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.data.shared.loader.BeforeLoadEvent;
import com.sencha.gxt.data.shared.loader.LoadEvent;
import com.sencha.gxt.data.shared.loader.LoadExceptionEvent;
import com.sencha.gxt.data.shared.loader.LoaderHandler;
import com.sencha.gxt.data.shared.loader.PagingLoadConfig;
import com.sencha.gxt.data.shared.loader.PagingLoadResult;
import com.sencha.gxt.data.shared.loader.PagingLoader;
import com.sencha.gxt.widget.core.client.Component;
import com.sencha.gxt.widget.core.client.toolbar.PagingToolBar;

/**
 * Paging bar of the instant VM list. Unless the load mask is turned off, the container it sits in
 * is masked while a page loads.
 */
public class InstantVMPagingToolBar extends PagingToolBar {

	/**
	 * Read only before a load; unmasking never checks it, so switching it off during a load still
	 * clears a mask already shown.
	 */
	private boolean loadMask = true;

	public InstantVMPagingToolBar(int pageSize) {
		super(pageSize);
	}

	public void setLoadMask(boolean loadMask) {
		this.loadMask = loadMask;
	}

	@Override
	public void bind(PagingLoader<? extends PagingLoadConfig, ?> loader) {
		super.bind(loader);
		addMaskHandler(loader);
	}

	/**
	 * A generic method captures the loader's wildcard types as C and D, which the LoaderHandler
	 * needs as concrete type arguments.
	 */
	private <C extends PagingLoadConfig, D extends PagingLoadResult<?>> void addMaskHandler(PagingLoader<C, D> loader) {
		loader.addLoaderHandler(new LoaderHandler<C, D>() {
			@Override
			public void onBeforeLoad(BeforeLoadEvent<C> event) {
				Component owner = getOwner();
				if (loadMask && owner != null) {
					owner.mask();
				}
			}

			@Override
			public void onLoad(LoadEvent<C, D> event) {
				unmaskOwner();
			}

			@Override
			public void onLoadException(LoadExceptionEvent<C> event) {
				unmaskOwner();
			}
		});
	}

	private void unmaskOwner() {
		Component owner = getOwner();
		if (owner != null) {
			owner.unmask();
		}
	}

	/**
	 * Only the direct parent counts, and only if it is a GXT Component; otherwise, for example
	 * before the toolbar is attached, no mask is shown.
	 */
	private Component getOwner() {
		Widget parent = getParent();
		return parent instanceof Component ? (Component) parent : null;
	}
}
