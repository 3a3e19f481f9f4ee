package com.ca.mimenex.edge.app.base.ui.client.common;

import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Groups path panels so they can be validated together. Each panel is kept only once.
 */
public class RpsPathSelectionPanelContainer {
  private List<RpsPathSelectionPanel> paths = new ArrayList<RpsPathSelectionPanel>();

  public void addPath(RpsPathSelectionPanel path) {
    if (!paths.contains(path)) {
      paths.add(path);
    }
  }

  public void clear() {
    paths.clear();
  }

  /**
   * Validate all the RPS path components.
   * @param callback
   * @return
   */
  public boolean validateUI(final AsyncCallback<Void> callback) {
    //Validate the components
    for (RpsPathSelectionPanel path : paths) {
      // Stops at the first failing panel. If a panel returns false while waiting on its credential
      // dialog, later panels are not checked and callback gets that dialog's result.
      if (!path.validate(callback)) {
        return false;
      }
    }

    //Synchronize the cache and password sharing between paths
    RpsShareFolderContainer c = new RpsShareFolderContainer();
    for (RpsPathSelectionPanel path : paths) {
      // Panels that share a name share one entry, so only the first of them is added.
      if (path.isShareFolder() && c.getPathByName(path.getName()) == null) {
        c.addPath(new RpsShareFolderContainer.SharePath(path));
      }
    }
    return c.validate(new AsyncCallback<RpsShareFolderContainer>() {

      @Override
      public void onFailure(Throwable caught) {
        callback.onFailure(caught);
      }

      @Override
      public void onSuccess(RpsShareFolderContainer container) {
        for (RpsPathSelectionPanel p : paths) {
          if (p.isShareFolder()) {
            // Share paths are matched by getName, so panels that share a name get the same
            // credentials.
            RpsShareFolderContainer.SharePath path = container.getPathByName(p.getName());
            p.setUsername(path.getUsername());
            p.setPassword(path.getPassword());
          }
        }
        callback.onSuccess(null);
      }
    });

  }
}
