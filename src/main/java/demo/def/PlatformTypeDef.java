/*
 * Report platform codes; PackageConfig.reportPlatform defaults to PF_KS.
 */
package demo.def;

public class PlatformTypeDef {
    public static final int PF_KS = 1;
}
