/*
 * Maps the first five characters of the IMSI from SysConfig to a PayDef operator constant.
 */
package com.ly.core.pay;

import com.ly.child.pay.PayDef;
import com.ly.core.utils.SysConfig;

public class PayTools {

    /**
     * 由IMSI前5位（MCC+MNC）判断运营商
     */
    public static int getPayOperator() {
        String imsi = SysConfig.getImsi();
        // A null IMSI or one shorter than five characters gives PAY_OPERATOR_UNKNOW, as does any
        // prefix not listed below; an IMSI starting "46001" falls in the second group and gives
        // PAY_OPERATOR_UNICOM.
        if (imsi == null || imsi.length() < 5) {
            return PayDef.PAY_OPERATOR_UNKNOW;
        }
        switch (imsi.substring(0, 5)) {
            case "46000":
            case "46002":
            case "46004":
            case "46007":
            case "46008":
                return PayDef.PAY_OPERATOR_CMCC;
            case "46001":
            case "46006":
            case "46009":
                return PayDef.PAY_OPERATOR_UNICOM;
            case "46003":
            case "46005":
            case "46011":
                return PayDef.PAY_OPERATOR_TELECOM;
            default:
                return PayDef.PAY_OPERATOR_UNKNOW;
        }
    }
}
