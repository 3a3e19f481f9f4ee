/*
 * Defines the frame that hosts the wizard pages: it owns the model, the current index and the page
 * count, handles masking and moves between pages by index.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.instantvm.wizard;

import java.util.List;

public interface IWizardFrame<M> {
	void activePage(int pageIndex);

	M getWizardModel();

	void mask(String message);

	void unmask();

	int getCurrentPageIndex();

	int getTotalPageSteps();

	void getWizardPages(List<IWizardPage<M>> pages);

	void exitWizard();

	void btnNextButtonEnable(boolean isEnable);
}
