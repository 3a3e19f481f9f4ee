/*
 * Server side of the cloud account RPC service. Each call forwards to the ICloudAccountService web
 * service reached through the base class. On EdgeServiceFault it logs the failure and rethrows it
 * as a ClientException. isBucketExists builds validation on these calls: it first rejects a
 * duplicate account name, then a bucket already used by another account, and otherwise answers
 * SUCCESS. isDestinationExists compares UNC paths after resolving their host names to IP
 * addresses, so a host name and its address count as the same destination.
 */
package com.ca.mimenex.edge.app.base.ui.server;

import com.ca.arcflash.webservice.data.archive.ArchiveCloudDestInfo;
import com.ca.mimenex.edge.app.base.serviceexception.EdgeServiceFault;
import com.ca.mimenex.edge.app.base.ui.client.components.destinations.cloud.CloudAccountService;
import com.ca.mimenex.edge.app.base.ui.client.exception.ClientException;
import com.ca.mimenex.edge.app.base.webservice.ICloudAccountService;
import com.ca.mimenex.edge.app.base.webservice.contract.common.PagingConfig;
import com.ca.mimenex.edge.app.base.webservice.contract.common.PagingResult;
import com.ca.mimenex.edge.app.base.webservice.contract.destination.cloudaccount.CloudAccountValidationResponse;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayId;
import com.sencha.gxt.data.shared.loader.PagingLoadResult;
import com.sencha.gxt.data.shared.loader.PagingLoadResultBean;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;

public class CloudAccountServiceImpl extends BaseServiceImpl implements CloudAccountService {
    
    private static final Logger logger = Logger.getLogger(CloudAccountServiceImpl.class);
    
    /**
     * Casts the proxy obtained for IEdgeService, so that same object must also implement
     * ICloudAccountService or the cast throws ClassCastException.
     */
    private ICloudAccountService getCloudService() throws EdgeServiceFault {
        return (ICloudAccountService) getServiceClient().getService();
    }

    @Override
    public ArchiveCloudDestInfo saveCloudAccount(ArchiveCloudDestInfo cloudInfo, GatewayId gatewayId) throws ClientException  {
        try {
                                    
            return getCloudService().saveCloudAccount(cloudInfo, gatewayId);
        } catch (EdgeServiceFault e) {
            // The methods below share this pattern: the fault is logged with its stack trace and
            // converted by proccessServiceException, so service faults reach the browser as a
            // ClientException.
            String logMessage = String.format("saveCloudAccount(ArchiveCloudDestInfo cloudInfo) failed.");
            logger.error(logMessage, e);
            throw proccessServiceException(e);
        }
    }
    
    @Override
    public CloudAccountValidationResponse isBucketExists(ArchiveCloudDestInfo cloudInfo, int gatewayId) throws ClientException {
        CloudAccountValidationResponse response = null;
        try {
            // Vendor type and subtype are narrowed to int through Long before being used in the
            // service query and the type-0 test below.
            int cloudType = (new Long(cloudInfo.getcloudVendorType())).intValue(); 
            int cloudSubType = (new Long(cloudInfo.getCloudSubVendorType())).intValue(); 
            // A name clash takes priority over a bucket clash; a non-null response here ends the
            // check at once.
            response = isAccountNameExists(cloudInfo.getAccountName(), cloudInfo.getId());
            if(response != null) {
                return response;
            }
         // No list of existing IDs is passed; the query is limited by vendor type, subtype and
         // gateway.
         List<ArchiveCloudDestInfo> cloudAccounts = getCloudService().getAllCloudAccounts(cloudType,cloudSubType , null, gatewayId);
         if (cloudAccounts != null && cloudAccounts.size() > 0) {                
             for(ArchiveCloudDestInfo archiveCloudDestInfo : cloudAccounts) {
                 // Skips the account being validated, matched by ID, so re-saving an account with
                 // its own bucket does not flag itself.
                 if (cloudInfo.getId() != archiveCloudDestInfo.getId()) {
                     // For vendor type 0 a matching bucket name alone is a clash, ignoring case.
                     // For other types the vendor user name must match too, so bucket "logs" under
                     // users "user1" and "user2" passes there but not for type 0.
                     if((cloudType == 0 && 
                             archiveCloudDestInfo.getcloudBucketName().equalsIgnoreCase(cloudInfo.getcloudBucketName()) )
                             || 
                             (archiveCloudDestInfo.getcloudBucketName().equalsIgnoreCase(cloudInfo.getcloudBucketName()) && 
                                     archiveCloudDestInfo.getcloudVendorUserName().equalsIgnoreCase(cloudInfo.getcloudVendorUserName())) ) {
                         
                         response = new CloudAccountValidationResponse();
                         response.setReason(CloudAccountValidationResponse.Reason.BUCKET_NAME_ALREADY_EXIST);
                         // The message carries the clashing account's site name.
                         response.setMessage(archiveCloudDestInfo.getSiteName());
                         return response;
                     }
                 }                    
                }
            }
       
        } catch (EdgeServiceFault e) {
            String logMessage = String.format("isBucketExists(ArchiveCloudDestInfo cloudInfo) failed.");
            logger.error(logMessage, e);
            throw proccessServiceException(e);
        }    
        // Reached only when neither the name check nor the bucket loop found a clash.
        response = new CloudAccountValidationResponse();
        response.setReason(CloudAccountValidationResponse.Reason.SUCCESS);
        return response;
    }


