package co.obdeno.core.service;

/**
 * 静态常量
 */
public class Static{
	/**
	 * 错误警告
	 */
	public static String ERROR_WARN_LANE = "================ error ================";
	
	/**
	 * 带参数
	 */
	public static String WARN_LANE = "================ {} ================";
}
