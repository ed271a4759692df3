/*
 * Builds an MSLbsInfo from the telephony service. The SIM operator code comes first, then the area
 * and cell identifiers from whichever CDMA or GSM cell location the phone reports. Fields are
 * filled step by step and the object is returned as far as it got, so a caller may see only
 * mccmnc, or nothing at all.
 */
package com.evnelix.util.common;

import android.content.Context;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;

import com.evnelix.proxy.utils.MSLog;

public class MSLbsUtil {
    private static final String Tag = "MSLbsUtil";

    /**
     * Returns an empty object early when there is no telephony service or no SIM operator. Any
     * other exception is logged and the partly filled object is returned.
     */
    public static MSLbsInfo getLbsInfo(Context context){
        MSLbsInfo localtion = new MSLbsInfo();
        try {
            TelephonyManager telManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);

            if (telManager == null) {
                return localtion;
            }

            String operator = telManager.getSimOperator();
            if (TextUtils.isEmpty(operator)) {
                return localtion;
            }

            localtion.setMccmnc(operator);
            CellLocation cellLocation = telManager.getCellLocation();
            CdmaCellLocation cdma;
            // For CDMA the network ID is stored as lac and the base station ID as cid, mirroring
            // the GSM fields. A location of neither type, including null, leaves both unset.
            if (cellLocation instanceof CdmaCellLocation) {
                // getCellLocation is queried again here instead of reusing cellLocation, so the
                // null check below guards this second result.
                cdma = (CdmaCellLocation) telManager.getCellLocation();
                if (cdma == null) {
                    return localtion;
                }

                // Each setter has its own try, so a failure reading one ID doesn't lose the other.
                try{
                    localtion.setLac(Integer.toString(cdma.getNetworkId()));
                }
                catch(Exception e){

                }
                try{
                    localtion.setCid(Integer.toString(cdma.getBaseStationId()));
                }
                catch(Exception e){

                }
            } else if (cellLocation instanceof GsmCellLocation) {
                GsmCellLocation gsm = (GsmCellLocation) telManager
                        .getCellLocation();
                if (gsm == null) {
                    return localtion;
                }

                try{
                    localtion.setLac(Integer.toString(gsm.getLac()));
                }
                catch(Exception e){

                }
                try{
                    localtion.setCid(Integer.toString(gsm.getCid()));
                }
                catch(Exception e){

                }
            }
        } catch (Exception e) {
            MSLog.e(Tag, "getLocation err e=" + e.toString());
        }

        return localtion;
    }
}
