// Stand-in for the NorroVia host SDK's ad record: joins the parts and logs the record.
package cn.norrovia.base.adv;

import cn.norrovia.base.ULLog;

public class ULAdvRecord {
    private static final ULAdvRecord instance = new ULAdvRecord();

    public static ULAdvRecord getInstance() {
        return instance;
    }

    public String getRecordFormat(String... parts) {
        return String.join("|", parts);
    }

    public void upDateAdvRecord(String record) {
        ULLog.d("ULAdvRecord", record);
    }
}
