/*
 * Static factories that build one table or tree cell per ASBUModel property, for server, group,
 * media and plan columns. Most cells extend WidgetCell, whose render returns an Object that may be
 * an Image, a container, a string or a number. The media name, slot and serial number cells extend
 * AbstractCell instead and write HTML straight into the SafeHtmlBuilder: a span with word wrapping
 * around a label built by createTextWithNoPadding. Empty-string, zero or null values are turned
 * into blank output or a placeholder text in several cells, as noted at each one.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.destinations.arcservebackup.impl.column;

import com.ca.mimenex.edge.app.base.ui.client.common.cell.WidgetCell;
import com.ca.mimenex.edge.app.base.ui.client.common.cell.WidgetCellFontWeight;
import com.ca.mimenex.edge.app.base.ui.client.components.destinations.arcservebackup.impl.DestinationsComponent;
import com.ca.mimenex.edge.app.base.ui.client.components.destinations.arcservebackup.model.ASBUModel;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.images.ImageBundles;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.ComponentPolicyManagement;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.ASBUMediaFlag;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.ASBURegularGroup;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.ASBUServerStatus;
import com.google.gwt.cell.client.AbstractCell;
import com.google.gwt.cell.client.Cell;
import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Style;
import com.google.gwt.safehtml.shared.SafeHtmlBuilder;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.sencha.gxt.widget.core.client.container.SimpleContainer;

/**
 * Build CELL for server tree
 */
public class ASBUNodeCellFactory {

	/**
	 * Created once through GWT deferred binding and shared by every cell these factories return.
	 */
	private static final ImageBundles imageBundles = GWT.create(ImageBundles.class);

	/**
	 * Create the server status icon cell.
	 */
	public static Cell<ASBUModel> createStatusCell() {
		// LOADING gets the running icon with no tooltip, while the other three known statuses get
		// an OK, warning or error icon with a matching tooltip; any other status, null included,
		// renders an empty string.
		return new WidgetCell<ASBUModel>() {
			protected Object render(Context context, ASBUModel value) {
				Image healthImg = new Image();
				if (value.getServerStatus() == ASBUServerStatus.LOADING) {
					healthImg.setResource(imageBundles.deployrunning());
				} else if (value.getServerStatus() == ASBUServerStatus.AVALIABLE) {
					healthImg.setResource(imageBundles.VMStatusOK());
					healthImg.setTitle(DestinationsComponent.uiMessages.ASBUServerStatus_Online());
				} else if (value.getServerStatus() == ASBUServerStatus.WARNING) {
					healthImg.setResource(imageBundles.VMStatusWarning());
					healthImg.setTitle(DestinationsComponent.uiMessages.ASBUServerStatus_Warning());
				} else if (value.getServerStatus() == ASBUServerStatus.UNAVALIABLE) {
					healthImg.setResource(imageBundles.VMStatusError());
					healthImg.setTitle(DestinationsComponent.uiMessages.ASBUServerStatus_Unavailable());
				} else {
					return "";
				}
				return healthImg;
			}
		};
	}

	public static Cell<ASBUModel> createMediaImageCell() {
		// Always the same 16 by 16 media icon, whatever the row's value.
		return new WidgetCell<ASBUModel>() {
			protected Object render(Cell.Context context, ASBUModel value) {
				Image healthImg = new Image();
				healthImg.setResource(imageBundles.media());
				healthImg.setPixelSize(16, 16);
				return healthImg;
			}
		};
	}

	public static Cell<ASBUModel> createMediaTabImageCell() {
		// Sizes a borderless 16px container around the icon instead of sizing the image itself.
		return new WidgetCell<ASBUModel>() {
			protected Object render(Cell.Context context, ASBUModel value) {
				SimpleContainer statusImagePanel = new SimpleContainer();
				statusImagePanel.setHeight("16px");
				statusImagePanel.setWidth("16px");
				statusImagePanel.setBorders(false);
				Image healthImg = new Image();
				healthImg.setResource(imageBundles.media());
				statusImagePanel.add(healthImg);
				return statusImagePanel;

			}
		};
	}

	public static Cell<ASBUModel> createDomainNameCell() {
		return new WidgetCell<ASBUModel>() {
			@Override
			protected Object render(Cell.Context context, ASBUModel value) {
				return value.getDomainName();
			}
		};
	}

