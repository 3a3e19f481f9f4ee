/*
 * Carries state that the file copy panels of one wizard task share: the plan task component, a
 * list of listeners for source changes, and the latest source grid store.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.filecopy;

import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.PlanTaskComp;
import com.google.gwt.user.client.Command;
import com.sencha.gxt.data.shared.ListStore;

import java.util.ArrayList;
import java.util.List;

public class FileCopyContext {
		/**
		 * Commands run in registration order on each fireSourceChange, and nothing here removes
		 * them.
		 */
		private List<Command> sourceChangeList = new ArrayList<Command>();
		private ListStore<FileCopyArchiveSourceInfoModel> gridStore;
		private PlanTaskComp planTaskComp;
		
		public FileCopyContext(PlanTaskComp planTaskComp){
			this.planTaskComp = planTaskComp;
		}
		
		public PlanTaskComp getPlanTaskComp() {
			return planTaskComp;
		}

		public void onSourceChange(Command c) {
			sourceChangeList.add(c);
		}

		public void fireSourceChange(ListStore<FileCopyArchiveSourceInfoModel> gridStore) {
			// Stored before the commands run so each of them can read the new store through
			// getGridStore.
			this.gridStore = gridStore;
			for (Command c : sourceChangeList) {
				c.execute();
			}
		}
		
		public ListStore<FileCopyArchiveSourceInfoModel> getGridStore() {
			return gridStore;
		}

}
