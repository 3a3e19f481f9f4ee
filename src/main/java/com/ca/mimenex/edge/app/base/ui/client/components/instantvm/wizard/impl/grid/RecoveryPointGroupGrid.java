/*
 * Shows a node's recovery points as a two-level tree grid, with a notification area below it, and
 * reports which point the user has picked. A tree loader backed by a custom proxy fills the grid:
 * a root load returns six fixed time-range groups, and expanding a group fetches that group's
 * points from the instant VM service. Callers must set the browser and node before calling
 * refresh, or every group loads empty. Each group row's date column shows its label and loaded
 * count. Each point row shows date, time, backup type, schedule and name, and the date appears
 * only on the first row of each day.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.instantvm.wizard.impl.grid;

import com.ca.arcflash.webservice.data.restore.RecoveryPoint;
import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.common.Utils;
import com.ca.mimenex.edge.app.base.ui.client.common.cell.WidgetCell;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.impl.wizardwidget.ExpNotificationSet;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.InstantVMService;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.InstantVMServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.InstantVMUIContext;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.utils.InstantVMUtil;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.recoverypoint.RecoveryPointsGrid;
import com.ca.mimenex.edge.app.base.webservice.contract.destination.DestinationBrowser;
import com.ca.mimenex.edge.app.base.webservice.contract.instantvm.ProtectedNodeWithRecoveryPoints;
import com.ca.mimenex.edge.app.base.webservice.contract.recoverypoint.RecoveryPointForLinux;
import com.ca.mimenex.edge.app.base.webservice.contract.recoverypoint.RecoveryPointInformationForCPM;
import com.ca.mimenex.edge.app.rps.webservice.contract.rps.node.ProtectedNodeInDestination;
import com.google.gwt.cell.client.AbstractCell;
import com.google.gwt.cell.client.Cell;
import com.google.gwt.core.client.GWT;
import com.google.gwt.core.client.Scheduler;
import com.google.gwt.safehtml.shared.SafeHtmlBuilder;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.Image;
import com.sencha.gxt.core.client.Style;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.client.loader.RpcProxy;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.TreeStore;
import com.sencha.gxt.data.shared.loader.ChildTreeStoreBinding;
import com.sencha.gxt.data.shared.loader.TreeLoader;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.event.ExpandItemEvent;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.ColumnModel;
import com.sencha.gxt.widget.core.client.grid.GridViewConfig;
import com.sencha.gxt.widget.core.client.treegrid.TreeGrid;
import com.sencha.gxt.widget.core.client.treegrid.TreeGridView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecoveryPointGroupGrid extends VerticalLayoutContainer
{
	/**
	 * Pixel height given to the tree grid in the constructor; the notification panel below takes
	 * only the height it needs.
	 */
	public static final Integer GridHeight = 300;
	
	private InstantVMServiceAsync instantVMServ = GWT.create( InstantVMService.class );

	private TreeStore<RecoveryPoint> treeStore;

	private TreeGrid<RecoveryPoint> treeGrid;
	
	/**
	 * Dates already written in the date column, kept per group type, so later rows of the same day
	 * can leave the date blank. loadGroup clears it all, and loadRecoveryPoints clears one group's
	 * entry before reloading that group.
	 */
	private Map<RPTimeGroupType, List<String>> lastRenderGroup = new HashMap<RPTimeGroupType, List<String>>();

	private DestinationBrowser browser;

	private ProtectedNodeInDestination node;

	private ExpNotificationSet notification;

	public static enum RPTimeGroupType
	{
		TheLatest, Today, Yesterday, Last7Days, Last30Days, Older;
	}

	/**
	 * Synthetic parent row for one time range. It extends RecoveryPoint only so groups and points
	 * can share one tree store. The id is its store key. A count of -1 means "not loaded yet", and
	 * no count is shown then.
	 */
	public class RecoveryPointTimeGroup extends RecoveryPoint
	{
		private static final long serialVersionUID = 1L;
		private String id;
		private RPTimeGroupType groupType;
		private int recoveryPointCount = -1;

		public RecoveryPointTimeGroup( String id, RPTimeGroupType type )
		{
			this.groupType = type;
			this.id = id;
		}

		public String getId()
		{
			return id;
		}

		public void setId( String id )
		{
			this.id = id;
		}

		public RPTimeGroupType getGroupType()
		{
			return groupType;
		}

		public void setGroupType( RPTimeGroupType groupType )
		{
			this.groupType = groupType;
		}

		public int getRecoveryPointCount()
		{
			return recoveryPointCount;
		}

		public void setRecoveryPointCount( int recoveryPointCount )
		{
			this.recoveryPointCount = recoveryPointCount;
		}
	}

	public RecoveryPointGroupGrid()
	{
		// The grid is added first so it sits above the notification. A height of -1 lets the
		// notification size itself.
		add( this.createTreeGrid(), new VerticalLayoutData( 1.0, GridHeight ) );
		
		add( createNotification(), new VerticalLayoutData( 1.0, -1.0 ) );

		setBorders( true );
	}
	
	private ExpNotificationSet createNotification()
	{
		this.notification = new ExpNotificationSet()
		{
			@Override
			protected Image getInfoIcon()
			{
				return new Image( NodeManager.getInstance().getImageBundles().infoicon() );
			}			
		};
		this.notification.ensureDebugId( "c529ccbf-2d32-4295-9636-08c876424ee1" );
		// Stays hidden until showNotification is called.
		this.notification.setVisible( false );
		return this.notification;
	}
	
	public ExpNotificationSet getNotification()
	{
		return this.notification;
	}
	
	public void showNotification( String text )
	{
		// Earlier messages are cleared first, so only the latest text is shown.
		this.notification.clear();
		this.notification.addInfo( text );
		this.notification.updateNotificationPanel();
		this.notification.setVisible( true );
	}

	private TreeGrid<RecoveryPoint> createTreeGrid()
	{
		TreeLoader<RecoveryPoint> loader = new TreeLoader<RecoveryPoint>( createDataProxy() )
		{
			@Override
			public boolean hasChildren( RecoveryPoint parent )
			{
				// Only group rows get an expand icon; recovery points are always leaves.
				return parent instanceof RecoveryPointTimeGroup;
			}
		};

		this.treeStore = new TreeStore<RecoveryPoint>( new ModelKeyProvider<RecoveryPoint>()
		{
			@Override
			public String getKey( RecoveryPoint item )
			{
				// The key comes from the group id when this check matches, and from the item's
				// toString text otherwise.
				if( item instanceof RecoveryPointsGrid.RecoveryPointTimeGroup )
				{
					return ( (RecoveryPointTimeGroup) item ).getId();
				}
				else
				{
					return item.toString();
				}
			}
		} );

		// Copies each child list the loader returns into the store under the parent that was
		// loaded.
		loader.addLoadHandler( new ChildTreeStoreBinding<RecoveryPoint>( this.treeStore ) );

		List<ColumnConfig<RecoveryPoint, ?>> ccs = createColumns();
		ColumnModel<RecoveryPoint> cm = new ColumnModel<RecoveryPoint>( ccs );

		TreeGridView<RecoveryPoint> treeView = createTreeGridView();

		GridViewConfig<RecoveryPoint> viewConfig = new GridViewConfig<RecoveryPoint>()
		{

			@Override
			public String getColStyle( RecoveryPoint model, ValueProvider<? super RecoveryPoint, ?> valueProvider,
					int rowIndex, int colIndex )
			{
				return "";
			}

			@Override
			public String getRowStyle( RecoveryPoint model, int rowIndex )
			{
				if( model instanceof RecoveryPointTimeGroup )
				{
					// Group rows reuse the alternate-row style so they stand out from their
					// points.
					return treeGrid.getAppearance().styles().rowAlt();
				}
				return "";
			}
		};

		treeView.setEmptyText( ComponentNode.getUIConsts().noRecoveryPointForNode() );
		treeView.setViewConfig( viewConfig );
		treeView.setTrackMouseOver( false );
		// The last column, the backup name, absorbs leftover width but never shrinks below 120
		// pixels.
		treeView.setAutoExpandColumn( ccs.get( ccs.size() - 1 ) );
		treeView.setAutoExpandMax( Integer.MAX_VALUE );
		treeView.setAutoExpandMin( 120 );

		this.treeGrid = Gxt3Factory.createTreeGrid( this.treeStore, cm );
		this.treeGrid.setTreeLoader( loader );
		this.treeGrid.ensureDebugId( "e762548c-c7e8-4679-a20a-5dee44c8a776" );
		// With caching off, a group's children are fetched again each time it is expanded, not
		// kept from an earlier expand.
		this.treeGrid.setCaching( false );
		this.treeGrid.setBorders( true );

		this.treeGrid.getSelectionModel().setSelectionMode( Style.SelectionMode.SINGLE );

		treeGrid.setView( treeView );

		this.treeGrid.ensureDebugId( "c5c970a3-5b65-498b-bb7b-0edaa00cbb7b" );
		this.treeGrid.addExpandHandler( new ExpandItemEvent.ExpandItemHandler<RecoveryPoint>()
		{

			@Override
			public void onExpand( ExpandItemEvent<RecoveryPoint> event )
			{
				RecoveryPoint parent = event.getItem();
				List<RecoveryPoint> children = RecoveryPointGroupGrid.this.treeStore.getChildren( parent );
				// The expand event can arrive before any children are in the store, so the list is
				// checked before the first child is picked.
				if ( null != children && children.size() > 0  )
				{
					// Selects the newest row of the group, so getSelectedRecoveryPoint has a value
					// without a click. The false argument replaces the current selection rather
					// than adding to it.
					RecoveryPointGroupGrid.this.treeGrid.getSelectionModel().select( children.get( 0 ), false );
				}
			}
		} );

		return this.treeGrid;
	}

	private TreeGridView<RecoveryPoint> createTreeGridView()
	{
		TreeGridView<RecoveryPoint> treeView = new TreeGridView<RecoveryPoint>()
		{
			@Override
			protected void refreshRow( int row )
			{
				// Restore the scroll position if refreshing the row moved it up
				int scrollTopCache = getScroller().getScrollTop();
				super.refreshRow( row );
				int scrollTopNew = getScroller().getScrollTop();

				// The scroll position is restored only when the old offset is still inside the new
				// scroll range. If the content shrank, the offset set by the view is kept.
				int scrollTopMax = getScroller().getScrollHeight() - getScroller().getClientHeight();

				if ( scrollTopNew < scrollTopCache && scrollTopCache <= scrollTopMax )
				{
					getScroller().setScrollTop( scrollTopCache );
				}

			}
		};

		return treeView;

	}

	private List<ColumnConfig<RecoveryPoint, ?>> createColumns()
	{
		List<ColumnConfig<RecoveryPoint, ?>> configs = new ArrayList<ColumnConfig<RecoveryPoint, ?>>();

		Cell<RecoveryPoint> markerCell = new AbstractCell<RecoveryPoint>()
		{
			@Override
			public void render( Cell.Context context, RecoveryPoint value, SafeHtmlBuilder sb )
			{
				// A blank cell, so this narrow first column holds the tree's expand icon and
				// indent.
				sb.appendHtmlConstant( "&nbsp;" );
			}
		};

		ColumnConfig<RecoveryPoint, RecoveryPoint> markerColumn = Gxt3Factory.createColumnConfig( "marker", "", 30,
				markerCell, false );
		markerColumn.setHideable( false );
		configs.add( markerColumn );
		
		ColumnConfig<RecoveryPoint, RecoveryPoint> dateConfig = Gxt3Factory.createColumnConfig( "date", 
				ComponentNode.getUIConsts().dateColumn(), 160, createDateCell( ), false );
		dateConfig.setHideable( false );
		dateConfig.setHorizontalAlignment( HasHorizontalAlignment.ALIGN_LEFT );
		configs.add( dateConfig );
		
		ColumnConfig<RecoveryPoint, RecoveryPoint> timeConfig = Gxt3Factory.createColumnConfig( "time", 
				ComponentNode.getUIConsts().timeColumn(), 180, createTimeCell( ), false );
		timeConfig.setHideable( false );
		timeConfig.setHorizontalAlignment( HasHorizontalAlignment.ALIGN_CENTER );
		configs.add( timeConfig );
		
		ColumnConfig<RecoveryPoint, RecoveryPoint> backupTypeConfig = Gxt3Factory.createColumnConfig( "backuptype", 
				ComponentNode.getUIConsts().backupTypeColumn(), 150,
				createBackupTypeCell( ), false );
		backupTypeConfig.setHideable( false );
		backupTypeConfig.setHorizontalAlignment( HasHorizontalAlignment.ALIGN_CENTER );
		configs.add( backupTypeConfig );
		
		ColumnConfig<RecoveryPoint, RecoveryPoint> backupScheduleConfig = Gxt3Factory.createColumnConfig( "backupSchedule", 
				ComponentNode.getUIConsts().backupScheduleColumn(), 150,
				createBackupUpScheduleCell( ), false );
		backupScheduleConfig.setHideable( false );
		backupScheduleConfig.setHorizontalAlignment( HasHorizontalAlignment.ALIGN_CENTER );
		configs.add( backupScheduleConfig );
		
		ColumnConfig<RecoveryPoint, RecoveryPoint> nameConfig = Gxt3Factory.createColumnConfig( "name", 
				InstantVMUIContext.Constants.backupNameColumn(), 240, createBackupNameCell( ), false );
		nameConfig.setHideable( false );
		nameConfig.setHorizontalAlignment( HasHorizontalAlignment.ALIGN_CENTER );
		configs.add( nameConfig );

		return configs;
	}

	private Cell<RecoveryPoint> createDateCell()
    {
		Cell<RecoveryPoint> cell = new WidgetCell<RecoveryPoint>()
		{
			@Override
			protected Object render( Cell.Context context, RecoveryPoint value )
			{
				if( value instanceof RecoveryPointTimeGroup )
				{
					// Group rows show their label with the loaded count in this column.
					return getStringByRPTimeGroupType( (RecoveryPointTimeGroup) value );
				}
				else if( ( value instanceof RecoveryPoint ) && ( null != value ) )
				{
					RecoveryPoint parent = RecoveryPointGroupGrid.this.treeStore.getParent( value );
					// Every point row is a child of a group, so its parent is always a
					// RecoveryPointTimeGroup.
					RPTimeGroupType type = ( (RecoveryPointTimeGroup) parent ).getGroupType();
					Date rpTime = value.getTime();
					String onlyDate = Utils.formatDate( rpTime );
					// Example: a group holds points at 10:00 and 09:00 on one day, then one point
					// on the day before. The 10:00 row adds that day to the list and shows it. The
					// 09:00 row finds the day already listed and follows a sibling of the same
					// day, so it stays blank. The next row adds the earlier day and shows it.
					List<String> dateList = lastRenderGroup.get( type );
					if( null == dateList )
					{
						dateList = new ArrayList<String>();
						dateList.add( onlyDate );
						lastRenderGroup.put( type, dateList );
						return onlyDate;
					}
					else if( !dateList.contains( onlyDate ) )
					{
						lastRenderGroup.get( type ).add( onlyDate );
						return onlyDate;
					}
					else if( isFirstOfDay( parent, value, onlyDate ) )
					{
						return onlyDate;
					}
				}
				return "";
			}
		};
		return cell;
    }

	private boolean isFirstOfDay( RecoveryPoint parent, RecoveryPoint value, String onlyDate )
	{
		List<RecoveryPoint> siblings = this.treeStore.getChildren( parent );
		int index = siblings.indexOf( value );
		// The row counts as the first of its day when it is the first sibling, is not found (index
		// -1), or its formatted date differs from the sibling just above it.
		return index <= 0 || !onlyDate.equals( Utils.formatDate( siblings.get( index - 1 ).getTime() ) );
	}

	private Cell<RecoveryPoint> createTimeCell()
    {
		Cell<RecoveryPoint> cell = new WidgetCell<RecoveryPoint>()
		{
			@Override
			protected Object render( Cell.Context context, RecoveryPoint value )
			{
				if( value instanceof RecoveryPointTimeGroup )
				{
					return "";
				}
				else if( ( value instanceof RecoveryPoint ) && ( null != value ) )
				{
					Date rpTime = value.getTime();
					return Utils.formatLongTime( rpTime );
				}

				return "";
			}
		};
		return cell;
    }

	private Cell<RecoveryPoint> createBackupTypeCell()
    {
		Cell<RecoveryPoint> cell = new WidgetCell<RecoveryPoint>()
		{
			@Override
			protected Object render( Cell.Context context, RecoveryPoint value )
			{
				if( value instanceof RecoveryPointTimeGroup )
				{
					return "";
				}
				else if( ( (Object) value instanceof RecoveryPointForLinux ) && ( null != value ) )
				{
					return Utils.linuxBackupType2String( value.getBackupType() );
				}
				else if( ( value instanceof RecoveryPoint ) && ( null != value ) )
				{
					return Utils.backupType2String( value.getBackupType() );
				}
				return "";
			}
		};
		return cell;
    }

	private Cell<RecoveryPoint> createBackupUpScheduleCell()
    {
		Cell<RecoveryPoint> cell = new WidgetCell<RecoveryPoint>()
		{
			@Override
			protected Object render( Cell.Context context, RecoveryPoint value )
			{
				if( value instanceof RecoveryPointTimeGroup )
				{
					return "";
				}
				else if( ( value instanceof RecoveryPoint ) && ( null != value ) )
				{
					// The flag is turned into a schedule label by getPeriodRetentionString.
					return getPeriodRetentionString( value.getPeriodRetentionFlag() );
				}
				return "";
			}
		};
		return cell;
    }
	
	private Cell<RecoveryPoint> createBackupNameCell()
    {
		Cell<RecoveryPoint> cell = new WidgetCell<RecoveryPoint>()
		{
			@Override
			protected Object render( Cell.Context context, RecoveryPoint value )
			{
				if( value instanceof RecoveryPointTimeGroup )
				{
					return "";
				}
				else if( value instanceof RecoveryPoint )
				{
					return value.getName();
				}

				return "";
			}
		};
		return cell;
    }
	
	private RpcProxy<RecoveryPoint, List<RecoveryPoint>> createDataProxy()
	{
		return new RpcProxy<RecoveryPoint, List<RecoveryPoint>>()
		{

			@Override
			public void load( RecoveryPoint loadConfig, AsyncCallback<List<RecoveryPoint>> callback )
			{
				// A null load config is the root request and yields the group rows. A group config
				// yields that group's points. Any other config gets no callback.
				if( null == loadConfig )
				{
					loadGroup( callback );
				}
				else if( loadConfig instanceof RecoveryPointTimeGroup )
				{
					loadRecoveryPoints( (RecoveryPointTimeGroup) loadConfig, callback );
				}
			}
		};
	}

	private void loadGroup( AsyncCallback<List<RecoveryPoint>> callback )
	{
		// Clearing the date tracking lets the first row of each day show its date again after a
		// full reload.
		lastRenderGroup.clear();
		
		this.treeGrid.mask( LibraryContext.getCurrent().getConstants().loading() );
		
		List<RecoveryPoint> modelList = new ArrayList<RecoveryPoint>();

		// The ids "1" to "6" become the store keys of the group rows, so they must stay unique and
		// stable.
		RecoveryPointTimeGroup latestTreeModel = new RecoveryPointTimeGroup( "1", RPTimeGroupType.TheLatest );
		RecoveryPointTimeGroup todayTreeModel = new RecoveryPointTimeGroup( "2", RPTimeGroupType.Today );
		RecoveryPointTimeGroup yesterdayModel = new RecoveryPointTimeGroup( "3", RPTimeGroupType.Yesterday );
		RecoveryPointTimeGroup last7Model = new RecoveryPointTimeGroup( "4", RPTimeGroupType.Last7Days );
		RecoveryPointTimeGroup last30Model = new RecoveryPointTimeGroup( "5", RPTimeGroupType.Last30Days );
		RecoveryPointTimeGroup orderModel = new RecoveryPointTimeGroup( "6", RPTimeGroupType.Older );

		modelList.add( latestTreeModel );
		modelList.add( todayTreeModel );
		modelList.add( yesterdayModel );
		modelList.add( last7Model );
		modelList.add( last30Model );
		modelList.add( orderModel );

		// Groups are built locally and returned at once, so the loading mask shows only briefly.
		callback.onSuccess( modelList );
		
		this.treeGrid.unmask();		
	}

	private void loadRecoveryPoints( final RecoveryPointTimeGroup group,
			final AsyncCallback<List<RecoveryPoint>> callback )
	{
		// The group ends up with no points when the browser or node is missing, or for the two
		// local-disk browser types. Its count stays as it was, so an unloaded group still shows no
		// count.
		if ( null == this.browser || null == this.node
				|| this.browser.getBrowserType() == DestinationBrowser.RPBrowserType.LocalDiskUsingLinuxServer 
				|| this.browser.getBrowserType() == DestinationBrowser.RPBrowserType.LocalDiskUsingHBBUProxy )
		{
			callback.onSuccess( new ArrayList<RecoveryPoint>() );
			return;
		}

		final RPTimeGroupType rptype = group.getGroupType();
		// Forgets this group's shown dates, so the rows being reloaded can show their dates again.
		lastRenderGroup.remove( rptype );

		Date beginTime = getBeginTime( rptype );
		Date endTime = getEndTime( rptype, beginTime );
		// A count of 0 is set before the request, so the label shows "(0)" while loading and after
		// a failure.
		group.setRecoveryPointCount( 0 );
		
		AsyncCallback<ProtectedNodeWithRecoveryPoints> innerCallback = new BaseAsyncCallback<ProtectedNodeWithRecoveryPoints>()
		{

			@Override
			public void onFailure( Throwable caught )
			{
				// The base class handles the failure first. The loader callback is then told too,
				// so the tree does not wait forever on this group.
				super.onFailure( caught );
				callback.onFailure( caught );
			}

			@Override
			public void onSuccess( ProtectedNodeWithRecoveryPoints result )
			{
				if( null != result )
				{
					// The service's node replaces the stored one, so later loads and
					// getSelectedRecoveryPoint use what the service returned.
					node = result.getProtectedNode();
					if( null != result.getRecoveryPointList() )
					{
						// For the latest group only one point is kept, and the count is set to 1.
						if( result.getRecoveryPointList().size() != 0 && rptype == RPTimeGroupType.TheLatest )
						{
							group.setRecoveryPointCount( 1 );
							List<RecoveryPoint> recoveryPoints = new ArrayList<RecoveryPoint>();
							// For shared folders reached through a Linux server, the newest point
							// is taken from the end of the list. For other browsers it is taken
							// from the start.
							if( browser.getBrowserType() == DestinationBrowser.RPBrowserType.SharedFolderUsingLinuxServer )
							{
								recoveryPoints.add( result.getRecoveryPointList().get( result.getRecoveryPointList().size() - 1 ) );
							}
							else
							{
								recoveryPoints.add( result.getRecoveryPointList().get( 0 ) );
							}
							callback.onSuccess( recoveryPoints );
							return;
						}
						
						// Other groups take the whole list, and their count is its size.
						group.setRecoveryPointCount( result.getRecoveryPointList().size() );
						callback.onSuccess( result.getRecoveryPointList() );
					}
					else
					{
						callback.onSuccess( new ArrayList<RecoveryPoint>() );
					}
				}
				else
				{
					callback.onSuccess( new ArrayList<RecoveryPoint>() );
				}
			}
		};

		this.instantVMServ.getRecoveryPointsByNode( this.browser, this.node, beginTime, endTime, innerCallback );
	}

	private String getStringByRPTimeGroupType( RecoveryPointTimeGroup group )
	{
		RPTimeGroupType type = group.getGroupType();
		long recoveryCount = group.getRecoveryPointCount();
		String countString = "";
		// The -1 default means the group was never loaded, so no count is shown. Zero and above
		// appear in brackets, as in "Today (3)".
		if( recoveryCount >= 0 )
		{
			countString = " (" + recoveryCount + ")";
		}
		switch( type )
		{
			case TheLatest:
			{
				return InstantVMUIContext.Constants.theLatest() + countString;
			}
			case Today:
			{
				return ComponentNode.getUIConsts().today() + countString;
			}
			case Yesterday:
			{
				return ComponentNode.getUIConsts().yesterday() + countString;
			}
			case Last7Days:
			{
				return ComponentNode.getUIConsts().last7days() + countString;
			}
			case Last30Days:
			{
				return ComponentNode.getUIConsts().last30days() + countString;
			}
			case Older:
			{
				return ComponentNode.getUIConsts().orlder() + countString;
			}
			default:
			{
				return "";
			}
		}
	}

	private String getPeriodRetentionString( int retentionType )
	{
		// Flag values 1, 2 and 4 map to daily, weekly and monthly. Any other value, 0 included, is
		// shown as regular.
		switch( retentionType )
		{
			case 1:
				return ComponentNode.getUIConsts().daily();
			case 2:
				return ComponentNode.getUIConsts().weekly();
			case 4:
				return ComponentNode.getUIConsts().monthly();
			default:
				return ComponentNode.getUIConsts().regular();
		}
	}

	private Date getBeginTime( RPTimeGroupType type )
	{
		// All ranges are measured from midnight at the start of the current day.
		Date beginTime = Utils.getBeginOfDate( new Date() );
		switch( type )
		{
			case TheLatest:
			{
				// TheLatest and Older share this same fixed start, so both reach back the
				// furthest.
				return new Date( -1422129152L );
			}
			case Today:
			{
				return beginTime;
			}
			case Yesterday:
			{
				return Utils.addDays( beginTime, -1 );
			}
			case Last7Days:
			{
				// Begins six days before today, so with today the range covers seven calendar
				// days.
				return Utils.addDays( beginTime, -6 );
			}
			case Last30Days:
			{
				// Begins 29 days back, so with today the range covers 30 calendar days.
				return Utils.addDays( beginTime, -29 );
			}
			case Older:
			{
				return new Date( -1422129152L );
			}
			default:
			{
				return null;
			}
		}
	}

	private Date getEndTime( RPTimeGroupType type, Date beginTime )
	{
		Date endDate = beginTime;
		switch( type )
		{
			case TheLatest:
			{
				// Ends 365 days after today's midnight, so any later-dated point also falls in the
				// latest range.
				endDate = Utils.addDays( Utils.getBeginOfDate( new Date() ), 365 );
				break;
			}
			case Today:
			{
				endDate = Utils.addDays( beginTime, 1 );
				break;
			}
			case Yesterday:
			{
				endDate = Utils.addDays( beginTime, 1 );
				break;
			}
			case Last7Days:
			{
				// The begin date plus 7 days is tomorrow's midnight, so the range runs through the
				// end of today. The Today group is also inside this range.
				endDate = Utils.addDays( beginTime, 7 );
				break;
			}
			case Last30Days:
			{
				endDate = Utils.addDays( beginTime, 30 );
				break;
			}
			case Older:
			{
				// Ends where Last30Days begins, less one second, so Older and Last30Days do not
				// overlap.
				endDate = Utils.addDays( Utils.getBeginOfDate( new Date() ), -29 );
				break;
			}
			default:
				break;
		}

		// One second is taken off every end, so each range stops just before its boundary. For
		// example, Today ends at 23:59:59 and Yesterday ends one second before today's midnight.
		return new Date( endDate.getTime() - 1000 );
	}

	public TreeGrid<RecoveryPoint> getTreeGrid()
    {
	    return this.treeGrid;
    }

	public RecoveryPointInformationForCPM getSelectedRecoveryPoint()
	{
		RecoveryPoint item = this.treeGrid.getSelectionModel().getSelectedItem();

		if( null == item )
		{
			return null;
		}

		// A group row is not a recovery point, so nothing is returned for it.
		if( item instanceof RecoveryPointTimeGroup )
		{
			return null;
		}

		RecoveryPointInformationForCPM rpInformation = new RecoveryPointInformationForCPM( getBrowser(), getNode(),
				item );

		// Returns the filled information only when InstantVMUtil succeeds in completing it, and
		// null otherwise.
		if( InstantVMUtil.fillRecoveryPointInfoForCPM( rpInformation ) )
		{
			return rpInformation;
		}

		return null;
	}

	public void refresh()
	{
		// Reloads the group rows. Their child point lists are fetched when each group is expanded.
		this.treeGrid.getTreeLoader().load();

		if( this.treeStore.getRootItems().size() > 0 )
		{
			// The first root item is the TheLatest group, the first entry loadGroup returns.
			final RecoveryPoint model = this.treeStore.getRootItems().get( 0 );
			// Expansion is deferred and done only once the view is ready. Expanding loads the
			// latest point, and the expand handler then selects it.
			Scheduler.get().scheduleDeferred( new Scheduler.ScheduledCommand()
			{
				public void execute()
				{
					if( RecoveryPointGroupGrid.this.treeGrid.isViewReady() )
					{
						RecoveryPointGroupGrid.this.treeGrid.setExpanded( model, true, true );
					}
				}
			} );
		}
	}

	public DestinationBrowser getBrowser()
	{
		return this.browser;
	}

	public void setBrowser( DestinationBrowser browser )
	{
		// Must be set, together with the node, before refresh. While either is null,
		// loadRecoveryPoints returns empty lists.
		this.browser = browser;
	}

	public ProtectedNodeInDestination getNode()
	{
		return this.node;
	}

	public void setNode( ProtectedNodeInDestination node )
	{
		// A successful group load overwrites this value with the node the service returned.
		this.node = node;
	}

}