	public static Cell<ASBUModel> createSiteNameCell() {
		return new WidgetCell<ASBUModel>() {
			@Override
			protected Object render(Cell.Context context, ASBUModel value) {
				return value.getSiteName();
			}
		};
	}

	public static Cell<ASBUModel> createServerClassCell() {
		return new WidgetCell<ASBUModel>() {
			@Override
			protected Object render(Cell.Context context, ASBUModel value) {
				// A null class renders blank; Member, Secondary and DataMover get their own
				// labels, and any other class falls through to the primary-server label.
				if (value.getServerClass() == null) {
					return "";
				}
				switch (value.getServerClass()) {
				case Member:
					return ComponentNode.getUIConsts().asbuServerMember();
				case Secondary:
					return ComponentNode.getUIConsts().asbuServerSecondary();
				case DataMover:
					return ComponentNode.getUIConsts().asbuServerDataMover();
				default:
					return ComponentNode.getUIConsts().asbuServerPrimary();
				}
			}
		};
	}

	public static Cell<ASBUModel> createGroupTypeCell() {
		return new WidgetCell<ASBUModel>() {
			@Override
			protected Object render(Cell.Context context, ASBUModel value) {
				return value.getGroupType();
			}
		};
	}

	public static Cell<ASBUModel> createPlanCountCell() {
		return new WidgetCell<ASBUModel>() {
			@Override
			protected Object render(Cell.Context context, ASBUModel value) {
				// A negative plan count is shown as the running icon; zero and above are shown as
				// the number.
				if (value.getPlanCount() < 0)
					return new Image(ComponentNode.getImagebundles().deployrunning());
				else
					return value.getPlanCount();
			}
		};
	}

	public static ASBUNodeNameCell createNameCell() {
		return new ASBUNodeNameCell();
	}

	public static Cell<ASBUModel> createMediaNameCell() {
		return new AbstractCell<ASBUModel>() {
			@Override
			public void render(Context context, ASBUModel value, SafeHtmlBuilder sb) {
				// Nothing is written when the slot name is null or empty, whatever the media name.
				if (value.getSlotName() != null && !value.getSlotName().equals("")) {
					StringBuffer sbfBuffer = new StringBuffer();
					sbfBuffer.append("<span style=' word-wrap: break-word; word-break: normal;' >");
					String mediaName = value.getMediaName();
					// An empty media name is replaced by a bracketed placeholder: the blank-media
					// text when every bit of TSI_TF_BLANK is set in the slot flag, otherwise the
					// not-available text.
					if (mediaName.isEmpty()) {
						if ((value.getSlotFlag() & ASBUMediaFlag.TSI_TF_BLANK.getValue()) ==
								ASBUMediaFlag.TSI_TF_BLANK.getValue()) {
							mediaName = "<" + ComponentPolicyManagement.UISTRINGS.archiveBlankMedia() + ">";
						} else {
							mediaName = "<" + ComponentPolicyManagement.UISTRINGS.archiveMediaNA() + ">";
						}
					}
					// Appending the Label to the buffer uses its string form, which for a GWT
					// widget is its element's HTML.
					sbfBuffer.append(createTextWithNoPadding(mediaName));
					sbfBuffer.append("</span>");
					sb.appendHtmlConstant(sbfBuffer.toString());
				}
			}
		};
	}

	public static Cell<ASBUModel> createSlotNameCell() {

		return new AbstractCell<ASBUModel>() {
			@Override
			public void render(Context context, ASBUModel value, SafeHtmlBuilder sb) {
				String slotName = "";
				// Groups whose regular type is TSI_FSD_GROUP show the driver name in this column;
				// all others show the slot name.
				if (value.getGroupRegularType() == ASBURegularGroup.TSI_FSD_GROUP.getValue()) {
					slotName = value.getDriverName();
				} else {
					slotName = value.getSlotName();
				}

				if (slotName != null && !slotName.equals("")) {
					StringBuffer sbfBuffer = new StringBuffer();
					sbfBuffer.append("<span style=' word-wrap: break-word; word-break: normal;' >");
					sbfBuffer.append(createTextWithNoPadding(slotName));
					sbfBuffer.append("</span>");
					sb.appendHtmlConstant(sbfBuffer.toString());
				}
			}
		};
	}

	public static Cell<ASBUModel> createColumnNameCell() {
		return new WidgetCell<ASBUModel>() {
			@Override
			protected Object render(Cell.Context context, ASBUModel value) {
				return value.getColumnName();
			}
		};
	}

