/*
 * Holds a list of share-folder destinations with their credentials and makes sure each has a
 * username before use. addPath only accepts share-folder destinations with a new name. validate
 * returns true at once when every path has a username. Otherwise it opens a modal dialog with one
 * username/password row per path, checks each row against the server through a validation queue,
 * and writes the entered values back into the SharePath objects. Hiding the dialog reports the
 * result through the caller's callback.
 */
package com.ca.mimenex.edge.app.base.ui.client.common;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.common.PasswordTextField;
import com.ca.arcflash.ui.client.exception.ClientException;
import com.ca.mimenex.edge.app.base.ui.client.service.UILibraryServiceAsync;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.ComponentEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.KeyListener;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.SelectionListener;
import com.extjs.gxt.ui.client.event.WindowEvent;
import com.extjs.gxt.ui.client.event.WindowListener;
import com.extjs.gxt.ui.client.widget.Component;
import com.extjs.gxt.ui.client.widget.Dialog;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.form.CheckBox;
import com.extjs.gxt.ui.client.widget.form.LabelField;
import com.extjs.gxt.ui.client.widget.form.TextField;
import com.extjs.gxt.ui.client.widget.layout.TableData;
import com.extjs.gxt.ui.client.widget.layout.TableLayout;
import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.ArrayList;
import java.util.List;

public class RpsShareFolderContainer {

	private UILibraryServiceAsync rpsLoginService = LibraryContext.getCurrent().getLibraryService();

	/**
	 * Order matters: dialog row 0 maps to the first path, and row j maps to index j-1 of the
	 * dialog's users and passes lists.
	 */
	private List<SharePath> paths = new ArrayList<SharePath>();
	/**
	 * Reset at the start of every validate call and cleared as soon as one path lacks a username.
	 */
	private boolean allsuccess = true;

	public static class SharePath {

		private String name;
		private String destination;
		private String username;
		private String password;

		public SharePath() {
		}

		public SharePath(RpsPathSelectionPanel path) {
			this(path.getName(), path.getDestination(), path.getUsername(), path.getPassword());

		}

		public SharePath(String name, String destination, String username, String password) {
			this.name = name;
			this.destination = destination;
			this.username = username;
			this.password = password;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getDestination() {
			return destination;
		}

		public void setDestination(String destination) {
			this.destination = destination;
		}

		public String getUsername() {
			return username;
		}

		public void setUsername(String username) {
			this.username = username;
		}

		public String getPassword() {
			return password;
		}

		public void setPassword(String password) {
			this.password = password;
		}

		/**
		 * When a name is set, two paths are equal if their names match, so contains in addPath
		 * catches duplicate names. With a null or empty name it falls back to identity.
		 */
		public boolean equals(Object obj) {
			if (name == null || name.isEmpty()) {
				return super.equals(obj);
			}
			if (obj instanceof SharePath) {
				SharePath p2 = (SharePath) obj;
				return name.equals(p2.name);
			} else {
				return false;
			}
		}
	};

	/**
	 * Throws IllegalArgumentException rather than adding when the destination is not a share
	 * folder, or when an equal path is already present. For example, a second path named "A" is
	 * rejected even if its destination differs.
	 */
	public void addPath(SharePath path) {
		if (!RpsPathSelectionPanel.isShareFolder(path.getDestination())) {
			throw new IllegalArgumentException("path is not a share folder");
		}
		if (paths.contains(path)) {
			throw new IllegalArgumentException("path is already added, or the name is duplicated");
		}
		paths.add(path);
	}

	/**
	 * Returns the first path whose name equals the argument, or null when none matches.
	 */
	public SharePath getPathByName(String name) {
		for (SharePath path : paths) {
			if (path.getName().equals(name)) {
				return path;
			}
		}
		return null;
	}

	/**
	 * An invalid remote path fails the callback at once, with no server call. A username of the
	 * form "corp\alice" is split into domain "corp" and user "alice". A leading backslash (index
	 * 0) is not split, so the domain stays empty.
	 */
	private void validatePass(String path, String userName, String password, AsyncCallback<Long> callback) {

		if (!com.ca.arcflash.ui.client.common.Utils.isValidRemotePath(path)) {
			callback.onFailure(new Exception("not valid share path"));
			return;
		}
		String domain = "";
		if (userName != null) {
			int index = userName.indexOf('\\');
			if (index > 0) {
				domain = userName.substring(0, index);
				userName = userName.substring(index + 1);
			}
		}
		rpsLoginService.validateDestOnly(RpsPathSelectionPanel.currentNodeid, RpsPathSelectionPanel.rpsNodeRegistrationInfo, path, domain, userName, password, 0, callback);

	}

