/*
 * Static game settings read when reports are sent; a test changes reportPlatform at run time.
 */
package config;

import demo.def.PlatformTypeDef;

public class PackageConfig {
    public static String gameId = "demo";
    public static int reportPlatform = PlatformTypeDef.PF_KS;
}
