/*
 * Converts paging and sorting data between the older GXT 2 types and the GXT 3 types. Load configs
 * and sort settings go from version 2 to 3, and paging results come back from version 3 to 2. This
 * lets a GXT 3 loader call a service that speaks GXT 2 and hand its result back.
 */
package com.ca.mimenex.edge.app.base.ui.client.common.gxt23to31;

import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.data.BasePagingLoadResult;
import com.extjs.gxt.ui.client.data.PagingLoadResult;
import com.sencha.gxt.data.shared.SortDir;
import com.sencha.gxt.data.shared.SortInfo;
import com.sencha.gxt.data.shared.SortInfoBean;
import com.sencha.gxt.data.shared.loader.PagingLoadConfig;
import com.sencha.gxt.data.shared.loader.PagingLoadConfigBean;

import java.util.ArrayList;
import java.util.List;

public class DataTypeConverters {

    public static PagingLoadConfig
            pagingLoadConfig2to3(
                    com.extjs.gxt.ui.client.data.PagingLoadConfig loadConfig2) {
        PagingLoadConfig loadConfig3 = new PagingLoadConfigBean();

        loadConfig3.setOffset(loadConfig2.getOffset());
        loadConfig3.setLimit(loadConfig2.getLimit());
        List<SortInfo> sortInfo3List = new ArrayList<SortInfo>();
        // The result always holds exactly one sort entry, built from the single GXT 2 sort info.
        sortInfo3List.add(sortInfo2to3(loadConfig2.getSortInfo()));
        loadConfig3.setSortInfo(sortInfo3List);

        return loadConfig3;
    }

    public static SortInfo
            sortInfo2to3(com.extjs.gxt.ui.client.data.SortInfo sortInfo2) {
        SortInfo sortInfo3 = new SortInfoBean();

        sortInfo3.setSortField(sortInfo2.getSortField());
        sortInfo3.setSortDir(sortDir2to3(sortInfo2.getSortDir()));

        return sortInfo3;
    }

    public static SortDir sortDir2to3(Style.SortDir sortDir2) {

        // Any constant other than ASC or DESC falls back to ascending; a null direction makes the
        // switch throw NullPointerException.
        switch (sortDir2) {
            case ASC:
                return SortDir.ASC;
            case DESC:
                return SortDir.DESC;
            default:
                return SortDir.ASC;
        }
    }

    public static <Data> PagingLoadResult<Data>
            PagingLoadResult3to2(
                    com.sencha.gxt.data.shared.loader.PagingLoadResult<Data> result3) {
        // The page's data list goes to the constructor; offset and total length are copied
        // afterwards so the GXT 2 paging toolbar can compute page numbers.
        PagingLoadResult<Data> result2 = new BasePagingLoadResult<Data>(result3.getData());

        result2.setOffset(result3.getOffset());
        result2.setTotalLength(result3.getTotalLength());

        return result2;
    }

}