	/**
	 * With an empty list, or when every username is non-empty, this returns true and never touches
	 * the callback. Otherwise it returns false, and the callback fires later when the dialog
	 * closes.
	 */
	public boolean validate(final AsyncCallback<RpsShareFolderContainer> callback) {

		allsuccess = true;

		for (SharePath path : paths) {
			if (path.getUsername() == null || path.getUsername().isEmpty()) {
				allsuccess = false;
				break;
			}
		}

		if (!allsuccess) {
			popupDialog(callback);
			return false;
		}

		return true;
	}

	private void popupDialog(final AsyncCallback<RpsShareFolderContainer> callback) {
		final RpsPathSelectionPanelContainerDialog w = new RpsPathSelectionPanelContainerDialog();
		w.ensureDebugId("09397ee8-a9b6-4c97-a4d1-e50929301561");
		w.setModal(true);
		// Fires for both exits: after all server checks pass (not cancelled, so onSuccess gets
		// this container) and after Cancel (onFailure with a null cause).
		w.addWindowListener(new WindowListener() {
			@Override
			public void windowHide(WindowEvent we) {
				if (!w.isCancelled()) {
					callback.onSuccess(RpsShareFolderContainer.this);
				} else {
					callback.onFailure(null);
				}
			}
		});
		w.show();
	}

	/**
	 * Uses a three-column grid (name/destination, username, password). It reads the outer paths
	 * list both when built and when validating.
	 */
	private class RpsPathSelectionPanelContainerDialog extends Dialog {

		/**
		 * Hold the fields for every row after the first; the first row's fields are kept
		 * separately as mainuser and mainpass.
		 */
		private List<TextField<String>> users = new ArrayList<TextField<String>>();
		private List<TextField<String>> passes = new ArrayList<TextField<String>>();

		private TextField<String> mainuser = null;
		private PasswordTextField mainpass = null;
		private CheckBox useSame;

		/**
		 * Becomes true only in the all-success callback, just before hide, so isCancelled is true
		 * for Cancel.
		 */
		private boolean isClickOK = false;
		private RpsPathSelectionPanelContainerDialog thisWindow = this;

		public RpsPathSelectionPanelContainerDialog() {
			setResizable(false);
			setClosable(false);
			setButtons(Dialog.OKCANCEL);
			setWidth(600);

			setHeadingHtml(UIContext.Constants.loginConnectWindow());

			TableLayout layout = new TableLayout();
			layout.setWidth("99%");
			layout.setColumns(3);
			layout.setCellPadding(4);
			layout.setCellSpacing(0);

			this.setLayout(layout);

			this.add(addBold(new LabelField("Name")));
			this.add(addBold(new LabelField("Username")), new TableData("160", "100%"));
			this.add(addBold(new LabelField("Password")), new TableData("160", "100%"));

			int i = 0;
			for (SharePath path : paths) {
				this.add(new LabelField("<h3>" + path.getName() + ":" + "</h3>" + "<p/>" + path.getDestination()));
				TextField<String> user = new TextField<String>();
				user.ensureDebugId("3d302e96-d768-4e69-abb1-42a434473736");
				user.setAutoValidate(false);
				user.setAllowBlank(false);
				user.setValue(path.getUsername());
				add(user);
				PasswordTextField pass = new PasswordTextField();
				pass.ensureDebugId("cc3c70b2-bb51-40a4-92c3-05574b297dc2");
				pass.setAutoValidate(false);
				pass.setAllowBlank(false);
				pass.setPassword(true);
				pass.setValue(path.getPassword());
				add(pass);
				// The first row is the source for "use the same setting": while the box is
				// checked, each key-up in its fields is copied into every other row. useSame is
				// assigned after this loop, but these listeners only read it at key-up time.
				if (i == 0) {
					mainuser = user;
					mainpass = pass;

					user.addKeyListener(new KeyListener() {
						public void componentKeyUp(ComponentEvent event) {
							if (!useSame.getValue()) {
								return;
							}
							TextField<String> suser = (TextField<String>) event.getSource();
							for (TextField<String> tuser : users) {
								tuser.setValue(suser.getValue());
							}
						}
					});
					pass.addKeyListener(new KeyListener() {
						public void componentKeyUp(ComponentEvent event) {
							if (!useSame.getValue()) {
								return;
							}
							PasswordTextField spass = (PasswordTextField) event.getSource();
							for (TextField<String> tpass : passes) {
								tpass.setValue(spass.getValue());
							}
						}
					});

				} else {
					users.add(user);
					passes.add(pass);
				}
				i++;
			}

			useSame = new CheckBox();
			useSame.setBoxLabel("Use the same setting");
			// Checking the box disables the other rows and copies the first row's values into
			// them. Unchecking re-enables them but leaves the copied values in place.
			useSame.addListener(Events.Change, new Listener<BaseEvent>() {
				public void handleEvent(BaseEvent be) {
					if (mainuser == null) {
						return;
					}
					Boolean flag = useSame.getValue();
					for (TextField<String> tuser : users) {
						tuser.setEnabled(!flag);
						if (flag) {
							tuser.setValue(mainuser.getValue());
						}
					}
					for (TextField<String> tpass : passes) {
						tpass.setEnabled(!flag);
						if (flag) {
							tpass.setValue(mainpass.getValue());
						}
					}
				}
			});
			TableData td = new TableData();
			td.setColspan(3);
			// The checkbox is shown only when there are at least two paths, since with one row
			// there is nothing to copy to.
			if (users.size() > 0) {
				this.add(useSame, td);
			}

			Button btnOK = getButtonById(Dialog.OK);
			btnOK.addSelectionListener(new SelectionListener<ButtonEvent>() {
				public void componentSelected(ButtonEvent ce) {
					// OK does not close the dialog itself: it runs local field checks, and only if
					// they pass does it start server validation. The dialog hides only when that
					// succeeds.
					if (validateUI()) {
						validateSettings();
					}
				}
			});

			Button btnCancel = getButtonById(Dialog.CANCEL);
			btnCancel.addSelectionListener(new SelectionListener<ButtonEvent>() {
				public void componentSelected(ButtonEvent ce) {
					isClickOK = false;
					thisWindow.hide();
				}
			});

		}

