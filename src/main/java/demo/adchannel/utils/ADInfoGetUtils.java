package demo.adchannel.utils;

import com.kwad.sdk.api.KsRewardVideoAd;
import com.qmo.game.mpsdk.utils.Report;

import config.PackageConfig;

public class ADInfoGetUtils {
    public static String USERID = "";

    /**
     * Reports the eCPM of the KS ad that is being shown.
     */
    public static void GetAdInfo_KS(KsRewardVideoAd ad, String id, String code) {
        Report.getInstance().reportAdInfo(PackageConfig.gameId, USERID, code, ad.getECPM());
    }
}
