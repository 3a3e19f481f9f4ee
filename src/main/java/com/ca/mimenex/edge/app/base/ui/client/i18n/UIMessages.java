/*
 * Declares the localized texts that may take arguments. GWT's Messages mechanism generates the
 * implementation from GWT.create, looking each method name up as a key and substituting the
 * parameters, in declaration order, into the pattern's {0}, {1} placeholders; LoginForm, for
 * example, fills its version line through loginPanelVersion and its update line through
 * loginHomepageUpdateNumber.
 */
package com.ca.mimenex.edge.app.base.ui.client.i18n;

import com.google.gwt.i18n.client.Messages;

public interface UIMessages extends Messages {
    String button_OK();

    String button_Cancel();

    String button_Help();

    String text_Yes();

    String text_No();

    String aboutWindowReleaseNumber(String version);

    String aboutWindowUpdateNumber(String updateNumber);

    /**
     * Parameter order matters: updateNumber fills {0} and buildNumber fills {1}, so swapping them
     * here without changing each locale pattern swaps the shown values.
     */
    String aboutWindowUpdateNumberandBuildNumber(String updateNumber,
            String buildNumber);

    /**
     * LoginForm calls this only when both the update number and the build number are non-empty
     * strings.
     */
    String loginHomepageUpdateNumber(String updateNumber, String buildNumber);

    String loginPanelVersion(String version);

    String selectedItemGroup(String count);

    String dataSizeFree(String dataSize, String unit);

    String dataSizeFree4IVM(String dataSize, String unit);

    String listEdit_Button_Add();

    String listEdit_Button_Remove();

    String listEdit_EmptyText();

    String listEdit_MessageTitle_Error();

    String listEdit_Message_DuplicatedRowFound();

    String networkMappingPanel_AdapterList_Column_Host();
    
    String networkMappingPanel_AdapterList_Column_SrcAdapter();
    
    String networkMappingPanel_AdapterList_Column_DestAdapter();
    
    String networkMappingPanel_Group_SrcAdapterInfo();
    
    String networkMappingPanel_Group_DestAdapterSettings();
    
    String networkMappingPanel_RadioButton_UseSrcSettings();
    
    String networkMappingPanel_RadioButton_CustomizeSettings();
    
    String networkMappingPanel_Column_IPAddress();
    
    String networkMappingPanel_Column_SubnetMask();
    
    String networkMappingPanel_Column_Gateway();
    
    String networkMappingPanel_Column_DNSServer();
    
    String networkMappingPanel_Column_WINSServer();
    
    String networkMappingPanel_Header_IpAddresses();
    
    String networkMappingPanel_Header_Gateways();
    
    String networkMappingPanel_Header_DNSServers();
    
    String networkMappingPanel_Header_WINSServesr();
    
    String networkMappingPanel_Header_DHCPEnabled();
    
    String networkMappingPanel_Header_IPAddressesAndSubnetMasks();
    
    String networkMappingPanel_Text_Automatic(); 
    
    String networkMappingPanel_MessageTitle_Error();
   
    String networkMappingPanel_Message_HasErrors();
    
    String pagingBar_GoToTheFirstPage();
    
    String pagingBar_GoToPreviousPage();
    
    String pagingBar_GoToNextPage();
    
    String pagingBar_GoToTheLastPage();
    
    /**
     * The only int parameter in this interface; every other argument arrives already as a String.
     */
    String pagingBar_GoToPageNo(int pageNo);
    
    String pagingTree_Loading();
    String pagingTree_LoadingFailed();
    String pagingTree_Retry();
    
    /**
     * Both values are Strings, so any counting or plural handling is left to the caller.
     */
    String licenseWarning(String licenseCount, String licenseType);

	String cloudAccountNameExists(String accountname);

	String cloudBucketNameExists(String bucketname);
	
	String loadingMessageWithParams(String text);
}