		private Component addBold(LabelField labelField) {
			labelField.setStyleAttribute("font-weight", "bold");
			return labelField;
		}

		private void doMask() {
			mask("validating");
		}

		private void removeMask() {
			unmask();
		}

		/**
		 * Builds one validator per path, each holding references to its path and its row's fields,
		 * so values are read when the queue runs. Error marks from a previous attempt are cleared
		 * first.
		 */
		protected void validateSettings() {
			doMask();
			ValidateQueue<Long, IValidator<Long>> q = new ValidateQueue<Long, IValidator<Long>>();
			int i = 0;
			for (SharePath path : paths) {
				IValidator<Long> v = new IValidator<Long>() {

					public void run(AsyncCallback callback) {
						SharePath path = (SharePath) get("path");
						validatePass(path.getDestination(), ((TextField<String>) get("user")).getValue(),
								((TextField<String>) get("pass")).getValue(), callback);
					}
				};

				v.setRunAfterFailed(true);
				v.put("path", path);
				if (i == 0) { // first one
					v.put("user", mainuser);
					v.put("pass", mainpass);

					mainuser.clearInvalid();
					mainpass.clearInvalid();
				} else {
					v.put("user", users.get(i - 1));
					v.put("pass", passes.get(i - 1));

					users.get(i - 1).clearInvalid();
					passes.get(i - 1).clearInvalid();
				}
				// A failed row gets its error shown on its password field, using the
				// ClientException display message when available and the exception message
				// otherwise.
				v.setOneCallBack(new IValidateCallBack<IValidator<Long>, Long>() {

					@Override
					public void onSuccess(IValidator<Long> source, Long result) {

					}

					@Override
					public void onFailure(IValidator<Long> source, Throwable caught) {

						PasswordTextField p = (PasswordTextField) source.get("pass");
						String msg = caught.getMessage();
						if (caught instanceof ClientException) {
							msg = ((ClientException) caught).getDisplayMessage();
						}
						p.markInvalid(msg);
					}
				});
				q.add(v);

				// Set on each loop pass with an equivalent callback. On success it copies the
				// field values into the SharePath objects by position, then marks OK before hiding
				// so windowHide reports success. On failure it only unmasks, leaving the dialog
				// open for correction.
				q.setAllcallback(new AsyncCallback<Long>() {

					@Override
					public void onSuccess(Long result) {
						for (int j = 0; j < paths.size(); j++) {
							SharePath p = paths.get(j);

							if (j == 0) {
								p.setUsername(mainuser.getValue());
								p.setPassword(mainpass.getValue());
							} else {
								p.setUsername(users.get(j - 1).getValue());
								p.setPassword(passes.get(j - 1).getValue());
							}

						}
						removeMask();
						isClickOK = true;
						thisWindow.hide();
					}

					@Override
					public void onFailure(Throwable caught) {
						removeMask();
					}
				});

				i++;
			}
			q.validateSettings();
		}

		public boolean isCancelled() {
			return !isClickOK;
		}

		/**
		 * validate() is called before && r, so every field is checked and marked even after an
		 * earlier failure. When "use the same setting" is checked, the other rows are skipped
		 * because they mirror the first row.
		 */
		protected boolean validateUI() {
			boolean r = true;
			r = mainuser.validate() && r;
			r = mainpass.validate() && r;

			if (!useSame.getValue()) {
				for (TextField<String> tuser : users) {
					r = tuser.validate() && r;
				}
				for (TextField<String> tpass : passes) {
					r = tpass.validate() && r;
				}
			}
			return r;
		}

	}
}
