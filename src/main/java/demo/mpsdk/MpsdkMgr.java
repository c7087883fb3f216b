/*
 * A process-wide singleton that sends activation reports to Report, using the configured game id
 * and the user id held by ADInfoGetUtils. It also holds accountCreateTime.
 */
package demo.mpsdk;

import com.qmo.game.mpsdk.utils.Report;

import config.PackageConfig;

import demo.adchannel.utils.ADInfoGetUtils;

public class MpsdkMgr {
    private static final MpsdkMgr _inst = new MpsdkMgr();

    public long accountCreateTime;

    public static MpsdkMgr getInst() {
        return _inst;
    }

    public void reportTransformActive(int type) {
        Report.getInstance().reportTransformActive(PackageConfig.gameId, ADInfoGetUtils.USERID, type);
    }
}
