package co.obdeno.core.contest.i18n;

import java.io.Serializable;

/**  
 * <p>Description:国际化本地定义</p>
 */
public final class LocaleLang implements Cloneable, Serializable {

	private static final long serialVersionUID = 2115593575605549740L;
	/**
	 * 客户端指定的语言环境JSON对象参数
	 * 合法的值: 如 zh_CN、 en_US、 zh_HK、 zh_TW
	 */
	public static final String CLIENT_LANG = "lang";
}
