/*
 * Holds fixed channel identifiers: version strings as public constants, plus the package and class
 * names of the payment channel implementation, which are exposed through instance getters.
 */
package brasaria.android.channels.Info;

public class Brasaria_Channels_Info {

	public static final String CHANNELS_VER = "10151.008";//支付渠道版本
	public static final String Other_VER = "V3.1.3V20122V2.0.1L2111B0509V4.0.4";//其他版本（以V区分）
	
	private static final String PackageName = "brasaria.android.channels.m4c";//支付渠道包名
	private static final String ClassName = "Brasaria_4C_Charging";//支付渠道类名
	
	public String getPackageName(){
		return PackageName;
	}
	
	public String getClassName(){
		return ClassName;
	}
	
	public String getChannelsVer(){
		return CHANNELS_VER;
	}
}