    /**
     * Returns null when the service reports no matching account, which the caller reads as "keep
     * checking". On a clash, the first match's site name is reported. The id is passed to the
     * service along with the name.
     */
    private CloudAccountValidationResponse isAccountNameExists(String accountName, int id) throws ClientException {
        CloudAccountValidationResponse response = null;
        try {
            List<ArchiveCloudDestInfo> cloudAccounts = getCloudService().getCloudAccountsForDetails(accountName, id);
            if (cloudAccounts != null && cloudAccounts.size() > 0) {
                response = new CloudAccountValidationResponse();
                response.setReason(CloudAccountValidationResponse.Reason.ACCOUNT_NAME_ALREADY_EXIST);
                response.setMessage(cloudAccounts.get(0).getSiteName());
            }
           
        } catch (EdgeServiceFault e) {
            String logMessage = String.format("isAccountNameExists(String accountName) failed.");
            logger.error(logMessage, e);
            throw proccessServiceException(e);
        }
        return response;       
        
    }
    
    @Override
    public String deleteCloudAccounts(int[] cloudAccountIds) throws ClientException  {
        try {
            // Joins the service's result array with commas, e.g. ["a","b"] gives "a,b";
            // commons-lang join returns null for a null array and "" for an empty one.
            return StringUtils.join(getCloudService().deleteCloudAccounts(cloudAccountIds), ",");
        } catch (EdgeServiceFault e) {
            String logMessage = String.format("deleteCloudAccounts(int[] cloudAccountIds) failed.");
            logger.error(logMessage, e);
            throw proccessServiceException(e);
        }
    }

    @Override
    public List<ArchiveCloudDestInfo> getCloudAccountById(int cloudAccountId) throws ClientException  {
        try {
           return getCloudService().getCloudAccountById(cloudAccountId);
        } catch (EdgeServiceFault e) {
            String logMessage = String.format("getCloudAccountById(int cloudAccountId) failed.");
            logger.error(logMessage, e);
            throw proccessServiceException(e);
        }
    }
    
    @Override
    public int isDestinationExists(List<String> existingDestinations, String currentDestination){
        // Destinations are compared after resolving their host part to an IP address
        int result = 0;
        String currDest = getDestinationWithIPAddress(currentDestination);
        for (String existingDestination : existingDestinations) {
            String existingDest = getDestinationWithIPAddress(existingDestination);          
            if (currDest.equalsIgnoreCase(existingDest)) {
                // Returns 1 at the first existing destination that matches, ignoring case; 0 means
                // none matched, including for an empty list.
                result = 1;
                break;
            }
        }
        return result;
    }
    
    /*
     * Resolve IP Address of UNC network path and get destination with ip address
    */  
    public String getDestinationWithIPAddress(String destination) {        
        String destWithIP = destination;
        try{
            // Expects a UNC path such as \\nas01\backup. The host is the text between the two
            // leading backslashes and the next backslash, here "nas01". If there is no further
            // backslash, indexOf gives -1, substring throws, and the path is returned unchanged.
            String host = destination.substring("\\\\".length(),
                    destination.indexOf("\\", "\\\\".length()));
            destWithIP = destination.replace(host, InetAddress.getByName(host).getHostAddress());
            logger.info("Resolved Destination "+destWithIP);
        }catch(Exception e){
            logger.error("Exception in resolving IPAddress for destination " + e.getMessage());
        }
        return destWithIP; 
        
    }
    
    @Override
    public PagingLoadResult<ArchiveCloudDestInfo> 
        getAllCloudAccounts(PagingConfig config, int gatewayId) throws ClientException {
        
        try {
            PagingResult<ArchiveCloudDestInfo> cloudAccounts = 
                    getCloudService().getAllCloudAccountsByPaging(config, gatewayId);
            // When the service returns null data, an empty list is put in its place before the
            // result bean is built; total count and start index pass through unchanged for paging.
            if (cloudAccounts.getData() == null) {
                cloudAccounts.setData(new ArrayList<ArchiveCloudDestInfo>());
            }
            return new PagingLoadResultBean<ArchiveCloudDestInfo>(cloudAccounts.getData(), 
                    cloudAccounts.getTotalCount(), cloudAccounts.getStartIndex());
            
        } catch (EdgeServiceFault e) {
            String logMessage = String.format("getAllCloudAccounts(PagingConfig config) failed.");
            logger.error(logMessage, e);
            throw proccessServiceException(e);
        }
    }
    @Override
    public List<ArchiveCloudDestInfo> getAllCloudAccounts(int cloudType, int cloudSubType,
            List<Integer> existingCloudAccountIDs, int currentGatewayId) throws ClientException {
        try {
            return getCloudService().getAllCloudAccounts(cloudType, cloudSubType, existingCloudAccountIDs, currentGatewayId);
            
        } catch (EdgeServiceFault e) {
            String logMessage = String.format("getAllCloudAccounts(int cloudType, int cloudSubType) failed.");
            logger.error(logMessage, e);
            throw proccessServiceException(e);
        }
    }

}
