/*
 * JUnit tests of CloudAccountServiceImpl bound to a signed-in session, covering saving, listing
 * and deleting a cloud account, checking account names against existing ones, and comparing
 * destination paths. The listedIds helper collects the saved ids, and the account helper builds a
 * minimal ArchiveCloudDestInfo.
 */
package com.ca.mimenex.edge.app.base.ui.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ca.arcflash.webservice.data.archive.ArchiveCloudDestInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.common.PagingConfig;
import com.ca.mimenex.edge.app.base.webservice.contract.destination.cloudaccount.CloudAccountValidationResponse;
import com.ca.mimenex.edge.app.base.webservice.contract.destination.cloudaccount.CloudAccountValidationResponse.Reason;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayEntity;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayId;

import java.util.List;

import org.junit.Before;
import org.junit.Test;

/** Cloud accounts of the destinations view. */
public class CloudAccountServiceImplTest {

    private CloudAccountServiceImpl accounts;

    /**
     * Runs before each test, so every test gets a fresh servlet and signed-in session.
     */
    @Before
    public void signIn() throws Exception {
        accounts = ServletTestSupport.bind(new CloudAccountServiceImpl(), ServletTestSupport.signedInSession());
    }

    @Test
    public void addedAccountIsListedAndDeleted() throws Exception {
        // The account is built with id 0 and saved under GatewayId.INVALID_GATEWAY_ID; the id read
        // back from the result drives every later check.
        int id = accounts.saveCloudAccount(account("cloud-destination", "bucket-destination", 0), GatewayId.INVALID_GATEWAY_ID).getId();

        assertTrue(listedIds().contains(id));
        // A first delete is expected to return an empty string. Repeating it for the now-missing
        // id is expected to return that id as text, for example "42" for id 42.
        assertEquals("", accounts.deleteCloudAccounts(new int[] { id }));
        assertFalse(listedIds().contains(id));
        assertEquals(String.valueOf(id), accounts.deleteCloudAccounts(new int[] { id }));
    }

    @Test
    public void accountKeepsItsOwnNameWhenEditedButAnotherOneIsToldTheSiteThatHoldsIt() throws Exception {
        GatewayEntity local = ServletTestSupport.bind(new EdgeGatewayServiceImpl(), ServletTestSupport.signedInSession()).getLocalGateway();
        int id = accounts.saveCloudAccount(account("cloud-edit", "bucket-edit", 0), local.getId()).getId();

        // The same name with the account's own id is expected to pass. The same name with id 0 is
        // expected to be refused, with the local gateway's name as the message.
        assertEquals(Reason.SUCCESS, accounts.isBucketExists(account("cloud-edit", "bucket-edit", id), 0).getReason());
        CloudAccountValidationResponse taken = accounts.isBucketExists(account("cloud-edit", "bucket-other", 0), 0);
        assertEquals(Reason.ACCOUNT_NAME_ALREADY_EXIST, taken.getReason());
        assertEquals(local.getName(), taken.getMessage());
    }

    /** Paths whose host cannot be taken or resolved are compared whole, not as one empty or bare host. */
    @Test
    public void destinationsThatCannotBeResolvedAreComparedWhole() {
        // "/backup/a" against "/backup/b" is expected to give 0 and against itself 1, so the whole
        // path string decides the match.
        assertEquals(0, accounts.isDestinationExists(java.util.Arrays.asList("/backup/a"), "/backup/b"));
        assertEquals(1, accounts.isDestinationExists(java.util.Arrays.asList("/backup/a"), "/backup/a"));
    }

    private List<Integer> listedIds() throws Exception {
        List<Integer> ids = new java.util.ArrayList<Integer>();
        for (ArchiveCloudDestInfo kept : accounts.getAllCloudAccounts(new PagingConfig(), 0).getData()) {
            ids.add(kept.getId());
        }
        return ids;
    }

    /**
     * Fills only what the tests vary, the id, name and bucket, plus a fixed vendor user name and
     * vendor type 1.
     */
    private static ArchiveCloudDestInfo account(String name, String bucket, int id) {
        ArchiveCloudDestInfo account = new ArchiveCloudDestInfo();
        account.setId(id);
        account.setAccountName(name);
        account.setcloudBucketName(bucket);
        account.setcloudVendorUserName("user");
        account.setcloudVendorType(1);
        return account;
    }
}