	public static Cell<ASBUModel> createDeviceTypeCell() {
		return new WidgetCellFontWeight<ASBUModel>() {
			@Override
			protected Object render(Cell.Context context, ASBUModel value) {
				return value.getDeviceType();
			}
		};
	}

	public static Cell<ASBUModel> createDriverNameCell() {
		return new WidgetCell<ASBUModel>() {
			@Override
			protected Object render(Cell.Context context, ASBUModel value) {
				return value.getDriverName();
			}
		};
	}

	public static Cell<ASBUModel> createColumnValueCell() {
		return new WidgetCell<ASBUModel>() {
			@Override
			protected Object render(Cell.Context context, ASBUModel value) {
				return value.getColumnValue();
			}
		};
	}

	public static Cell<ASBUModel> createSerialNoCell() {
		return new AbstractCell<ASBUModel>() {
			@Override
			public void render(Context context, ASBUModel value, SafeHtmlBuilder sb) {
				// As with the media name, the row stays blank unless a slot name is present; an
				// empty serial number becomes the bracketed not-available text.
				if (value.getSlotName() != null && !value.getSlotName().equals("")) {
					StringBuffer sbfBuffer = new StringBuffer();
					sbfBuffer.append("<span style=' word-wrap: break-word; word-break: normal;' >");
					String serialNo = value.getSerialNo();
					if (serialNo.isEmpty()) {
						serialNo = "<" + ComponentPolicyManagement.UISTRINGS.archiveMediaNA() + ">";
					}
					sbfBuffer.append(createTextWithNoPadding(serialNo));
					sbfBuffer.append("</span>");
					sb.appendHtmlConstant(sbfBuffer.toString());
				}
			}
		};
	}

	public static Cell<ASBUModel> createPlanIndex() {
		return new WidgetCell<ASBUModel>() {
			@Override
			protected Object render(Cell.Context context, ASBUModel value) {
				return value.getPlanIndex();
			}
		};
	}

	public static Cell<ASBUModel> createPlanName() {
		return new WidgetCell<ASBUModel>() {
			@Override
			protected Object render(Cell.Context context, ASBUModel value) {
				return value.getPlanName();
			}
		};
	}

	/**
	 * Gives the label a 12px font, zero padding on all four sides and normal white space so long
	 * text wraps inside the span.
	 */
	private static Label createTextWithNoPadding(String text) {
		Label l = new Label(text);
		l.getElement().getStyle().setFontSize(12, Style.Unit.PX);
		l.getElement().getStyle().setPaddingTop(0.0, Style.Unit.PX);
		l.getElement().getStyle().setPaddingRight(0.0, Style.Unit.PX);
		l.getElement().getStyle().setPaddingBottom(0.0, Style.Unit.PX);
		l.getElement().getStyle().setPaddingLeft(0.0, Style.Unit.PX);
		l.getElement().getStyle().setWhiteSpace(Style.WhiteSpace.NORMAL);
		return l;
	}

	public static Cell<ASBUModel> createRandomIdCell() {
		return new WidgetCell<ASBUModel>() {
			@Override
			protected Object render(Cell.Context context, ASBUModel value) {
				// Zero renders blank; any other id becomes uppercase hex padded with leading zeros
				// to at least four digits, so 255 gives "FF" and then "00FF". A negative id yields
				// 16 hex digits because Long.toHexString treats the value as unsigned.
				if (value.getRandomId() == 0) {
					return "";
				}
				long id = value.getRandomId();
				String hexId = Long.toHexString(id).toUpperCase();
				final int digit = 4;
				while (hexId.length() < digit) {
					hexId = "0" + hexId;
				}
				return hexId;
			}
		};
	}

	public static Cell<ASBUModel> createSequenceCell() {
		return new WidgetCell<ASBUModel>() {
			@Override
			protected Object render(Cell.Context context, ASBUModel value) {
				// A sequence of zero renders blank instead of "0".
				if (value.getSequence() == 0) {
					return "";
				}
				return value.getSequence();
			}
		};
	}

	public static Cell<ASBUModel> createGroupNameCell() {
		return new WidgetCell<ASBUModel>() {
			@Override
			protected Object render(Cell.Context context, ASBUModel value) {
				return value.getName();
			}
		};
	}

}
